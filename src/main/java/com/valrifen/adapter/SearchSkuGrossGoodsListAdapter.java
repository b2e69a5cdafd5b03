/*
 * Binds search result rows held as RowsBean objects into a list with several row types. Header
 * rows show a group name, placeholder rows bind nothing, and two SKU row types share one binding.
 * That binding builds a title with icon images, loads the product and marker images, and works out
 * which price, stock, reminder and edit views show. The flags purchasable, purchaseAllowed,
 * priceHidden and reminderShown are instance fields: each SKU bind resets them, sets them step by
 * step, and reads them at the end to decide visibility. Subscribe and favourite clicks send
 * requests through HttpClient and change the bean and checkbox only on success; row clicks and
 * delete clicks go to optional listeners.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.MessageUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.view.LabelIconPanel;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.ProductEditLayout;
import com.valrifen.view.PromotionTagView;
import com.valrifen.view.TagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import app.util.ScreenUtils;
import app.net.HttpClient;
import app.constant.ApiUrls;
import image.ImageLoader;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品列表
 */
public class SearchSkuGrossGoodsListAdapter extends YBMBaseMultiItemAdapter<RowsBean> {
    /**
     * Passed to ProductEditLayout.setProductData for every SKU row.
     */
    protected int sourceType;
    /**
     * Decides whether the favourite control cbCollect is VISIBLE or GONE.
     */
    protected boolean showFavorite;
    /**
     * Replaced by a new panel on every click of a row's label tag group.
     */
    private LabelIconPanel tagPopup;
    /**
     * Adapter position of the last clicked row; it is only updated when an itemClickListener is
     * set.
     */
    protected int clickedPosition;

    /**
     * When true, third-party rows hide the llChannel row that would otherwise show.
     */
    protected boolean compact;

    /**
     * False when the row's status is 2 or 4, or its available quantity is zero or less.
     */
    private boolean purchasable;
    private boolean showSalesVolume;
    /**
     * False only for controlled rows (isControl 1) whose isPurchase() is false.
     */
    private boolean purchaseAllowed;
    /**
     * When true, each SKU row shows ivDelete and forwards its clicks to positionListener.
     */
    private boolean showAddButton;
    /**
     * Written by updatePriceVisibility; when true the price views are hidden and tvSoldOut is
     * shown.
     */
    private boolean priceHidden;
    private boolean reminderShown;
    /**
     * When true, the arrival reminder icon stays hidden even for rows that qualify for it.
     */
    private boolean hideReminder;

    /**
     * Receives the adapter position of a row whose delete icon was clicked.
     */
    public interface PositionListener {
        void onPositionClick(int position);
    }

    private PositionListener positionListener;

    /**
     * Receives the bean of a clicked SKU row.
     */
    public interface ItemClickListener {
        void onItemSelected(RowsBean bean);
    }

    protected ItemClickListener itemClickListener;

    @Override
    protected void convertItem(YBMBaseHolder holder, RowsBean item) {
        switch (item.getItemType()) {
            case 41:
                bindHeaderItem(holder, item);
                break;
            case 42:
                bindEmptyItem(holder, item);
                break;
            case 43:
            case 44:
                bindSkuItem(holder, item);
                break;
        }
    }

    private void bindEmptyItem(YBMBaseHolder holder, RowsBean item) {
        // 空占位项：无需绑定数据
    }

