/*
 * Binds product rows into list item views and wires each item's favourite, arrival-reminder, shop
 * and add-to-cart actions. convertItem drives every bind: it reports list exposure once per
 * adapter position, resets the per-row flags inStock, canPurchase, priceHidden and reminderShown,
 * and fills the name, prices, images, tags and stock status. It then combines those flags to
 * decide whether the add-to-cart control and the price views show. The favourite and reminder
 * actions post to the server and, on success, update the row bean and the views. The record of
 * reported positions is shared across binds and is emptied by setSourceInfo and
 * clearReportedPositions.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.activity.BaseProductActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.ImageUrlUtilsKt;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.view.LabelIconPanel;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.ProductEditLayout;
import com.valrifen.view.PromotionTagView;
import com.valrifen.view.TagView;

import app.analytics.AppTracker;
import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;
import app.analytics.TrackingKt;
import app.constant.ApiUrls;
import app.net.HttpClient;
import app.util.ScreenUtils;

import image.ImageLoader;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flag fields below are adapter-wide state rather than per-row state, so each one is
 * meaningful only inside the convertItem call that last set it.
 */
public class GoodsListAdapter extends YBMBaseAdapter<RowsBean> {
    /**
     * 加购控件动画开关
     */
    private boolean animationEnabled;
    protected boolean selectable = false;
    /**
     * 使用列表的请求串
     */
    private String attribution;
    /**
     * 点击条目的位置
     */
    protected int clickedPosition = -1;
    /**
     * Passed to ProductEditLayout.setProductData for every row. The constructors set it to 0, 1 or
     * 4, or to whatever value the context constructor is given.
     */
    protected int mode = 0;
    /**
     * When false, the ll_collect favourite area is hidden on every row.
     */
    protected boolean showFavorite = false;
    protected OnItemClickListener itemClickListener = null;
    /**
     * When false, convertItem zeroes the bottom margin of each row's rows_view layout params.
     */
    private boolean useBottomMargin = true;
    /**
     * When false, the add-to-cart control is hidden on every row, whatever the stock and price
     * state.
     */
    private boolean canShowAddCart = true;
    private boolean showSalesAmount = false;
    private boolean showReserved = false;
    /**
     * Flow data used for exposure and add-to-cart tracking, and attached to a row as rowsFlow when
     * that row is clicked.
     */
    private BaseFlowData sourceInfo;
    /**
     * inStock, canPurchase, priceHidden and reminderShown are reset at the start of each bind.
     * They are then set by the stock, control, price and reminder steps, and read together to show
     * or hide the add-to-cart and price views.
     */
    private boolean inStock = true;
    private boolean canPurchase = true;
    private boolean priceHidden = false;
    private boolean reminderShown = false;
    /**
     * Maps adapter position to the product id already reported for exposure. A non-null entry
     * blocks a second report for that position, even if a different product is later bound there.
     */
    private SparseArray<String> stringSparseArray = new SparseArray<>();
    /**
     * Gates the often-buy label, which also needs a non-empty oftenBuyTypeName on the row.
     */
    private boolean showOftenBuyTag = false;
    /**
     * When true, the arrival-reminder icon stays hidden even for rows that would otherwise show
     * it.
     */
    private boolean hideReminder;
    /**
     * A new panel is created on each click of a row's tag layout, replacing any earlier one.
     */
    private LabelIconPanel tagPopup;

