/*
 * Binds each row of a favorites list: name, spec, price, stock status, tags, images, shop link, a
 * quantity editor, a favorite toggle and a multi-select checkbox that edit mode reveals. convert
 * fills one row and hands price and editor visibility to bindPriceState, which also attaches
 * add-to-cart tracking built from collectTrackInfo. Selection is a list of adapter positions kept
 * in a static field, cleared and recounted by the constructor and setNewData, and both checkbox
 * listeners report isAllSelected to the selection listener. Tapping the favorite area runs
 * toggleCollect, sometimes after a confirmation dialog, and the checkbox flips only after the
 * request reports success.
 */
package com.valrifen.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import image.ImageLoader;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.bean.CommonDialog;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.widget.RoundTextView;
import app.constant.ApiUrls;
import com.valrifen.constant.BroadcastActions;
import app.net.HttpClient;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.UserManager;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.track.CartRequestUtils;
import app.analytics.BaseFlowData;
import com.valrifen.utils.track.TrackUtils;
import com.valrifen.view.ProductEditLayout;
import com.valrifen.view.TagView;
import com.valrifen.view.CommonDialogLayout;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 收藏列表适配器
 */
public class CollectAdapter extends YBMBaseAdapter<RowsBean> {
    /**
     * Holds adapter positions rather than product ids; because it is static, every instance of
     * this adapter shares it, and building any instance or giving it new data empties it.
     */
    private static List<Integer>selectedIds;
    /**
     * Kept at View.GONE or View.VISIBLE; setEditMode turns any other value into GONE.
     */
    private int editMode;
    protected GoodsListAdapter.OnItemClickListener itemClickListener = null;
    private OnSelectionChangedListener selectionListener;
    /**
     * Equals the data size counted by the last resetSelection; isAllSelected compares the
     * selection size against it.
     */
    private int itemCount;

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean isSelectAll);
    }

    public void setItemClickListener(GoodsListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    //步进器模式
    protected int stepMode = 0;

    /**
     * Passed into add-to-cart request params and cart tracking; stays null until
     * setCollectTrackInfo is called.
     */
    private BaseFlowData collectTrackInfo;

    /**
     * Starts with the select column hidden; resetSelection runs after super so it counts the list
     * just handed in.
     */
    public CollectAdapter(int layoutResId, List<RowsBean> data, boolean needAnimation) {
        super(layoutResId, data);
        this.editMode = View.GONE;
        selectedIds = new ArrayList<>();
        resetSelection();
    }

    /**
     * A recycled row keeps whatever the previous item left, so views whose visibility depends on
     * the item are set on every branch, and later steps may overwrite earlier defaults.
     */
    @Override
    protected void convert(final YBMBaseHolder helper, final RowsBean item) {

        // A tap on the whole row passes the bound item to itemClickListener; nothing happens when
        // none is set.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });

        TextView tvNoBuy = helper.getView(R.id.tv_nobuy);

        TextView normalPackage = helper.getView(R.id.tv_normalpackage);

        TextView productPrice = (TextView) helper.getView(R.id.tv_productprice);
        CheckBox rowCheck = (CheckBox) helper.getView(R.id.collect_row_check);
        LinearLayout rowCheckLayout = (LinearLayout) helper.getView(R.id.fl_row_check);

        ImageView ivReducePriceShow = helper.getView(R.id.iv_reduce_price_show);
        ProductEditLayout productEditLayout = helper.getView(R.id.productEditLayout);
        TextView tvPriceInquiry = helper.getView(R.id.tv_priceinquiry);

        LinearLayout shopLayout = helper.getView(R.id.ll_shop_info);
        TextView shopName = helper.getView(R.id.tv_shop_name);

        RoundTextView buyedCount = helper.getView(R.id.rtv_buyed_count);
        //已购买统计
        buyedCount.setVisibility(TextUtils.isEmpty(item.buyedCountStr) ? View.GONE : View.VISIBLE);
        buyedCount.setText(item.buyedCountStr);
        TagView tagViewIcon = (TagView) helper.getView(R.id.tv_nameIcon);
        // The tag icon is hidden when its list is null or empty, and left alone only when the view
        // is absent.
        if (tagViewIcon != null && item.dataTagList != null) {
            if (item.dataTagList.size() > 0) {
                tagViewIcon.setVisibility(View.VISIBLE);
                tagViewIcon.setTags(item.dataTagList);
            } else {
                tagViewIcon.setVisibility(View.GONE);
            }
        } else if (tagViewIcon != null) {
            tagViewIcon.setVisibility(View.GONE);
        }

        //显示药采价标志
        boolean isShow = item.isReducePrice() && item.isMarkerUrl();
        // The label text is always set; it is shown only when the item both has a reduced price
        // and has a marker.
        helper.setText(R.id.tv_reduce_price_original, String.valueOf("药采节价:" + PriceUtils.formatPrice(item.getReducePrice())));
        helper.setGone(R.id.tv_reduce_price_original, isShow);

        final CheckBox selectCheckBox = helper.getView(R.id.collect_row_select);
        PriceUtils.expandTouchArea(selectCheckBox, ConvertUtils.dp2px(100F), ConvertUtils.dp2px(100F), ConvertUtils.dp2px(100F), ConvertUtils.dp2px(100F));
        helper.setTag(R.id.collect_row_select, item.getId());
        //设置数据的时候容易把checkbox的ischecked属性清空,需要重新绘制
        helper.setGone(R.id.fl_selectcommodity, editMode == View.VISIBLE);
        if (mData != null && mData.size() > 0) {
            // The checked state is restored from selectedIds by position, because a reused
            // CheckBox otherwise keeps the last row's state; this is skipped when there is no
            // data.
            helper.setChecked(R.id.collect_row_select, isSelected(helper.getAdapterPosition()));
        }
        // The listener keeps the position as of this bind, so the selection records where the row
        // sat when last bound.
        helper.setOnClickListener(R.id.collect_row_select, new CheckBoxClickListener(selectCheckBox, helper.getAdapterPosition()));
        // Runs on any checked change, from a tap or from setChecked, and reports whether all rows
        // are selected.
        helper.setOnCheckedChangeListener(R.id.collect_row_select, (compoundButton, b) -> {
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(isAllSelected());
            }
        });

        String text = mContext.getResources().getString(R.string.collectproduct123);

        String text_stop = mContext.getResources().getString(R.string.collectproduct1234);
        //已停止销售标志
        String tip = "";
        // The order decides the label: status 2 or stock at or below zero beats status 4, so an
        // item with status 4 and stock 0 shows the first text, not the stop-sale text.
        if (item.getStatus() == 2) {
            tip = text;
        } else if (item.getAvailableQty() <= 0) {
            tip = text;
        } else if (item.getStatus() == 4) {
            tip = text_stop;
        }
        // Uses the same three conditions as the chain above, so a shown label is never empty.
        helper.setGone(R.id.product_statuss_remind, (item.getStatus() == 2 || item.getStatus() == 4 || item.getAvailableQty() <= 0));
        helper.setText(R.id.product_statuss_remind, tip);

        //添加药品标题标志
        helper.setGone(R.id.iv_commodityv2tag, item.getAgent() == 1);
        helper.setGone(R.id.iv_itemliquid, item.getIsUsableMedicalStr() == 1);
        helper.setGone(R.id.iv_itemgift, item.isGift());

        //设置名字
        helper.setText(R.id.tv_commodityname, item.getShowName());

        //设置规格
        helper.setText(R.id.tv_productspecification, item.getSpec());

        //有规格时显示分隔线
        helper.setGone(R.id.v_item_full_decoration, !TextUtils.isEmpty(item.getSpec()));

        helper.setText(R.id.tv_specialpriceitem, item.getFavoriterDiffPriceTag());

        //设置价格

        helper.setText(R.id.tv_productprice, PriceUtils.getShowPrice(item));

        //设置展示图
        i.c.a.c imageRequest = ImageLoader.with(mContext).w(ApiUrls.IMAGE_URL_PREFIX + item.getImageUrl());
        imageRequest.P(R.drawable.default_pic);
        imageRequest.I(i.c.a.p.i.b.SOURCE);
        imageRequest.o((ImageView) helper.getView(R.id.icon));

        //设置展示图的角标图
        if (TextUtils.isEmpty(item.getMarkerUrl())) {
            // With no marker a transparent drawable goes into the view, so the row does not keep
            // another item's marker.
            ImageLoader.with(mContext).v(R.drawable.transparent).o(ivReducePriceShow);
        } else {
            String imageUrlStr = item.getMarkerUrl();
            // A relative path gets the prefix, e.g. "tag/a.png" becomes MARKER_URL_PREFIX +
            // "tag/a.png"; a value already starting with http is used as is.
            if (!imageUrlStr.startsWith("http")) {
                imageUrlStr = ApiUrls.MARKER_URL_PREFIX + imageUrlStr;
            }
            i.c.a.c markerRequest = ImageLoader.with(mContext).w(imageUrlStr);
            markerRequest.P(R.drawable.transparent);
            markerRequest.L(R.drawable.transparent);
            markerRequest.I(i.c.a.p.i.b.SOURCE);
            markerRequest.J();
            markerRequest.K();
            markerRequest.o(ivReducePriceShow);
        }
        bindTags(helper, item);

        if (normalPackage != null) {
            normalPackage.setText(item.getMediumPackageTitle());
            normalPackage.setVisibility(!TextUtils.isEmpty(item.getMediumPackageTitle()) ? View.VISIBLE : View.GONE);
        }

        // Defaults are reset first (editor visible, no-buy hidden, price visible) so the control
        // checks below can undo them for this item.
        if (productEditLayout != null) {
            productEditLayout.setVisibility(View.VISIBLE);
        }
        tvNoBuy.setVisibility(View.GONE);
        productPrice.setVisibility(View.VISIBLE);
        // Status 3 or 5 shows the fob price here; the controlled-item branch may replace this
        // text.
        if (item.getStatus() == 3 || item.getStatus() == 5) {
            productPrice.setText("¥\t" + PriceUtils.formatPrice(item.getFob()));
            productPrice.setVisibility(View.VISIBLE);
        }
        //判断控销
        boolean isControl = true;
        // A controlled item that cannot be bought gets a masked "¥--" price made INVISIBLE, the
        // no-buy label and no editor, and isControl becomes false for bindProduct. A buyable one
        // shows fob when priceType is 1, else the computed show price, then goes through
        // bindPriceState like uncontrolled items.
        if (item.getIsControl() == 1) {
            if (!item.isPurchase()) {
                //隐藏加减
                productPrice.setText("¥--");
                if (productEditLayout != null) {
                    productEditLayout.setVisibility(View.GONE);
                }
                productPrice.setVisibility(View.INVISIBLE);
                tvNoBuy.setVisibility(View.VISIBLE);
                isControl = false;
            } else {//显示加减，显示价格
                if (productEditLayout != null) {
                    productEditLayout.setVisibility(View.VISIBLE);
                }
                tvNoBuy.setVisibility(View.GONE);
                if (item.getPriceType() == 1) {//售价
                    productPrice.setText("¥\t" + PriceUtils.formatPrice(item.getFob()));
                } else {//控销价
                    productPrice.setText(PriceUtils.getShowPrice(item));
                }
                productPrice.setVisibility(View.VISIBLE);
                bindPriceState(helper, item, productPrice, productEditLayout, tvPriceInquiry);
            }
        } else {
            //非控销
            bindPriceState(helper, item, productPrice, productEditLayout, tvPriceInquiry);
        }

        // Expired items get the grey name color, and the diff tag shows only when the item is
        // expired and the tag is non-empty.
        helper.setTextColor(R.id.tv_commodityname, item.getIsExpire() ? ScreenUtils.getColor(R.color.ff999999) : ScreenUtils.getColor(R.color.ff333333));
        helper.setGone(R.id.tv_specialpriceitem, item.getIsExpire() && !TextUtils.isEmpty(item.getFavoriterDiffPriceTag()));

        if (productEditLayout != null) {
            // Gets the final isControl, so a blocked controlled item is bound with false; the
            // split flag is true only when getIsSplit returns 1.
            productEditLayout.bindProduct(item.getId(), item.getStatus(), isControl, stepMode, (ImageView) helper.getView(R.id.icon), true, item.getStepNum(), item.getIsSplit()==1);
        }
    // The favorite checkbox mirrors the item's favorite status, and the item is stored as the
    // layout's tag so RowCheckClickListener can read it on click.
    if(rowCheckLayout!=null&&rowCheck!=null) {
            rowCheck.setChecked(item.isFavoriteStatus());
            rowCheckLayout.setTag(item);
            rowCheckLayout.setOnClickListener(new RowCheckClickListener(rowCheck));
        }
        String shopUrl = item.shopUrl;
        // The shop row is hidden for a null or empty shopUrl; the click handler checks the url
        // again when tapped.
        if (shopUrl == null || shopUrl.isEmpty()) {
            shopLayout.setVisibility(View.GONE);
        } else {
            shopLayout.setVisibility(View.VISIBLE);
            shopName.setVisibility(View.VISIBLE);
            shopName.setText(item.shopName);
            shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && item.shopUrl != null && !item.shopUrl.isEmpty()) {
                        RoutersUtils.open(item.shopUrl);
                    }
                }
            });
        }

        // Runs last, so the login state decides the content root's visibility after all other
        // binding.
        updateLoginView(helper);
    }

    /**
     * Unlike tv_nameIcon, this view is not null-checked, so every row layout must contain tagView.
     */
    private void bindTags(final YBMBaseHolder helper, final RowsBean item) {
        TagView tagView = helper.getView(R.id.tagView);
        tagView.setTags(item.getTagList());
    }

    /**
     * normalPrice is the price-inquiry view from convert. An OEM item with signStatus 1 shows the
     * editor and price, hides the inquiry view and chooses OEM or product price by expiry; an
     * unsigned OEM item hides editor and prices and shows the inquiry view. Non-OEM items make the
     * same expiry choice unless showAgree is 0.
     */
    private void bindPriceState(YBMBaseHolder helper, RowsBean item,
                                TextView tvProductPrice,
                                ProductEditLayout productEditLayout, TextView normalPrice) {
        if (item.getIsOEM()) {
            if (item.getSignStatus() == 1) {
                if (productEditLayout != null) {
                    productEditLayout.setVisibility(View.VISIBLE);
                }
                tvProductPrice.setVisibility(View.VISIBLE);
                normalPrice.setVisibility(View.INVISIBLE);
                helper.setGone(R.id.tv_oemprice, !item.getIsExpire());
                helper.setGone(R.id.tv_productprice, item.getIsExpire());
            } else {
                if (productEditLayout != null) {
                    productEditLayout.setVisibility(View.GONE);
                }
                helper.setGone(R.id.tv_oemprice, false);
                tvProductPrice.setVisibility(View.INVISIBLE);
                normalPrice.setVisibility(View.VISIBLE);
            }
        } else {
            helper.setGone(R.id.tv_oemprice, !item.getIsExpire());
            helper.setGone(R.id.tv_productprice, item.getIsExpire());
            normalPrice.setVisibility(View.INVISIBLE);

            // showAgree 0 overrides the expiry choice just made and switches to the same layout as
            // an unsigned OEM item.
            if (item.showAgree == 0) {
                if (productEditLayout != null) {
                    productEditLayout.setVisibility(View.GONE);
                }
                helper.setGone(R.id.tv_oemprice, false);
                tvProductPrice.setVisibility(View.INVISIBLE);
                normalPrice.setVisibility(View.VISIBLE);
            }
        }
        // The listener is replaced on each bind so the tracked id is this row's item; params get
        // collectTrackInfo and "1", and a new RequestParams is created when none is given.
        if (productEditLayout != null) {
            productEditLayout.setOnAddCartListener(
                    new ProductEditLayout.OnAddCartListener() {
                        @Override
                        public RequestParams buildParams(RequestParams params) {
                            if (params == null) {
                                params = new RequestParams();
                            }
                            CartRequestUtils.addTrackParams(params, collectTrackInfo, "1");
                            return params;
                        }

                        @Override
                        public void onAddCart() {
                            TrackUtils.trackAddCart(collectTrackInfo, item.getId() + "", "1");
                        }
                    });
        }
    }

    /**
     * businessType 1 warns about stock notices and 2 about price-drop notices; any other value
     * leaves the message empty. The dialog ignores back and outside touches, and only the positive
     * button runs the given action.
     */
    private void showCancelCollectDialog(CommonDialog.ButtonClickListener buttonClickListener, int businessType) {
        String message = "";
        if (businessType == 1) {
            message = "取消收藏后，该商品有货将不会继续通知您，确认取消收藏吗?";
        }else if (businessType == 2){
            message = "取消收藏后，该商品降价将不会继续通知您，确认取消收藏吗?";
        }
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setMessage(message);
        commonDialog.setNegativeButton("取消", new CommonDialog.ButtonClickListener() {
            @Override
            public void onClick(CommonDialog mDialog, int postId) {
                mDialog.dismiss();
            }
        });
        commonDialog.setCancelable(false);
        commonDialog.setPositiveButton("确定", buttonClickListener);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setTitle(null);
        commonDialog.show();
    }

    /**
     * The current checkbox state picks the request: checked cancels the favorite, unchecked adds
     * it. The toast text is chosen the same way before the request is sent.
     */
    private void toggleCollect(RowsBean rowsBean, CheckBox rowCheck) {
        String favoriteApi;
        final long id;
        id = rowsBean.getId();

        if (rowCheck.isChecked()) {
            favoriteApi = ApiUrls.CANCEL_COLLECT;
        } else {
            favoriteApi = ApiUrls.COLLECT;
        }
        String text = rowCheck.isChecked() ? "取消收藏" : "收藏成功";

        final String text_sure = text;
        RequestParams params = new RequestParams();
        params.put("merchantId", UserUtils.getMerchantId());
        params.put("skuId", String.valueOf(id));
        HttpClient.getInstance().post(favoriteApi, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean bean) {
                // The order matters: favoriteStatus is written from the checkbox before it flips,
                // so a cancel stores 2 and a favorite stores 1. Only the cancel path builds the
                // ACTION_CANCEL_COLLECT intent; a failed or unsuccessful response changes nothing.
                if (obj != null && obj.isSuccess()) {
                    rowsBean.setFavoriteStatus(rowCheck.isChecked() ? 2 : 1);
                    if (rowCheck.isChecked()) {
                        rowCheck.setChecked(false);
                        DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, text_sure);
                        g.m.a.a.b(mContext).d(new Intent(BroadcastActions.ACTION_CANCEL_COLLECT));
                    } else {
                        rowCheck.setChecked(true);
                        DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, text_sure);
                    }
                }
            }
        });
    }

    /**
     * A confirmation appears only when removing a favorite of business type 1 or 2; other removals
     * and all additions go straight to toggleCollect.
     */
    private class RowCheckClickListener implements View.OnClickListener {
        private CheckBox checkBox;

        private RowCheckClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // Reads the RowsBean that convert stored as this layout's tag.
            RowsBean rowsBean = (RowsBean)v.getTag();
            if (v.getId() == R.id.fl_row_check) {
                if (checkBox.isChecked()) {
                    if (rowsBean.getBusinessType() == 1 || rowsBean.getBusinessType() == 2) {
                        showCancelCollectDialog(new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog mDialog, int postId) {
                                toggleCollect(rowsBean, checkBox);
                            }
                        }, rowsBean.getBusinessType());
                    } else {
                        toggleCollect(rowsBean, checkBox);
                    }
                } else {
                    toggleCollect(rowsBean, checkBox);
                }
            }
        }
    }

    /**
     * Adds or removes one position as its checkbox is tapped, then reports whether all rows are
     * selected.
     */
    private class CheckBoxClickListener implements View.OnClickListener {
        private CheckBox checkBox;
        private int position;

        private CheckBoxClickListener(CheckBox checkBox, int position) {
            this.checkBox = checkBox;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() != R.id.collect_row_select) {
                return;
            }
            // Integer.valueOf makes this remove by value rather than by index; removing before the
            // optional add keeps each position in the list at most once.
            getSelectedIds().remove(Integer.valueOf(position));
            if (checkBox.isChecked()) {
                getSelectedIds().add(position);
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(isAllSelected());
            }
        }
    }

    /**
     * Returns the shared list itself, so callers see and can change the live selection.
     */
    public static List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * A logged-out user sees the login prompt in place of the row's content root.
     */
    private void updateLoginView(YBMBaseHolder helper){
        TextView tvLoginForCollect = (TextView) helper.getView(R.id.tvLoginForCollect);
        if (UserManager.getInstance().isLogin()) {
            tvLoginForCollect.setVisibility(View.GONE);
            helper.setGone(R.id.ll_collect_root,true);
        } else {
            tvLoginForCollect.setVisibility(View.VISIBLE);
            helper.setGone(R.id.ll_collect_root,false);
        }
    }

    @Override
    public void setNewData(List<RowsBean> data) {
        super.setNewData(data);
        // Selection is cleared after super so stale positions do not carry over and itemCount
        // matches the new list.
        resetSelection();
    }

    /**
     * The loop leaves itemCount equal to mData's size, or 0 when mData is null or empty.
     */
    private void resetSelection() {
        itemCount = 0;
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        selectedIds.clear();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                itemCount++;
            }
        }
    }

    /**
     * With no data both sides are 0, so this returns true; it also assumes no position is stored
     * twice.
     */
    public boolean isAllSelected() {
        return selectedIds.size() == itemCount;
    }

    public boolean isSelected(int position) {
        return selectedIds.contains(position);
    }

    /**
     * An unchanged value returns without a rebind; otherwise notifyDataSetChanged rebinds all rows
     * so the select column follows the new mode.
     */
    public void setEditMode(int editMode) {
        if (this.editMode == editMode) {
            return;
        }
        if (editMode == View.GONE || editMode == View.VISIBLE) {
            this.editMode = editMode;
        } else {
            this.editMode = View.GONE;
        }
        notifyDataSetChanged();
    }

    public void setCollectTrackInfo(BaseFlowData collectTrackInfo) {
        this.collectTrackInfo = collectTrackInfo;
    }
}
