/*
 * Binds an order's product rows to list items, choosing one of five binders from each row's item
 * type, and wires their taps to product pages, buy-again checks, similar-goods search, price notes
 * and gift-pack actions. Constructor flags decide checkbox visibility, tags, the expand toggle and
 * gift-pack mode. The number of type 5 rows is recounted on construction and in setNewData, and is
 * shown in the gift header. Claiming a gift confirms through a dialog, calls the server, removes
 * matching rows and sends a local broadcast. Gift selection clears every row's selectStatus before
 * marking one, then sends a broadcast of its own.
 */
package com.valrifen.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.business.order.OrderBuyAgainManager;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.PromotionTagView;
import com.valrifen.view.TagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import app.util.ScreenUtils;

import image.ImageLoader;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.crypto.TagTextKt;
import app.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Item types 1, 3, 2, 4, 6 and 11 each get a layout and a binder in convertItem; types 2 and 4
 * share one layout and differ only in whether the checkbox takes space.
 */
public class OrderDetailtAdapter extends YBMBaseMultiItemAdapter<RefundProductListBean> {
    /**
     * When true, a tap on a detail row opens the product page; when false and no checkbox is
     * shown, the tap toggles the row's showDetail instead.
     */
    private boolean detailClickable = true;
    private boolean showCheckbox = false;
    private boolean showTags = true;
    /**
     * Turning this on shows the indicator, lets layout_bucket follow each row's showDetail, and
     * hides the buy-again button on detail rows.
     */
    private boolean showDetailToggle = false;
    private boolean showGiftPack = false;
    private boolean showSimilarButton = false;
    /**
     * Read when buy-again or similar-goods is tapped, so setOrderNo must run before the user taps;
     * it is null until then.
     */
    private String orderNo;

    /**
     * Number of rows whose type is 5, kept by countGifts; the gift header shows it in brackets
     * only when showGiftPack is false.
     */
    private int giftCount;
    private Handler handler;
    public boolean useQuantity;    //用于区分再次购买传递的数量是购买数量还是实际数量
    /**
     * Passed as a query parameter by onItemClick; stays 0 until setVirtualSupplier is called.
     */
    private int virtualSupplier;  //虚拟供应商

    /**
     * Defaults: rows are clickable, no checkbox, tags shown, no expand toggle, no gift-pack mode.
     */
    public OrderDetailtAdapter(List<RefundProductListBean> data) {
        this(data, true, false, true, false);
    }

    /**
     * The delegated constructor has already registered layouts and counted gifts before the
     * gift-pack flag and handler are stored.
     */
    public OrderDetailtAdapter(List<RefundProductListBean> data, boolean detailClickable,
                               boolean showCheckbox, boolean showTags, boolean showDetailToggle,
                               boolean showGiftPack, Handler handler) {
        this(data, detailClickable, showCheckbox, showTags, showDetailToggle);
        this.showGiftPack = showGiftPack;
        this.handler = handler;

    }

    /**
     * useQuantity comes first so this overload's signature differs from the five-argument one.
     */
    public OrderDetailtAdapter(boolean useQuantity, List<RefundProductListBean> data, boolean detailClickable,
                               boolean showCheckbox, boolean showTags, boolean showDetailToggle) {
        this(data, detailClickable, showCheckbox, showTags, showDetailToggle);
        this.useQuantity = useQuantity;
    }