    /**
     * Picks mode 0 when the current activity is a BaseProductActivity, and mode 4 otherwise,
     * including when there is no current activity.
     */
    public GoodsListAdapter(int layoutResId, List<RowsBean> data) {
        super(layoutResId, data);
        if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseProductActivity) {
            mode = 0;
        } else {
            mode = 4;
        }
    }

    /**
     * isPurchase selects mode 1; otherwise mode 0 is used.
     */
    public GoodsListAdapter(int layoutResId, List<RowsBean> data, boolean isPurchase, boolean showFavorite) {
        super(layoutResId, data);
        this.showFavorite = showFavorite;
        if (isPurchase) {
            mode = 1;
        } else {
            mode = 0;
        }
    }

    /**
     * Same mode choice as the previous constructor; useBottomMargin false removes each row's
     * bottom margin during binding.
     */
    public GoodsListAdapter(int layoutResId, List<RowsBean> data, boolean isPurchase, boolean showFavorite, boolean useBottomMargin) {
        super(layoutResId, data);
        this.showFavorite = showFavorite;
        this.useBottomMargin = useBottomMargin;
        if (isPurchase) {
            mode = 1;
        } else {
            mode = 0;
        }
    }

    /**
     * Starts with null data and stores the given context in mContext; mode is taken exactly as
     * given.
     */
    public GoodsListAdapter(int layoutResId, Context context, int mode) {
        super(layoutResId, null);
        this.mode = mode;
        mContext = context;
    }

    /**
     * The context must be a BaseActivity, since it is cast to one to show and dismiss the progress
     * indicator. The request sends merchantId, skuId (commonId) and businessType to
     * favoriteAttentionUrl.
     */
    private void subscribeReminder(Context context, final RowsBean data, int businessType, long commonId) {
        ((BaseActivity) context).showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(commonId));
        params.putEncodedParam("businessType", String.valueOf(businessType));
        HttpClient.getInstance().post(ApiUrls.favoriteAttentionUrl, params, new BaseResponse<EmptyBean>() {

            @Override
            public void onFailure(NetError error) {
                // Progress is dismissed on both failure and success so that the indicator does not
                // stay on screen.
                super.onFailure(error);
                ((BaseActivity) context).dismissProgress();
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> bean, EmptyBean bean1) {
                ((BaseActivity) context).dismissProgress();
                // On success the row is marked with businessType 1 and the whole list is rebound;
                // the rebind disables this row's reminder icon. A null or unsuccessful response
                // changes nothing and shows no dialog.
                if (bean != null && bean.isSuccess()) {
                    showSubscribeSuccessDialog(context);
                    data.setBusinessType(1);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the name text as show name, "/", then spec; for example "AB" with spec "10g" gives
     * "AB/10g". nameLength (here 2) marks where the name ends so buildSpannableName can size the
     * two parts differently.
     */
    private void bindNameAndTags(TextView tvName, RowsBean data) {
        List<Drawable> drawables = new ArrayList<>();
        String textTemp = data.getShowName() + "/" + (data.getSpec() == null ? "" : data.getSpec());
        int nameLength = TextUtils.isEmpty(data.getShowName()) ? 0 : data.getShowName().length();


        // The bounds set here are replaced when buildSpannableName resizes each drawable to the
        // text height.
        if (data.getAgent() == 1) {
            Drawable distributionIcon = ContextCompat.getDrawable(mContext, R.drawable.icon_distribution);
            distributionIcon.setBounds(0, 0, ConvertUtils.dp2px(28), ConvertUtils.dp2px(15));
            drawables.add(distributionIcon);
        }
        if (data.isGift()) {
            drawables.add(ContextCompat.getDrawable(mContext, R.drawable.itemmall_practical));
        }
        // Text is set before the activity tag image is loaded, so the name still shows if that
        // load fails.
        setTextWithDrawables(tvName, textTemp, nameLength, drawables);

        try {
            if (data.getActivityTag() != null && !TextUtils.isEmpty(data.getActivityTag().tagUrl)) {
                // get() waits for the tag bitmap, loaded at 87 by 30, which is then scaled to the
                // name view's measured height. The text is then rebuilt with this extra icon.
                Bitmap bitmap = ImageLoader.with(mContext).load(ImageUrlUtilsKt.toAbsoluteUrl(data.getActivityTag().tagUrl)).asBitmap().into(87, 30).get();
                drawables.add(GlideImageUtils.scaleBitmapToDrawable(mContext, bitmap, tvName.getMeasuredHeight()));
                setTextWithDrawables(tvName, textTemp, nameLength, drawables);
            } else {
                setTextWithDrawables(tvName, textTemp, nameLength, drawables);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows up to 3 tags when the row has any, and keeps the optional iv indicator in step with
     * the tags.
     */
    private void bindTags(TagView tags, ImageView iv, RowsBean data) {
        if (data.getTagList() != null && data.getTagList().size() > 0) {
            tags.showTags(data.getTagList(), 3, true);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
            }
        } else {
            tags.setVisibility(View.GONE);
            if (iv != null) {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets priceHidden and the suggested-price view for rows that can be bought. An OEM row shows
     * its price only when signStatus is 1; a non-OEM row hides it when showAgree is 0.
     */
    private void updatePriceVisibility(RowsBean data, TextView tvSuggestPrice) {
        if (data.getIsOEM()) {
            if (data.getSignStatus() == 1) {
                priceHidden = false;
                // This reduces to VISIBLE when either the uniform or the suggested price is
                // non-blank, and INVISIBLE when both are blank.
                setVisibilitySafe(tvSuggestPrice, (StringUtil.isBlank(data.getUniformPrice()) && StringUtil.isBlank(data.getSuggestPrice()) ? View.GONE : View.VISIBLE) != View.GONE ? View.VISIBLE : View.INVISIBLE);
            } else {
                priceHidden = true;
                setVisibilitySafe(tvSuggestPrice, View.INVISIBLE);
            }
        } else {
            priceHidden = false;
            if (data.showAgree == 0) {
                priceHidden = true;
                setVisibilitySafe(tvSuggestPrice, View.INVISIBLE);
            }
        }
    }

    private void setTextWithDrawables(TextView tvName, String textTemp, int nameLength, List<Drawable> drawables) {
        tvName.setText(buildSpannableName(tvName, textTemp, nameLength, drawables));
    }

    /**
     * Tolerates null views, since several item views come from getViewSafe and may be absent. It
     * also skips the call when the visibility is already correct.
     */
    private void setVisibilitySafe(View view, int visibility) {
        if (view == null) return;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void showSubscribeSuccessDialog(Context context) {
        // The dialog ignores the back key and outside touches, so only the button closes it.
        new CommonDialog2(context).setMessage("若该商品在45天内到货，示例商城会提醒您！ 同时您可以在我的收藏夹查看您订阅过的所有商品").addNegativeButton(
                        "我知道啦", new CommonDialog2.SimpleDialogListener() {
                            @Override
                            public void onClick(CommonDialog2 dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setKeyDismissEnabled(false)
                .setCanceledOnTouchOutside2(false)
                .setTitle("订阅成功")
                .show();
    }

    /**
     * The checkbox state at click time picks the endpoint: checked means the row is already a
     * favourite, so the cancel URL is used. The toast text is fixed at the same moment.
     */
    private void toggleFavorite(final RowsBean data, final CheckBox finalCheckBox) {
        long id = data.getId();
        String url = finalCheckBox.isChecked() ? ApiUrls.cancelFavoriteAttentionUrl : ApiUrls.favoriteAttentionUrl;
        final String collect_str = finalCheckBox.isChecked() ? "取消收藏" : "收藏成功";
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(id));
        HttpClient.getInstance().post(url, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> bean, EmptyBean o) {
                // On success both the bean's favoriteStatus (checked becomes 0) and the checkbox
                // are flipped. No failure handler is set, so on failure the box keeps its old
                // state.
                if (bean != null && bean.isSuccess()) {
                    data.setFavoriteStatus(finalCheckBox.isChecked() ? 0 : 1);
                    if (finalCheckBox.isChecked()) {
                        finalCheckBox.setChecked(false);
                        DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, collect_str);
                    } else {
                        finalCheckBox.setChecked(true);
                        DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, collect_str);
                    }
                }
            }
        });
    }

    /**
     * Returns null instead of throwing when the holder cannot supply the view, and reports the
     * exception through Logger.
     */
    private View getViewSafe(YBMBaseHolder holder, int viewId) {
        try {
            return holder.getView(viewId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.report(e);
        }
        return null;
    }

    /**
     * The first nameLength+1 characters (the name plus the slash) get 15dp text and the rest gets
     * 12dp. For "AB/10g", indices 0–3 are 15dp and 3–6 are 12dp.
     */
    private SpannableStringBuilder buildSpannableName(TextView tvName, String textTemp, int nameLength, List<Drawable> drawables) {
        SpannableStringBuilder spannedName = new SpannableStringBuilder(textTemp);
        final boolean isDip = true;  //true使用dp，false使用px
        final int size = 15;
        AbsoluteSizeSpan ass;   //字体大小
        spannedName.setSpan(ass = new AbsoluteSizeSpan(size, isDip), 0, nameLength + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannedName.setSpan(ass = new AbsoluteSizeSpan(12, isDip), nameLength + 1,
                textTemp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (drawables != null && drawables.size() > 0) {
            for (int i = 0; i < drawables.size(); i++) {
                Drawable drawable = drawables.get(i);
                if (drawable != null) {
                    float textSize = tvName.getTextSize();
                    // Scales each icon to the view's text height in pixels while keeping its
                    // aspect ratio. For example, an intrinsic size of 56x30 with a 45px text size
                    // gives a width of (int)(56/30*45+0.5) = 84 and a height of 45.
                    drawable.setBounds(0, 0, (int) ((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight() * textSize + 0.5), (int) (textSize + 0.5));
                    MarginImageSpan margin = new MarginImageSpan(drawable, 2);
                    // Each icon is inserted at index 0 as a "-" placeholder covered by the image
                    // span. Later list entries therefore end up further left: [distribution, gift,
                    // activity] displays as activity, gift, distribution.
                    spannedName.insert(0, "-");
                    spannedName.setSpan(margin, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

        }
        return spannedName;
    }

    /**
     * Runs last in convertItem, so its setGone calls on the price, pack-price and edit views
     * override the visibility chosen earlier. An empty controlTitle also hides the title and the
     * 30-day sales view.
     */
    private void bindControlTitle(YBMBaseHolder holder, boolean showSalesAmount, RowsBean data) {
        TextView controlTitleTv = holder.getView(R.id.tv_control_title);
        if (TextUtils.isEmpty(data.controlTitle)) {
            controlTitleTv.setVisibility(View.GONE);
            holder.setGone(R.id.tv_price, true);
            holder.setGone(R.id.tv_pack_price, true);
            holder.setGone(R.id.et_product_edit_detail, true);
            try {
                TextView tvTenThousandNum = holder.getView(R.id.tv_thirty_sales);
                if (tvTenThousandNum != null) {
                    setVisibilitySafe(tvTenThousandNum, View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.setGone(R.id.tv_price, false);
            holder.setGone(R.id.tv_pack_price, false);
            holder.setGone(R.id.et_product_edit_detail, false);
            controlTitleTv.setVisibility(View.VISIBLE);
            controlTitleTv.setText(data.controlTitle);
        }
    }

    /**
     * Order matters here. The shared flags are reset first, each later step may clear them, and
     * only the final steps read them to show or hide the add-to-cart and price views, with
     * bindControlTitle applied last.
     */
    @Override
    protected void convertItem(final YBMBaseHolder holder, final RowsBean data) {
        // 去掉条目的底部间距
        if (!useBottomMargin) {
            // The cast assumes rows_view's params are RecyclerView.LayoutParams, which holds when
            // rows_view is the item root.
            final View rowsView = holder.getView(R.id.rows_view);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rowsView.getLayoutParams();
            layoutParams.bottomMargin = 0;
        }

        // The listener is set again on every bind so that it captures the row currently bound to
        // this recycled holder.
        holder.getConvertView().setOnClickListener(view -> trackItemClick(data, holder, view));

        // Exposure is sent once per adapter position. A row with sourceInfo uses
        // trackListExposure; otherwise a non-empty attribution sends a page-list event. Both paths
        // record the position so that rebinding it does not report again.
        if (sourceInfo != null && stringSparseArray.get(holder.getAdapterPosition()) == null) {
            TrackingKt.trackListExposure(sourceInfo, data.getProductId(), data.getShowName(), data.sourceType, "");
            stringSparseArray.put(holder.getAdapterPosition(), data.getProductId());
        } else {
            if (!TextUtils.isEmpty(attribution) && stringSparseArray.get(holder.getAdapterPosition()) == null) {
                // 列表页曝光埋点
                try {
                    JSONObject pageListJsonObj = new JSONObject();
                    pageListJsonObj.put("attribution", attribution);
                    pageListJsonObj.put("commodityId", data.getProductId());
                    pageListJsonObj.put("commodityName", data.getShowName());
                    AppTracker.trackRowsWithProps(AppTracker.pageListPageExposure, pageListJsonObj, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stringSparseArray.put(holder.getAdapterPosition(), data.getProductId());
            }
        }

        // Resets the shared flags so that one row's state does not leak into the next bind.
        inStock = true;
        canPurchase = true;
        priceHidden = false;
        reminderShown = false;
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvSpec = holder.getView(R.id.tv_spec);
        TextView tvStandard = holder.getView(R.id.tv_standard);
        TextView tvPrice = holder.getView(R.id.tv_price);
        CheckBox finalCheckBox = holder.getView(R.id.cb_collect);
        LinearLayout finalLayout = holder.getView(R.id.ll_collect);
        ImageView ivFlag = holder.getView(R.id.iv_flag);
        ProductEditLayout productEditLayout = holder.getView(R.id.et_product_edit_detail);

        TextView tvCompany = holder.getView(R.id.tv_company);

        // Views fetched through getViewSafe may be null in some item layouts and are only touched
        // through null checks or setVisibilitySafe.
        LinearLayout llSale = (LinearLayout) getViewSafe(holder, R.id.ll_sale);
        LinearLayout llShop = (LinearLayout) getViewSafe(holder, R.id.ll_shop);
        TextView tvPackPrice = holder.getView(R.id.tv_pack_price);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvIsThirdCompany = holder.getView(R.id.tv_is_third_company);
        ImageView ivRemind = (ImageView) getViewSafe(holder, R.id.iv_remind);
        TextView tvNotIncludedHigh = (TextView) getViewSafe(holder, R.id.tv_not_included_high);
        ImageView ivNotIncludedHigh = (ImageView) getViewSafe(holder, R.id.iv_not_included_high);
        LinearLayout tagLayout = holder.getView(R.id.tags_card_layout);
        TextView tvHighGross = holder.getView(R.id.tv_high_gross);
        PromotionTagView promotionTagView = holder.getView(R.id.tagContainerLayout);
        // 近效期/远效期
        TextView tvHigh = holder.getView(R.id.tv_high);
        LinearLayout llHigh = holder.getView(R.id.ll_high);
        // 常购标签
        TextView oftenBuyTag = holder.getView(R.id.tv_often_buy_tag);
        // 已售分销数
        RoundTextView rvSalesVolume = (RoundTextView) getViewSafe(holder, R.id.rv_sales_volume);
        TagView tagView = (TagView) getViewSafe(holder, R.id.new_tags_card_layout);
        // The sales-volume badge shows only when buyedCountStr is non-empty.
        setVisibilitySafe(rvSalesVolume, TextUtils.isEmpty(data.buyedCountStr) ? View.GONE : View.VISIBLE);
        if (rvSalesVolume != null) {
            rvSalesVolume.setText(data.buyedCountStr);
        }
        // set商品标签
        if (tagView != null && data.dataTagList != null && data.dataTagList.size() > 0) {
            setVisibilitySafe(tagView, View.VISIBLE);
            tagView.setTags(data.dataTagList);
        } else {
            setVisibilitySafe(tagView, View.GONE);
        }
        // oftenBuyTag
        if (showOftenBuyTag && oftenBuyTag != null && !TextUtils.isEmpty(data.oftenBuyTypeName)) {
            oftenBuyTag.setVisibility(View.VISIBLE);
            oftenBuyTag.setText(data.oftenBuyTypeName);
        } else if (oftenBuyTag != null) {
            oftenBuyTag.setVisibility(View.GONE);
        }

        if (tvHigh != null && llHigh != null) {
            setVisibilitySafe(llHigh, View.VISIBLE);
            // 任一效期缺失时显示 -
            if (StringUtil.isBlank(data.getNearEffect()) || "-".equals(data.getNearEffect()) || StringUtil.isBlank(data.getFarEffect()) || "-".equals(data.getFarEffect())) {
                tvHigh.setText("-");
            } else {
                // For example, near "12" and far "24" display as "12/24".
                tvHigh.setText(data.getNearEffect() + "/" + data.getFarEffect());
            }
        }

        // The listener is replaced on every bind. onBeforeAddCart adds the flow params from
        // sourceInfo, and a successful add is tracked at the holder's current binding position.
        productEditLayout.setOnAddCartListener(new ProductEditLayout.AddCartListener() {
            @Override
            public void onAddCartSuccess() {
                if (data != null && sourceInfo != null) {
                    TrackingKt.trackCommodityDetails(sourceInfo, "" + data.getId(), "1", data.sourceType, "" + holder.getBindingAdapterPosition());
                }
            }

            @Override
            public RequestParams onBeforeAddCart(RequestParams params) {
                FlowDataKt.fillParams(params, sourceInfo, "1");
                return params;
            }
        });

        if (tvHighGross != null) {
            // Only a highGross value of 2 shows the high-gross label.
            tvHighGross.setVisibility(data.getHighGross() == 2 ? View.VISIBLE : View.GONE);
        }
        List<LabelIconBean> labelIconBeans = data.getTagList();
        if (tagLayout != null) {
            // The popup is built at click time from the label list captured during this bind.
            tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tagPopup = new LabelIconPanel(mContext);
                    tagPopup.setLabels(labelIconBeans);
                    tagPopup.showPopup(tagLayout);
                }
            });
        }
        promotionTagView.setShowData(data.getActivityTag());
        // isThirdCompany 0 marks a self-operated item and shows the "自营" label; any other value
        // hides it.
        if (data.getIsThirdCompany() == 0) {
            setVisibilitySafe(tvIsThirdCompany, View.VISIBLE);
            tvIsThirdCompany.setText("自营");
        } else {
            setVisibilitySafe(tvIsThirdCompany, View.GONE);
        }

        // The shop row shows only when shopUrl is non-empty, and the click handler checks the URL
        // again before routing.
        if ((data.shopUrl != null && !data.shopUrl.isEmpty())) {
            setVisibilitySafe(llSale, View.VISIBLE);
            setVisibilitySafe(llShop, View.VISIBLE);
            TextView tvShop = holder.getView(R.id.tv_shop);
            setVisibilitySafe(tvShop, View.VISIBLE);
            tvShop.setText(data.shopName);
        } else {
            setVisibilitySafe(llShop, View.GONE);
        }

        // 去店铺
        holder.setOnClickListener(R.id.ll_shop, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && data.shopUrl != null && !data.shopUrl.isEmpty()) {
                    RoutersUtils.open(data.shopUrl);
                }
            }
        });
        holder.setText(R.id.tv_factory, data.getManufacturer());
        boolean showReducePrice = data.isReducePrice() && data.isMarkerUrl();
        // The reduce-price text is always filled in; setGone with showReducePrice, which needs
        // both isReducePrice and isMarkerUrl, decides its visibility.
        holder.setText(R.id.tv_reduce_price, String.valueOf("药采节价:" + CommonUtils.formatPrice(data.getReducePrice())));
        holder.setGone(R.id.tv_reduce_price, showReducePrice);
        //设置建议零售价
        TextView tvSuggestPrice = holder.getView(R.id.tv_suggest_price);
        bindNameAndTags(tvName, data);

        // This is the default price text; the status 3/5 step and the control step below may
        // overwrite it.
        tvPrice.setText(CommonUtils.getPriceText(data));
        tvPackPrice.setText(data.showPriceAfterDiscount);
        // The pack price shows only with a non-empty discount text, though the final visibility
        // step can set the view visible again.
        if (!TextUtils.isEmpty(data.showPriceAfterDiscount)) {
            tvPackPrice.setVisibility(View.VISIBLE);
            tvPackPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tvPackPrice.setTextColor(ScreenUtils.getColor(R.color.colorF));
        } else {
            tvPackPrice.setVisibility(View.GONE);
        }
        //设置商品图片
        ImageLoader.with(mContext).load(ApiUrls.minProductImageBaseUrl + data.getImageUrl()).placeholder(R.drawable.default_product).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) holder.getView(R.id
                .icon));
        if (TextUtils.isEmpty(data.getMarkerUrl())) {
            ImageLoader.with(mContext).load(R.drawable.bg_default_image).into(ivFlag);
        } else {
            String url = data.getMarkerUrl();
            // Relative marker paths get the CDN root, so "a/b.png" becomes cdnRootUrl + "a/b.png".
            // An empty marker loads the default image instead.
            if (!url.startsWith("http")) {
                url = ApiUrls.cdnRootUrl + url;
            }

            ImageLoader.with(mContext).load(url).placeholder(R.drawable.bg_default_image).error(R.drawable.bg_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivFlag);
        }
        bindTags((TagView) holder.getView(R.id.tv_tags), (ImageView) holder.getView(R.id.iv_tag), data);
        if (tvStandard != null) {
            if (!TextUtils.isEmpty(data.getMediumPackageTitle())) {
                // Full-width colons become ASCII colons; the view is hidden when there is no
                // medium-package title.
                tvStandard.setText(data.getMediumPackageTitle().replace("：", ":"));
            }
            tvStandard.setVisibility(!TextUtils.isEmpty(data.getMediumPackageTitle()) ? View.VISIBLE : View.GONE);
        }
        // When both prices are present, the uniform-price text is written last and replaces the
        // suggested-price text.
        if (TextUtils.isEmpty(data.getSuggestPrice()) && TextUtils.isEmpty(data.getUniformPrice())) {
            tvSuggestPrice.setVisibility(View.INVISIBLE);
        } else {
            tvSuggestPrice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getSuggestPrice())) {
                tvSuggestPrice.setText(String.format(mContext.getResources().getString(R.string.suggest_price_format2),
                        mContext.getResources().getString(R.string.suggest_price), StringUtil.formatYuan(data.getSuggestPrice()), data.getGrossMargin()));
            }
            if (!TextUtils.isEmpty(data.getUniformPrice())) {
                tvSuggestPrice.setText(String.format(mContext.getResources().getString(R.string.suggest_price_format2),
                        mContext.getResources().getString(R.string.uniform_price), StringUtil.formatYuan(data.getUniformPrice()), data.getGrossMargin()));
            }
        }
        // The edit control and the reminder icon are reset to defaults first because holder views
        // are recycled between rows.
        setVisibilitySafe(productEditLayout, View.VISIBLE);
        setVisibilitySafe(ivRemind, View.GONE);
        String status_string = mContext.getResources().getString(R.string.item_goods_status_out_stock);
        String status_reminder = mContext.getResources().getString(R.string.item_goods_status_reminder);
        // Status 2 or 4, or an available quantity of zero or less, counts as out of stock. Status
        // 4 with stock left shows the reminder text, while status 4 with a quantity of 0 shows the
        // out-of-stock text because the quantity check comes first.
        if (data.getStatus() == 2 || data.getStatus() == 4 || data.getAvailableQty() <= 0) {
            tvStatus.setVisibility(View.VISIBLE);
            setVisibilitySafe(tvStandard, View.GONE);
            inStock = false;
            if (data.getStatus() == 2 || data.getAvailableQty() <= 0) {
                tvStatus.setText(status_string);
            } else if (data.getStatus() == 4) {
                tvStatus.setText(status_reminder);
            }
        } else {
            inStock = true;
            setVisibilitySafe(tvStatus, View.INVISIBLE);
            setVisibilitySafe(tvStandard, View.VISIBLE);
        }
        setVisibilitySafe(tvPrice, View.VISIBLE);
        // Status 3 or 5 shows the price from getFob.
        if (data.getStatus() == 3 || data.getStatus() == 5) {
            tvPrice.setText("¥" + CommonUtils.formatPrice(data.getFob()));
            setVisibilitySafe(tvPrice, View.VISIBLE);
        }

        productEditLayout.setAnimationEnable(animationEnabled);
        // isSplit is passed as a boolean that is true only when it equals 1.
        productEditLayout.setProductData(data.getId(), data.getStatus(), true, mode, (ImageView) holder.getView(R.id
                        .icon), true, data.getStepNum(),
                data.getIsSplit() == 1);

        // The row bean is stored as the layout's tag so that CheckBoxClickListener reads the row
        // bound at click time.
        if (finalCheckBox != null && finalLayout != null) {
            setVisibilitySafe(finalLayout, showFavorite ? View.VISIBLE : View.GONE);
            finalCheckBox.setChecked(data.isFavoriteStatus());
            finalLayout.setTag(data);
            finalLayout.setOnClickListener(new CheckBoxClickListener(finalCheckBox));
        }

        if (showSalesAmount) {
            try {
                TextView tvTenThousandNum = holder.getView(R.id.tv_thirty_sales);
                if (tvTenThousandNum != null) {
                    setVisibilitySafe(tvTenThousandNum, View.VISIBLE);
                    // For example, a formatted thirty-day amount of X shows as "销量 X件".
                    tvTenThousandNum.setText("销量 " + CommonUtils.formatTenThousand(data.getThirtyDaysAmount()) + "件");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 1 代表会控
        if (data.getIsControl() == 1) {
            if (data.isPurchase()) {
                canPurchase = true;
                tvSuggestPrice.setVisibility((StringUtil.isBlank(data.getUniformPrice()) && StringUtil.isBlank(data.getSuggestPrice()) ? View.GONE : View.VISIBLE) != View.GONE ? View.VISIBLE : View.INVISIBLE);
                if (data.getPriceType() == 1) {
                    tvPrice.setText("¥" + CommonUtils.formatPrice(data.getFob()));
                } else {
                    tvPrice.setText(CommonUtils.getPriceText(data));
                }
                updatePriceVisibility(data, tvSuggestPrice);
            } else {
                canPurchase = false;
                tvPrice.setText("¥--");
                setVisibilitySafe(tvSuggestPrice, View.GONE);
            }
        } else {
            updatePriceVisibility(data, tvSuggestPrice);
        }

        if (ivRemind != null) {
            // The icon shows when the row has an arrival reminder or a status of 2, unless
            // hideReminder is set. A businessType of 1 (already subscribed) leaves it visible but
            // disabled.
            if ((!data.isArrivalReminder() && data.getStatus() != 2) || hideReminder) {
                reminderShown = false;
                setVisibilitySafe(ivRemind, View.GONE);
            } else {
                reminderShown = true;
                setVisibilitySafe(ivRemind, View.VISIBLE);
                if (data.getBusinessType() == 1) {
                    ivRemind.setEnabled(false);
                } else {
                    ivRemind.setEnabled(true);
                }
            }
        } else {
            reminderShown = false;
        }

        // The add-to-cart control needs all five conditions. For example, an in-stock, buyable row
        // with a visible price is still hidden while its reminder icon shows.
        if (canShowAddCart && canPurchase && inStock && !priceHidden && !reminderShown) {
            setVisibilitySafe(productEditLayout, View.VISIBLE);
        } else {
            setVisibilitySafe(productEditLayout, View.GONE);
        }

        // INVISIBLE rather than GONE keeps the suggested-price space in the layout when prices are
        // withheld.
        if (!canPurchase || priceHidden) {
            setVisibilitySafe(tvPrice, View.GONE);
            setVisibilitySafe(tvPackPrice, View.GONE);
            setVisibilitySafe(tvStandard, View.GONE);
            setVisibilitySafe(tvSuggestPrice, View.INVISIBLE);
        } else {
            setVisibilitySafe(tvPrice, View.VISIBLE);
            setVisibilitySafe(tvStandard, View.VISIBLE);
            setVisibilitySafe(tvPackPrice, View.VISIBLE);
        }

        if (ivRemind != null) {
            ivRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReminderClick(view.getContext(), data);
                }
            });
        }
        bindControlTitle(holder, showSalesAmount, data);
    }

    /**
     * Subscribes using businessType 1 and the row id as the skuId.
     */
    private void onReminderClick(Context context, RowsBean data) {
        subscribeReminder(context, data, 1, data.getId());
    }


    public void setShowReserved(boolean showReserved) {
        this.showReserved = showReserved;
    }

    public void setShowSalesAmount(boolean showSalesAmount) {
        this.showSalesAmount = showSalesAmount;
    }

    public void setItemClickListener(GoodsListAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Clears the reported positions so that every row reports exposure again under the new source.
     */
    public void setSourceInfo(BaseFlowData sourceData) {
        clearReportedPositions();
        sourceInfo = sourceData;
    }

    /**
     * Call this when the list contents change, because exposure is deduplicated by position and
     * not by product.
     */
    public void clearReportedPositions() {
        stringSparseArray.clear();
    }

    /**
     * A dp value of 0 returns 0 without calling the converter.
     */
    public int toPx(int dp) {
        if (dp == 0) {
            return 0;
        }
        return ConvertUtils.dp2px(dp);
    }


    /**
     * Stays at -1 until an item is clicked while an item click listener is set.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }

    /**
     * The tracking event is sent only when the row has a non-empty zhugeEventName. clickedPosition
     * and rowsFlow are updated only when a listener is set, just before that listener is called.
     */
    private void trackItemClick(RowsBean data, YBMBaseHolder holder, View view) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", data.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data.zhugeEventName)) {
            AppTracker.trackRowsWithProps(data.zhugeEventName, jsonObject, data);
        }
        if (itemClickListener != null) {
            clickedPosition = holder.getAdapterPosition();
            data.rowsFlow = sourceInfo;
            itemClickListener.onItemClick(data);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RowsBean data);
    }

    /**
     * Holds the checkbox of the row it was created for; only clicks on ll_collect start a
     * favourite toggle.
     */
    private class CheckBoxClickListener implements View.OnClickListener {
        private CheckBox checkBox;

        private CheckBoxClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // The tag is the RowsBean set on ll_collect during the most recent bind.
            RowsBean rowsBean = (RowsBean) v
                    .getTag();
            switch (v.getId()) {
                case R.id.ll_collect:
                    toggleFavorite(rowsBean, checkBox);
                    break;
            }
        }
    }
}