    /**
     * Header rows only set the group label text from the bean's show name.
     */
    private void bindHeaderItem(YBMBaseHolder holder, RowsBean item) {
        holder.setText(R.id.tvGroup, item.getShowName());
    }
    /**
     * Returns null instead of throwing when the holder cannot supply the view, after printing and
     * logging the error. Callers must handle null, as setVisibilitySafe does.
     */
    private View getViewSafely(YBMBaseHolder holder, int viewId) {
        try {
            return holder.getView(viewId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(e);
            return null;
        }
    }

    /**
     * spec is "name/spec". The first showNameLength + 1 characters (the name plus the slash) get
     * 15dp text and the rest gets 12dp. For "Aspirin/100mg", with showNameLength 7, indices 0 to 7
     * are large and "100mg" is small. Each non-null drawable then gets a "-" inserted at index 0
     * with an image span over it. A later drawable is inserted in front of earlier ones, so the
     * last drawable in the list appears leftmost.
     */
    private SpannableStringBuilder buildTitleSpannable(String spec, int showNameLength, List<Drawable> drawables) {
        // 1. 结合spec创建 SpannableStringBuilder
        SpannableStringBuilder builder = new SpannableStringBuilder(spec);

        // 2. 设置字符串的字号
        builder.setSpan(new android.text.style.AbsoluteSizeSpan(15, true),
                0, showNameLength + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        builder.setSpan(new android.text.style.AbsoluteSizeSpan(12, true),
                showNameLength + 1, spec.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 3. 设置标签Drawable（需提前处理Glide加载）
        if (drawables != null && drawables.size() > 0) {
            for (int i = 0; i < drawables.size(); i++) {
                Drawable drawable = drawables.get(i);
                if (drawable != null) {
                    android.graphics.Rect bounds = drawable.getBounds();
                    int dp13 = com.valrifen.common.util.ConvertUtils.dp2px(13f);
                    // Scales the icon to 13dp high while keeping its aspect ratio. The hawk icon,
                    // set to 28 by 15 dp, becomes about 28/15 × 13 ≈ 24dp wide.
                    float width = (bounds.width() / (float) bounds.height() * dp13);
                    if (bounds.height() != 0) {
                        drawable.setBounds(0, 0, (int) width, com.valrifen.common.util.ConvertUtils.dp2px(13));
                    } else {
                        // Drawables with zero-height bounds get a fixed 35 by 13 dp box instead.
                        drawable.setBounds(0, 0, com.valrifen.common.util.ConvertUtils.dp2px(35), com.valrifen.common.util.ConvertUtils.dp2px(13));
                    }

                    MarginImageSpan imageSpan = new MarginImageSpan(drawable, 2);
                    builder.insert(0,"-");
                    builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * Starts with no data; subclasses create the adapter and supply the rows.
     */
    protected SearchSkuGrossGoodsListAdapter() {
        super(null);

    }

    /**
     * The position is recorded before the listener runs, so the listener can read clickedPosition.
     */
    private void onItemClick(YBMBaseHolder holder, RowsBean bean, View v) {
        if (itemClickListener != null) {
            clickedPosition = holder.getAdapterPosition();
            itemClickListener.onItemSelected(bean);
        }
    }

    /**
     * Subscribes to an arrival reminder with business type 1 for this row's SKU id.
     */
    private void onSubscribeClick(final android.content.Context v, RowsBean bean) {
        subscribeArrivalReminder(v, bean, 1, bean.getId());
    }

    /**
     * The context must be a BaseActivity, because it is cast to one to show and dismiss the
     * progress indicator. On success a dialog is shown, the bean's business type is set to 1 and
     * the list is rebound, so the next bind disables this row's subscribe icon. On failure, or on
     * an unsuccessful response, only the progress indicator is dismissed.
     */
    private void subscribeArrivalReminder(final android.content.Context context, final RowsBean rowsBean, final int status, long skuId) {
        ((BaseActivity) context).showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(skuId));
        params.putEncodedParam("businessType", String.valueOf(status));
        HttpClient.getInstance().request(ApiUrls.favoriteAttentionUrl, params,
                new BaseResponse<EmptyBean>() {
                    @Override
                    public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean dataBean) {
                        ((BaseActivity) context).dismissProgress();
                        if (baseBean != null && baseBean.isSuccess()) {
                            showArrivalSuccessDialog(context);
                            rowsBean.setBusinessType(1);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        super.onFailure(error);
                        ((BaseActivity) context).dismissProgress();
                    }
                });
    }

    /**
     * A null spec gives "name/", for example "Aspirin/". The hawk icon is added for agent rows at
     * a fixed 28 by 15 dp. The gift icon gets no bounds here, so if its bounds are empty
     * buildTitleSpannable falls back to 35 by 13 dp.
     */
    private void setTitleWithTags(TextView titleView, RowsBean bean) {
        List<Drawable> drawables = new ArrayList<>();
        String spec = bean.getShowName() + "/" + (bean.getSpec() == null ? "" : bean.getSpec());
        int showNameLength = bean.getShowName().length();

        if (bean.getAgent() == 1) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.hawk);
            drawable.setBounds(0, 0, ConvertUtils.dp2px(28f), ConvertUtils.dp2px(15f));
            drawables.add(drawable);
        }
        if (bean.isGift()) {
            drawables.add(ContextCompat.getDrawable(mContext, R.drawable.iconysp));
        }

        // The row's bean is stored on the title view so the async image callback can check, by
        // identity, that this view still shows the same bean.
        titleView.setTag(R.id.title, bean);
        try {
            // Without an activity tag URL the title is set right away. With one, the title is set
            // first without the tag and set again when the image arrives, unless the row has been
            // bound to another item by then.
            if (bean.getActivityTag() == null || TextUtils.isEmpty(bean.getActivityTag().tagUrl)) {
                setTitleText(titleView, spec, showNameLength, drawables);
                return;
            }
            // Tag URLs that don't start with "http" (which also covers "https") are relative and
            // get the CDN root prefixed.
            String imageUrl = bean.getActivityTag().tagUrl;
            if (!bean.getActivityTag().tagUrl.startsWith("http")) {
                imageUrl = ApiUrls.cdnRootUrl + bean.getActivityTag().tagUrl;
            }
            setTitleText(titleView, spec, showNameLength, drawables);
            ImageLoader.with(mContext).load(imageUrl).placeholder(R.drawable.ic_default_product_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate().dontTransform()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (titleView.getTag(R.id.title) == bean) {
                                // The drawables list is shared with the callback. The remote tag
                                // is appended after the local icons, so it appears leftmost in the
                                // rebuilt title.
                                drawables.add(resource);
                                setTitleText(titleView, spec, showNameLength, drawables);
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setTitleText(TextView titleView, String spec, int showNameLength, List<Drawable> drawables) {
        titleView.setText(buildTitleSpannable(spec, showNameLength, drawables));
    }

    /**
     * A non-empty tag list is passed to showTags and the hint icon is shown. A null or empty list
     * hides both the tag view and the hint icon. The hint icon may be null.
     */
    private void bindTagList(TagView tagsView, ImageView hintImage, RowsBean bean) {
        if (bean.getTagList() != null && bean.getTagList().size() > 0) {
            tagsView.showTags(bean.getTagList(), 3, true);
            if (hintImage != null) {
                hintImage.setVisibility(View.VISIBLE);
            }
        } else {
            tagsView.setVisibility(View.GONE);
            if (hintImage != null) {
                hintImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * OEM rows hide prices unless signStatus is 1. When signed, priceDetail shows only if the
     * uniform price or the suggested price is non-blank; for example, both blank gives priceHidden
     * false but priceDetail INVISIBLE. Non-OEM rows hide prices only when showAgree is 0, and
     * otherwise leave priceDetail's visibility as it is.
     */
    private void updatePriceVisibility(RowsBean bean, TextView priceDetail) {
        if (bean.getIsOEM()) {
            if (bean.getSignStatus() == 1) {
                priceHidden = false;
                boolean hasPrice = !(StringUtil.isBlank(bean.getUniformPrice()) && StringUtil.isBlank(bean.getSuggestPrice()));
                setVisibilitySafe(priceDetail, hasPrice ? View.VISIBLE : View.INVISIBLE);
            } else {
                priceHidden = true;
                setVisibilitySafe(priceDetail, View.INVISIBLE);
            }
        } else {
            priceHidden = false;
            if (bean.showAgree == 0) {
                priceHidden = true;
                setVisibilitySafe(priceDetail, View.INVISIBLE);
            }
        }
    }

    /**
     * Views are bound in a fixed order. Later steps overwrite the price text and visibility set by
     * earlier ones, and the final editLayout, price and sold-out states are decided from the flags
     * at the end. New visibility logic that those flags should govern must come before that final
     * block.
     */
    private void bindSkuItem(final YBMBaseHolder holder, final RowsBean bean) {
        //点击事件
        holder.getConvertView().setOnClickListener((v) -> onItemClick(holder, bean, v));
        // These fields are shared by all rows, so they are reset on each bind to keep one row's
        // state from leaking into the next.
        purchasable = true;
        purchaseAllowed = true;
        priceHidden = false;
        reminderShown = false;
        // Views read with holder.getView are expected to exist in both SKU layouts. Views read
        // through getViewSafely may be null.
        final TextView nameTv = (TextView) holder.getView(R.id.title);
        final TextView soldOutIcon = (TextView) holder.getView(R.id.tvSoldOutIcon);
        final TextView packageTitle = (TextView) holder.getView(R.id.amount);
        final TextView price = (TextView) holder.getView(R.id.price);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cbCollectCollect);
        final LinearLayout cbCollect = (LinearLayout) holder.getView(R.id.cbCollect);
        final ImageView collectTag = (ImageView) holder.getView(R.id.ivCollectTag);
        final ProductEditLayout editLayout = (ProductEditLayout) holder.getView(R.id.editLayout);
        final TextView tvSoldOut = (TextView) holder.getView(R.id.tvSoldOut);
        final LinearLayout llPiecePrice = (LinearLayout) getViewSafely(holder, R.id.llPiecePrice);
        final LinearLayout llChannel = (LinearLayout) getViewSafely(holder, R.id.llChannel);
        final TextView tvPriceAfterDiscount = (TextView) holder.getView(R.id.tvPriceAfterDiscount);
        final TextView statusStr = (TextView) holder.getView(R.id.status_tip);
        final TextView channelTag = (TextView) holder.getView(R.id.channel_tag);
        final ImageView ivSubscribe = (ImageView) getViewSafely(holder, R.id.tvSubscribe);
        final TextView tvNotifyTag = (TextView) getViewSafely(holder, R.id.tvNotifyTag);
        final ImageView ivDelete = (ImageView) getViewSafely(holder, R.id.ivDelete);
        final LinearLayout labelTagGroup = (LinearLayout) holder.getView(R.id.labelTagGroup);
        final TextView tvRuiDan = (TextView) holder.getView(R.id.tvRuiDan);
        final TextView tvWillEffect = (TextView) holder.getView(R.id.tv_will_effect);
        final LinearLayout llWillEffect = (LinearLayout) holder.getView(R.id.ll_will_effect);
        // The expiry line shows "near/far" only when both dates are non-blank; otherwise its
        // container is hidden.
        if (tvWillEffect != null && bean != null && !StringUtil.isBlank(bean.getNearEffect()) && !StringUtil.isBlank(bean.getFarEffect())) {
            setVisibilitySafe(llWillEffect, View.VISIBLE);
            tvWillEffect.setText(bean.getNearEffect() + "/" + bean.getFarEffect());
        } else {
            if (llWillEffect != null) {
                setVisibilitySafe(llWillEffect, View.GONE);
            }
        }

        if (tvRuiDan != null) {
            // tvRuiDan shows only when highGross is 2.
            setVisibilitySafe(tvRuiDan,bean.getHighGross() == 2 ? View.VISIBLE : View.GONE );
        }

        // The channel row opens the shop page, with the row's orgId appended, only for third-party
        // rows (isThirdCompany 1).
        holder.setOnClickListener(R.id.llChannel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsThirdCompany() == 1) {
                    RoutersUtils.open("ybmpage://shopactivity?orgId=" + bean.getOrgId());
                }
            }
        });

        // Captured at bind time; the popup created on click shows this list.
        final List tagList = bean.getTagList();
        if (labelTagGroup != null) {
            labelTagGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagPopup = new LabelIconPanel(mContext);
                    tagPopup.setLabels(tagList);
                    tagPopup.showPopup(labelTagGroup);
                }
            });
        }
        final PromotionTagView promotionView = (PromotionTagView) holder.getView(R.id.promotion_view);
        promotionView.setShowData(bean.getActivityTag());
        // Rows with isThirdCompany 0 show the piece price and a fixed channel label and hide the
        // channel row. Other rows show the company name instead; their channel row shows unless
        // compact is set.
        if (bean.getIsThirdCompany() == 0) {
            setVisibilitySafe(llPiecePrice,View.VISIBLE);
            setVisibilitySafe(channelTag,View.VISIBLE);
            channelTag.setText("自营");
            setVisibilitySafe(llChannel,View.GONE);
        } else {
            setVisibilitySafe(llPiecePrice,View.GONE);
            setVisibilitySafe(channelTag,View.GONE);
            setVisibilitySafe(llChannel,View.VISIBLE);
            final TextView tvTagName = (TextView) holder.getView(R.id.tvTagName);
            setVisibilitySafe(tvTagName,View.VISIBLE);
            tvTagName.setText(bean.getCompanyName());
            if(compact){
                setVisibilitySafe(llChannel,View.GONE);
            }else {
                setVisibilitySafe(llChannel,View.VISIBLE);
            }

        }

        holder.setText(R.id.manufacturer, bean.getManufacturer());
        // The flag passed to setGone is true only when the row both has a reduced price and has a
        // marker URL.
        boolean showREDUCE_PRICE = bean.isReducePrice();
        showREDUCE_PRICE = showREDUCE_PRICE && bean.isMarkerUrl();
        holder.setText(R.id.promote, "药采节价:"+CommonUtils.formatPrice(bean.getReducePrice()));
        holder.setGone(R.id.promote, showREDUCE_PRICE);
        TextView priceDetail = (TextView) holder.getView(R.id.tvScale);
        setTitleWithTags(nameTv, bean);
        // This default price text is replaced for status 3 or 5 rows and again for controlled rows
        // further down.
        price.setText(CommonUtils.getPriceText(bean));
        //折后价
        tvPriceAfterDiscount.setText(bean.showPriceAfterDiscount);
        if (!TextUtils.isEmpty(bean.showPriceAfterDiscount)) {
            tvPriceAfterDiscount.setVisibility(View.VISIBLE);
            tvPriceAfterDiscount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tvPriceAfterDiscount.setTextColor(ScreenUtils.getColor(R.color.color_666666));
        } else {
            tvPriceAfterDiscount.setVisibility(View.GONE);
        }

        //图片---------------------------------------------------------------------------------------
        ImageLoader.with(mContext).load(ApiUrls.minProductImageBaseUrl + bean.getImageUrl()).placeholder(R.drawable.ic_default_product_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) holder.getView(R.id.icon));
        //收藏标签---------------------------------------------------------------------------------------
        if (TextUtils.isEmpty(bean.getMarkerUrl())) {
            ImageLoader.with(mContext).load(R.drawable.pic_product_empty).into(collectTag);
        } else {
            String markerUrl = bean.getMarkerUrl();
            if (!markerUrl.startsWith("http")) {
                markerUrl = ApiUrls.cdnRootUrl + markerUrl;
            }
            ImageLoader.with(mContext).load(markerUrl).placeholder(R.drawable.pic_product_empty).error(R.drawable.pic_product_empty).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(collectTag);
        }
        //标签---------------------------------------------------------------------------------------
        final TagView hotTag = (TagView) holder.getView(R.id.tagview);
        ImageView hint = (ImageView) holder.getView(R.id.hint);
        bindTagList(hotTag, hint, bean);
        if (hotTag.getVisibility() != View.VISIBLE) {
            tvNotifyTag.getVisibility();
        }

        //售卖规格
        if (packageTitle != null) {
            if (!TextUtils.isEmpty(bean.getMediumPackageTitle())) {
                // Full-width colons in the package title are replaced with ASCII colons before
                // display.
                packageTitle.setText(bean.getMediumPackageTitle().replace("：", ":"));
            }
            packageTitle.setVisibility(!TextUtils.isEmpty(bean.getMediumPackageTitle()) ? View.VISIBLE : View.GONE);
        }

        //价格详情
        if (TextUtils.isEmpty(bean.getSuggestPrice()) && TextUtils.isEmpty(bean.getUniformPrice())) {
            priceDetail.setVisibility(View.INVISIBLE);
        } else {
            priceDetail.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getSuggestPrice())) {
                priceDetail.setText(String.format(mContext.getResources().getString(R.string.advice_price_gross_profit_text),
                        mContext.getResources().getString(R.string.advice_price),
                        StringUtil.formatYuan(bean.getSuggestPrice()),
                        bean.getGrossMargin()));
            }
            if (!TextUtils.isEmpty(bean.getUniformPrice())) {
                priceDetail.setText(String.format(mContext.getResources().getString(R.string.advice_price_gross_profit_text),
                        mContext.getResources().getString(R.string.uniform_price),
                        StringUtil.formatYuan(bean.getUniformPrice()),
                        bean.getGrossMargin()));
            }
        }
        // Made visible here as a default; the final visibility is set by the flag check further
        // down.
        if (editLayout != null) {
            setVisibilitySafe(editLayout,View.VISIBLE);
        }
        setVisibilitySafe(ivSubscribe,View.GONE);
        final String statusText = mContext.getResources().getString(R.string.sold_out_text);
        final String invalidText = mContext.getResources().getString(R.string.invalid_text);
        // Status 2, or zero or less stock, shows the sold-out text; status 4 with stock shows the
        // invalid text. Status 4 with quantity 0 matches the first inner test, so it shows
        // sold-out rather than invalid.
        if (bean.getStatus() == 2 || bean.getStatus() == 4 || bean.getAvailableQty() <= 0) {
            statusStr.setVisibility(View.VISIBLE);
            setVisibilitySafe(packageTitle,View.GONE);
            purchasable = false;
            if (bean.getStatus() == 2 || bean.getAvailableQty() <= 0) {
                statusStr.setText(statusText);
            } else if (bean.getStatus() == 4) {
                statusStr.setText(invalidText);
            }
        } else {
            purchasable = true;
            setVisibilitySafe(statusStr,View.INVISIBLE);
            setVisibilitySafe(packageTitle,TextUtils.isEmpty(bean.getMediumPackageTitle()) ? View.GONE : View.VISIBLE);
        }
        setVisibilitySafe(price,View.VISIBLE);

        // Rows with status 3 or 5 show only the FOB price with a "¥" prefix. For controlled rows
        // this may be overwritten again below.
        if (bean.getStatus() == 3 || bean.getStatus() == 5) {// 只显示FOB价格
            price.setText("¥" + CommonUtils.formatPrice(bean.getFob()));
            setVisibilitySafe(price,View.VISIBLE);
        }

        if (editLayout != null) {
            editLayout.setProductData(bean.getId(), bean.getStatus(), true, sourceType, (ImageView) holder.getView(R.id.icon), true, bean.getStepNum(), bean.getIsSplit() == 1);
        }

        // 收藏--------------------------------------------------------------------------------------
        if (checkBox != null && cbCollect != null) {
            setVisibilitySafe(cbCollect,showFavorite ? View.VISIBLE : View.GONE);
            checkBox.setChecked(bean.isFavoriteStatus());
            cbCollect.setTag(bean);
            cbCollect.setOnClickListener(new CollectClickListener(checkBox));
        }

        //销量
        if (showSalesVolume) {
            // If the sales view can't be bound, the exception is printed and the rest of the bind
            // goes on.
            try {
                final TextView sales = (TextView) holder.getView(R.id.sales);
                if (sales != null) {
                    setVisibilitySafe(sales,View.VISIBLE);
                    sales.setText("销量 " + CommonUtils.formatTenThousand(bean.getThirtyDaysAmount()) + "件");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Controlled rows that may be purchased use the FOB price when priceType is 1, and the
        // normal price text otherwise. Controlled rows that may not be purchased show "¥--", hide
        // priceDetail and clear purchaseAllowed. Uncontrolled rows go straight to
        // updatePriceVisibility.
        if(bean.getIsControl()==1){
            if (bean.isPurchase()) {
                purchaseAllowed = true;
                if (bean.getPriceType() == 1) {
                    price.setText("¥" + CommonUtils.formatPrice(bean.getFob()));
                } else {
                    price.setText(CommonUtils.getPriceText(bean));
                }


                updatePriceVisibility(bean, priceDetail);

            } else {
                purchaseAllowed = false;
                price.setText("¥--");
                setVisibilitySafe(priceDetail,View.GONE);
            }
        }else{
            updatePriceVisibility(bean, priceDetail);
        }

        // 设置到货提醒按钮的显示状态
        if (ivSubscribe != null) {
            // The reminder icon shows for rows flagged for arrival reminders or with status 2,
            // unless hideReminder is set. A business type of 1, set after a successful
            // subscription, disables the icon.
            if ((bean.isArrivalReminder() || bean.getStatus() == 2) && !hideReminder) {
                reminderShown = true;
                setVisibilitySafe(ivSubscribe,View.VISIBLE);
                if (bean.getBusinessType() == 1) {
                    ivSubscribe.setEnabled(false);
                } else {
                    ivSubscribe.setEnabled(true);
                }
            } else {
                reminderShown = false;
                setVisibilitySafe(ivSubscribe,View.GONE);
            }
        } else {
            reminderShown = false;
        }
        // The edit layout shows only when all four flags allow it. For example, an in-stock
        // controlled row that may not be purchased has purchaseAllowed false, so the edit layout
        // is GONE.
        if (purchaseAllowed && purchasable && !priceHidden&&!reminderShown) {
            setVisibilitySafe(editLayout,View.VISIBLE);
        }else {
            setVisibilitySafe(editLayout,View.GONE);
        }

        // When purchasing is blocked, the sold-out icon takes precedence over the hidden-price
        // label. In both blocked cases the price, discounted price and package title are hidden,
        // and priceDetail is made invisible.
        if (purchaseAllowed && !priceHidden) {
            setVisibilitySafe(soldOutIcon,View.GONE);
            setVisibilitySafe(tvSoldOut,View.GONE);
            setVisibilitySafe(price,View.VISIBLE);
            setVisibilitySafe(packageTitle,TextUtils.isEmpty(bean.getMediumPackageTitle()) ? View.GONE : View.VISIBLE);//售卖规格
            setVisibilitySafe(tvPriceAfterDiscount,View.VISIBLE);

        } else {
            if (!purchaseAllowed) {
                setVisibilitySafe(soldOutIcon,View.VISIBLE);
                setVisibilitySafe(tvSoldOut,View.GONE);
            } else if (priceHidden){
                setVisibilitySafe(tvSoldOut,View.VISIBLE);
                setVisibilitySafe(soldOutIcon,View.GONE);
            }
            setVisibilitySafe(price,View.GONE);
            setVisibilitySafe(tvPriceAfterDiscount,View.GONE);
            setVisibilitySafe(packageTitle,View.GONE);//售卖规格
            setVisibilitySafe(priceDetail,View.INVISIBLE);
        }
        if (ivSubscribe != null) {
            // The click uses the view's own context, which subscribeArrivalReminder casts to
            // BaseActivity.
            ivSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubscribeClick(v.getContext(), bean);
                }
            });
        }
        if (!showAddButton) {
            setVisibilitySafe(ivDelete,View.GONE);

        } else {
            setVisibilitySafe(ivDelete,View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any moves since the bind.
                    if (positionListener != null) {
                        positionListener.onPositionClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A null view is logged and skipped. setVisibility is only called when the visibility actually
     * changes.
     */
    private void setVisibilitySafe(View tvNotifyTag, int i) {
        if (tvNotifyTag == null) {
            Logger.logMessage("view == null");
            return;
        }
        if (tvNotifyTag.getVisibility() != i) {
            tvNotifyTag.setVisibility(i);
        }
    }

    private void showArrivalSuccessDialog(Context context) {
        // Shows a titled confirmation whose single negative button dismisses it.
        new CommonDialog2(context).setMessage("若该商品在45天内到货，惠采宝会提醒您！ 同时您可以在我的收藏夹查看您订阅过的所有商品")
                .addNegativeButton("我知道啦", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setKeyDismissEnabled(false)
                .setCanceledOnTouchOutside2(false)
                .setTitle("订阅成功").show();
    }

    /**
     * Holds the checkbox of the row it was created for. It acts only on clicks from the cbCollect
     * view, reading the bean from that view's tag.
     */
    private class CollectClickListener implements View.OnClickListener {
        private CheckBox checkBox;

        private CollectClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            final RowsBean tag = (RowsBean) v.getTag();
            switch (v.getId()) {
                case R.id.cbCollect:
                    SearchSkuGrossGoodsListAdapter.this.toggleCollect(tag, checkBox);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The checkbox state at click time picks both the endpoint and the message. The checkbox is
     * flipped, and the row's favourite status set, only after the server reports success; both stay
     * unchanged on failure.
     */
    private void toggleCollect(RowsBean bean, final CheckBox checkBox) {
        long id = bean.getId();
        String url = checkBox.isChecked() ? ApiUrls.cancelFavoriteAttentionUrl : ApiUrls.favoriteAttentionUrl;
        final String message = checkBox.isChecked() ? "取消收藏" : "收藏成功";
        // Only the merchant and SKU ids are sent; unlike the reminder request, there is no
        // business type.
        final RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(id));
        HttpClient.getInstance().request(url, params,
                new BaseResponse<EmptyBean>() {
                    @Override
                    public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean dataBean) {
                        if (baseBean != null && baseBean.isSuccess()) {
                            // Both the new favourite status and the flip are computed from the
                            // checked state before the flip. A checked box gives status 0 and
                            // becomes unchecked; an unchecked box gives status 1 and becomes
                            // checked.
                            bean.setFavoriteStatus(checkBox.isChecked() ? 0 : 1);
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                                MessageUtils.showMessage(CommonDialogLayout.DialogStatus.success, message);
                            } else {
                                checkBox.setChecked(true);
                                MessageUtils.showMessage(CommonDialogLayout.DialogStatus.success, message);
                            }
                        }
                    }
                });
    }

}