    /**
     * countGifts runs after super(data) because it reads mData, which the parent fills.
     */
    public OrderDetailtAdapter(List<RefundProductListBean> data, boolean detailClickable,
                               boolean showCheckbox, boolean showTags, boolean showDetailToggle) {
        super(data);
        addItemType(1, R.layout.product_normal_item);
        addItemType(3, R.layout.product_price_line);
        addItemType(2, R.layout.product_detail_item);
        addItemType(4, R.layout.product_detail_item);
        addItemType(6, R.layout.item_gift_header);
        addItemType(11, R.layout.item_gift_product);
        this.detailClickable = detailClickable;
        this.showCheckbox = showCheckbox;
        this.showTags = showTags;
        this.showDetailToggle = showDetailToggle;
        countGifts();
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, RefundProductListBean item) {
        // Types without a case bind nothing and keep whatever the layout shows.
        switch (item.getItemType()) {
            case 1:
                bindProductNormal(holder, item);
                break;
            case 3:
                bindPriceLine(holder, item);
                break;
            case 2:
            case 4:
                bindProductDetail(holder, item);
                break;
            case 6:
                bindGiftHeader(holder, item);
                break;
            case 11:
                bindSubItem(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Rows with isRandom equal to 1 never navigate; types 1 and 3 are skipped too, so in practice
     * only types 2 and 4 open the product page.
     */
    protected void onItemClick(RefundProductListBean item, View view) {
        if (item.isRandom == 1) {
            return;
        }
        if (item.getItemType() != 3
                && item.getItemType() != 1) {
            // A failure while routing is printed and swallowed so a tap cannot crash the screen.
            try {

                RoutersUtils.open("ybmpage://productdetail/" + item.productId
                        + "?isMainProductVirtualSupplier=" + virtualSupplier);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog is built on the app's current activity rather than mContext; the cancel button
     * passes no listener, so only confirm runs the given callback.
     */
    public void showGiftDialog(CommonDialog2.SimpleDialogListener listener) {
        new CommonDialog2(BaseYBMApp.getApp().getCurrActivity())
                .setMessage("确认不需要后\r\n您将无法获取该礼包")
                .addNegativeButton("取消", null)
                .addPositiveButton("确认", listener)
                .show();
    }

    @Override
    public void setNewData(List<RefundProductListBean> data) {
        // The gift count is recomputed after the parent swaps in the new list, so the header shows
        // the new total when rows are rebound.
        super.setNewData(data);
        countGifts();
    }

    protected void bindProductDetail(YBMBaseHolder holder, final RefundProductListBean item) {
        // Without checkboxes the box is GONE; with them, type 2 rows keep an INVISIBLE box so
        // their content lines up with type 4 rows that show it.
        if (!showCheckbox) {
            holder.getView(R.id.checkBox).setVisibility(View.GONE);
        } else {
            if (item.getItemType() == 2) {
                holder.getView(R.id.checkBox).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.checkBox).setVisibility(View.VISIBLE);
            }
        }
        ((TextView) holder.getView(R.id.tv_tracecode)).setText("追溯码：" + item.tracingCodeDesc);
        ((TextView) holder.getView(R.id.tv_tracecode2)).setText("扫追溯码：" + item.outboundScanCodeDesc);
        TextView costPriceView = (TextView) holder.getView(R.id.tv_costprice);
        TextView costUnitView = (TextView) holder.getView(R.id.tv_costunit);
        Group costGroup = (Group) holder.getView(R.id.group_costprice);
        // The cost-price group appears only when costPrice is present, and the "/unit" suffix only
        // when productUnit is non-empty, e.g. "￥12.50/盒".
        if (item.costPrice != null) {
            costPriceView.setText("￥" + CommonUtils.formatPriceString(item.costPrice));
            if (!TextUtils.isEmpty(item.productUnit)) {
                costUnitView.setText("/" + item.productUnit);
                costUnitView.setVisibility(View.VISIBLE);
            } else {
                costUnitView.setVisibility(View.GONE);
            }
            costGroup.setVisibility(View.VISIBLE);
        } else {
            costGroup.setVisibility(View.GONE);
        }
        // The unit price caption is visible when costPrice is null or formats differently from
        // productPrice.
        holder.setVisible(R.id.tv_caption_price_minus, hasPriceDifference(item));


        // Type 5 rows, the ones countGifts counts, get a tinted background and a coloured name.
        holder.setBackgroundColor(R.id.layout_bg, ScreenUtils.getColor(item.type == 5 ? R.color.color_fef9f2 : R.color.white))
                .setTextColor(R.id.tv_name, ScreenUtils.getColor(item.type == 5 ? R.color.color_ff9418 : R.color.color_1c1c26));
        holder.loadImageWithPlaceholder(R.id.ib_image, ApiUrls.imageBaseUrl + item.imageUrl, R.drawable.default_image);
        holder.setText(R.id.tv_name, item.productName)
                .setText(R.id.tv_caption_price_minus, "¥" + CommonUtils.formatPrice(item.productPrice))
                .setText(R.id.tv_spec, item.spec);

        TagView tagView = holder.getView(R.id.tag_view);
        // Counts the tags actually handed to tagView; 0 hides it, which also happens whenever
        // showTags is false.
        int chen = 0;
        if (showTags) {
            // blackProductText becomes a single uiType 2 tag only when tagList is null or empty;
            // otherwise tagList is passed as is, even if null.
            if (!TextUtils.isEmpty(item.blackProductText) && (item.tagList == null || item.tagList.isEmpty())) {
                LabelIconBean bean = new LabelIconBean();
                bean.name = item.blackProductText;
                bean.uiType = 2;
                List<LabelIconBean> labelIconBeans = new ArrayList<>();
                labelIconBeans.add(bean);
                tagView.setTags(labelIconBeans);
                chen = labelIconBeans.size();
            } else {
                tagView.setTags(item.tagList);

                if (item.tagList != null && !item.tagList.isEmpty()) {
                    chen = item.tagList.size();
                }
            }
        }
        tagView.setVisibility(chen != 0 ? View.VISIBLE : View.GONE);

        // tvTitle and tvTagTitle both point at tv_name: loadActivityTag may rewrite the title
        // later from its image callback, while the tagTitle label is appended at once.
        final TextView tvTitle = holder.getView(R.id.tv_name);
        PromotionTagView activityTag = holder.getView(R.id.productActivityTag2);
        activityTag.setShowData(item.productActivityTag);
        loadActivityTag(tvTitle, item);
        TextView tvTagTitle = holder.getView(R.id.tv_name);
        if (!TextUtils.isEmpty(item.tagTitle)) {
            TagTextKt.appendLabel(tvTagTitle, SpannableStringBuilder.valueOf(item.productName), item.tagTitle);
        }

        // layout_bucket follows item.showDetail only when showDetailToggle is on; with the toggle
        // off both it and the indicator get false.
        holder.setGone(R.id.layout_bucket, showDetailToggle ? item.showDetail : showDetailToggle);
        holder.setGone(R.id.indicator, showDetailToggle);
        holder.setImageResource(R.id.indicator, item.showDetail ? R.drawable.detail_falled_icon : R.drawable.ic_more_up);
        // The same useQuantity rule picks the count sent by buyAgain, so the shown "xN" matches
        // what buy-again asks for.
        holder.setText(R.id.tv_num, "x" + (useQuantity ? item.productQuantity : item.productAmount));
        // buildBoldPrice bolds from index 3; "小计:" is three characters, so "￥" and the amount are
        // bold.
        holder.setText(R.id.tv_subtotal, buildBoldPrice("小计:￥" + CommonUtils.formatPriceString(item.subtotal)));

        // With detailClickable false and checkboxes shown, no listener is set on layout by this
        // method.
        if (detailClickable) {
            holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item, v);
                }
            });
        } else if (!showCheckbox) {
            holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's expanded state lives on the bean, so it survives rebinding;
                    // notifyItemChanged at the holder's current position redraws it.
                    item.showDetail = !item.showDetail;
                    OrderDetailtAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        // Without checkboxes, llText and layout_toggle always toggle the detail, whatever
        // detailClickable says.
        if (!showCheckbox) {
            holder.setOnClickListener(R.id.llText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.showDetail = !item.showDetail;
                    OrderDetailtAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                }
            });

            holder.setOnClickListener(R.id.layout_toggle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.showDetail = !item.showDetail;
                    OrderDetailtAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        //处理金额
        try {
            holder.setText(R.id.tv_real_pay_amount, "¥" + StringUtil.formatMoney(item.realPayAmount));
            holder.setText(R.id.ye_money, "¥" + StringUtil.formatMoney(item.useBalanceAmount));
            holder.setText(R.id.ye_money2, "¥" + StringUtil.formatMoney(item.discountAmount));
            holder.setText(R.id.tv_balance_amount, "¥" + StringUtil.formatMoney(item.balanceAmount));

            holder.setText(R.id.productPrice, "¥" + StringUtil.formatMoney(item.productPrice));    //商品单价
            holder.setText(R.id.discountAmount, "¥" + item.getDiscountAmount());                   //商品折扣价
            holder.setText(R.id.balanceAmount, "¥" + item.getBalanceAmount());                     //商品balanceAmount
            holder.setText(R.id.rwere, "¥" + item.getRkPrice());

            holder.setText(R.id.productPrice2, "¥" + StringUtil.formatMoney(item.productPrice));    //商品单价
            holder.setText(R.id.discountAmount2, "¥" + item.getDiscountAmount());                   //商品折扣价
            holder.setText(R.id.balanceAmount2, "¥" + item.getBalance2Amount());                    //商品balanceAmount2
            holder.setText(R.id.rw_ere, "¥" + item.getFormatCostPrice());                           //进货价
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Buy-again shows only for rows that are not an extra gift, have no packageId and appear
        // while the expand toggle is off; other rows show similar-goods per showSimilarButton.
        if (item.extraGift != 1 && (item.packageId == null || item.packageId.isEmpty()) && !showDetailToggle) {
            holder.setVisible(R.id.tv_search_similar, false);
            holder.setVisible(R.id.tv_buyagain, true);
            holder.getView(R.id.tv_buyagain).setOnClickListener(v -> buyAgain(item, v));
        } else {
            holder.setVisible(R.id.tv_buyagain, false);
            try {
                holder.setVisible(R.id.tv_search_similar, showSimilarButton);
                holder.getView(R.id.tv_search_similar).setOnClickListener(v -> openSimilarGoods(item, v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //有价格说明时显示说明入口
        if (!TextUtils.isEmpty(item.priceDes)) {
            // The help icon opens a dialog that shows priceDes.
            holder.setVisible(R.id.ivPriceHelp, true);
            holder.getView(R.id.ivPriceHelp).setOnClickListener(v -> showPriceDes(item, v));
        } else {
            holder.setVisible(R.id.ivPriceHelp, false);
        }


        // The banner shows whenever the list is non-empty, but its title and description come only
        // from an entry named "整单包邮"; if several match, the last one wins.
        if (item.tagWholeOrderList != null && !item.tagWholeOrderList.isEmpty()) {
            holder.setVisible(R.id.flWholeOrder, true);
            for (LabelIconBean labelIconBean : item.tagWholeOrderList) {
                if (labelIconBean.name.equals("整单包邮")) {
                    ((TextView) holder.getView(R.id.tvTitle)).setText(labelIconBean.name);
                    ((TextView) holder.getView(R.id.tvDes)).setText(labelIconBean.description);
                }
            }
        } else {
            holder.setVisible(R.id.flWholeOrder, false);
        }

    }

    /**
     * Each drawable is sized 35 by 13 dp, inserts one "-" placeholder at the front and gets its
     * span over index 0 to 1, so later drawables sit before earlier ones. Returns null for a null
     * or empty list.
     */
    private SpannableStringBuilder buildTitleWithTags(String name, List<Drawable> drawables) {
        if (drawables != null && drawables.size() > 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder(name);

            for (int i = 0; i < drawables.size(); i++) {
                Drawable drawable = drawables.get(i);
                drawable.setBounds(0, 0, ConvertUtils.dp2px(35), ConvertUtils.dp2px(13));
                MarginImageSpan imageSpan = new MarginImageSpan(drawable, 2);//圖片居中

                sb.insert(0, "-"); // 插入占位符
                sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return sb;
        }
        return null;
    }

    /**
     * Returns null for null or for strings of three characters or fewer; for "小计:￥8.00" the bold
     * span runs from index 3 to the end.
     */
    private SpannableStringBuilder buildBoldPrice(String str) {
        if (str != null && str.length() > 3) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        return null;
    }

    /**
     * 赠品数量
     */
    private void countGifts() {
        // Reset first so a recount never adds to the previous total; null or empty data leaves 0.
        giftCount = 0;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).type == 5) {
                    giftCount++;
                }
            }
        }
    }

    /**
     * costPrice 为空或与单价不同时返回 true
     */
    private boolean hasPriceDifference(RefundProductListBean bean) {
        double productPrice = bean.productPrice;
        String costPrice = bean.costPrice;
        String priceStr = CommonUtils.formatPrice(productPrice);
        String costPriceStr = CommonUtils.formatPriceString(costPrice);
        return costPrice == null ? true : !TextUtils.equals(priceStr, costPriceStr);
    }

    /**
     * Type 11 rows: the image URL is passed to GlideImageUtils as is, without the imageBaseUrl
     * prefix used by detail rows, and a tap opens the product page without the virtual-supplier
     * parameter.
     */
    protected void bindSubItem(YBMBaseHolder holder, RefundProductListBean item) {
        ImageView image = holder.getView(R.id.iv_child_image);
        TextView name = holder.getView(R.id.tv_child_name);
        TextView num = holder.getView(R.id.tv_child_num);
        TextView price = holder.getView(R.id.tv_child_price);
        TextView spec = holder.getView(R.id.tv_child_spec);
        GlideImageUtils.loadImage(mContext, item.imageUrl, image);
        name.setText(item.productName);
        price.setText("￥" + CommonUtils.formatPriceString(item.subtotal));
        num.setText("X" + item.productAmount);
        spec.setText("规格：" + item.spec);
        holder.itemView.setOnClickListener(v -> openProductDetail(item, v));
    }

    /**
     * Gift-pack mode shows layout_gift_my and the checkbox and drops the count suffix; outside it
     * the header reads, for example, "物料心愿单礼包(2)".
     */
    private void bindGiftHeader(final YBMBaseHolder holder, final RefundProductListBean item) {
        holder.setGone(R.id.layout_gift_my, showGiftPack);
        String tempStr = "物料心愿单礼包";
        if (!showGiftPack) {
            tempStr += "(" + giftCount + ")";
        }
        holder.setText(R.id.tv_gift_header, tempStr);
        holder.setOnClickListener(R.id.layout_gift_my, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimGift(holder, item);
            }
        });
        final CheckBox checkBox = holder.getView(R.id.checkBox);
        checkBox.setVisibility(showGiftPack ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.selectStatus == 1);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is single-choice: every row is cleared, then only this header row
                // takes the checkbox's new state, and a full refresh redraws all boxes.
                for (RefundProductListBean refundProductListBean : mData) {
                    refundProductListBean.selectStatus = 0;
                }
                if (checkBox.isChecked()) {
                    item.selectStatus = 1;
                } else {
                    item.selectStatus = 0;
                }
                notifyDataSetChanged();
                // The broadcast carries the selected item's id, or "-1" when the box was just
                // unchecked.
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.giftPaymentSecondAction)
                        .putExtra("giftId", checkBox.isChecked() ? "" + item.id : "-1"));
            }
        });
    }

    private static void openProductDetail(RefundProductListBean item, View v) {
        String url = "ybmpage://productdetail/" + item.productId;
        RoutersUtils.open(url);
    }

    //再次购买
    private void buyAgain(RefundProductListBean item, View v) {
        // v is tv_buyagain, so the cast holds; the count follows the same useQuantity rule as
        // tv_num.
        OrderBuyAgainManager.Companion.checkStockState((TextView) v, orderNo, item.productId, useQuantity ? item.productQuantity : item.productAmount);
    }

    /**
     * With checkboxes on, the box keeps the visibility the layout gives it.
     */
    protected void bindProductNormal(YBMBaseHolder holder, RefundProductListBean item) {
        if (!showCheckbox) {
            holder.getView(R.id.checkBox).setVisibility(View.GONE);
        }
        final TextView tvTitle = holder.getView(R.id.tv_name);
        tvTitle.setText(item.productName);
        holder.setText(R.id.tv_num, "X" + (useQuantity ? item.productQuantity : item.productAmount))
                .setText(R.id.tv_name, item.productName);
    }

    /**
     * Gives the price-note dialog's button a method reference target.
     */
    private static void dismissDialog(CommonDialog2 dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Unlike detail rows, the subtotal here is plain text with no bold span.
     */
    protected void bindPriceLine(YBMBaseHolder holder, RefundProductListBean item) {
        holder.setText(R.id.tv_caption_price_minus, "单价:¥" + CommonUtils.formatPrice(item.productPrice))
                .setText(R.id.tv_subtotal, "小计:¥" + CommonUtils.formatPriceString(item.subtotal));

    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShowSimilarButton(boolean flag) {
        showSimilarButton = flag;
    }

    //搜索相似商品
    private void openSimilarGoods(RefundProductListBean item, View v) {
        RoutersUtils.open("ybmpage://findsamegoods/" + item.productId);

        HashMap<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        map.put("sku_id", item.productId);
        AppTracker.trackMapEvent("page_OrderDetails_Similar", map);
    }

    /**
     * Only the confirm button sends the request; on a successful response the row is removed if
     * the holder's current position is still within mData.
     */
    private void claimGift(final YBMBaseHolder holder, final RefundProductListBean item) {
        showGiftDialog(new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int whichButton) {
                String merchantId = UserUtils.getMerchantId();
                RequestParams requestParams = new RequestParams();
                requestParams.putEncodedParam("merchantId", merchantId);
                requestParams.putEncodedParam("giftId", "" + item.id);
                HttpClient.getInstance().request(ApiUrls.cancelBigGiftPackageUrl, requestParams, new BaseResponse<EmptyBean>() {
                    @Override
                    public void onSuccess(String content, BaseBean<EmptyBean> data, EmptyBean beanData) {
                        if (data != null && data.isSuccess()) {
                            int selectedPosition = holder.getAdapterPosition();
                            if (mData.size() > selectedPosition) {
                                removeGift(item.id);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Removes every row carrying goodsId, not only the first. The parent's setNewData is called
     * directly, which skips the gift recount in this class's override.
     */
    private void removeGift(int goodsId) {
        Iterator<RefundProductListBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            RefundProductListBean bean = iterator.next();
            if (bean.id == goodsId) {
                iterator.remove();
            }
        }
        super.setNewData(mData);
        // Listeners get the removed gift's id as a string in giftId.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.giftPaymentAction).putExtra("giftId", "" + goodsId));
    }

    /**
     * The dialog's only button dismisses it.
     */
    private void showPriceDes(RefundProductListBean item, View v) {
        CommonDialog2 dialog = new CommonDialog2(mContext);
        dialog.setTitle("价格说明")
                .setMessage(item.priceDes)
                .addNegativeButton("我知道了", (dialog1, which) -> dismissDialog(dialog1, which));
        dialog.show();
    }


    /**
     * The item is stored as a tag on the TextView so the image callback can tell whether the row
     * still shows that item. Relative tag URLs get the ntalkerRootUrl prefix; absolute ones
     * starting with "http" are used as is.
     */
    private void loadActivityTag(TextView textView, RefundProductListBean item) {
        final List<Drawable> drawables = new ArrayList<>();

        final String name = item.productName;
        textView.setTag(R.id.tv_name, item);
        try {
            if (item.productActivityTag != null && !TextUtils.isEmpty(item.productActivityTag.tagUrl)) {
                String url = item.productActivityTag.tagUrl;
                if (!url.startsWith("http")) {
                    url = ApiUrls.ntalkerRootUrl + item.productActivityTag.tagUrl;
                }

                ImageLoader.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // This runs when the image arrives, after bind has returned. It
                                // rebuilds the title with the name captured at bind time, unless
                                // the row has since been bound to another item.
                                if (textView.getTag(R.id.tv_name) != item) {
                                    return;
                                }
                                // drawables is a fresh list for each bind, so each loaded image
                                // adds one entry for that bind only.
                                drawables.add(bitmap);
                                if (!TextUtils.isEmpty(item.tagTitle)) {
                                    TagTextKt.appendLabel(textView, buildTitleWithTags(name, drawables), item.tagTitle);
                                } else {
                                    setTitle(textView, name, drawables);
                                }
                            }
                        });
            } else {
                // With no tag image the list is empty, buildTitleWithTags returns null and
                // setTitle leaves the title as already set.
                setTitle(textView, name, drawables);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the title only when a non-empty result was built; a null result keeps the current
     * text.
     */
    private void setTitle(TextView textView, String name, List<Drawable> drawables) {
        SpannableStringBuilder spannableString = buildTitleWithTags(name, drawables);
        if (!TextUtils.isEmpty(spannableString)) {
            textView.setText(spannableString);
        }
    }

    /**
     * Read when a detail row is tapped, so a change applies to later taps without rebinding.
     */
    public void setVirtualSupplier(int virtualSupplier) {
        this.virtualSupplier = virtualSupplier;
    }
}
