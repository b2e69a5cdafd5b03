/*
 * Binds product rows into three-per-row grid cells whose width is calculated from the screen width
 * and adjustable margins. A null row becomes an invisible placeholder. Each other row gets click
 * tracking, a white or transparent background, images, price text chosen through the same override
 * chain, and a name prefixed with badges sized to the name text. The activity tag is loaded as a
 * bitmap and scaled to the name view's height. License validity then decides whether tv_price or
 * ll_price_layout is shown.
 */
package com.valrifen.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.widget.RoundLinearLayout;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.view.PromotionTagView;
import com.valrifen.view.TagView;
import com.valrifen.view.MarginImageSpan;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import image.ImageLoader;

public class ProductGrid3AdapterCms extends GoodsListAdapter {

    /**
     * Read on every bind, so a change applies only to cells bound afterwards.
     */
    private boolean whiteBackground = false;
    private int numberMode = 0;
    /**
     * Always 2 here; it is passed to TagView.showTags.
     */
    private int spanCount;


    /*
     * 外边距，内边距
     * */
    private int outerLeft = 10;
    /**
     * These values go through toPx at bind time. Defaults are 10 for each outer margin and 0 for
     * each inner margin.
     */
    private int outerRight = 10;
    private int innerLeft = 0;
    private int innerRight = 0;

    /**
     * The base class gets an empty list, then the mData field is pointed at the caller's list, so
     * the adapter reads that list object directly.
     */
    public ProductGrid3AdapterCms(List<RowsBean> mData) {
        super(R.layout.item_goods_grid_white, new ArrayList<RowsBean>());
        this.mData = mData;
        spanCount = 2;
    }


    public void setWhiteBackground(boolean whiteBackground) {
        this.whiteBackground = whiteBackground;
    }


    /**
     * Affects only cells bound afterwards; nothing here triggers a rebind.
     */
    public void setOuterMargins(int outerLeft, int outerRight) {
        this.outerLeft = outerLeft;
        this.outerRight = outerRight;
    }

    public void setInnerMargins(int innerLeft, int innerRight) {
        this.innerLeft = innerLeft;
        this.innerRight = innerRight;
    }

    @Override
    protected void convertItem(final YBMBaseHolder holder, final RowsBean rowsBean) {
        // A null row hides the cell but keeps its slot. Its views keep whatever the last bind left
        // in them.
        if (rowsBean == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = holder.getConvertView().getLayoutParams();
            // Width is a third of what remains after the four margins, with integer division. If
            // toPx gives 30 for each outer margin and 0 for each inner margin, a 1080px screen
            // gives (1080-60)/3 = 340px.
            int itemWidth = (ScreenUtils.getScreenWidth() - toPx(outerLeft) - toPx(outerRight) - toPx(innerLeft) - toPx(innerRight)) / 3;
            lp.width = itemWidth;
            holder.getConvertView().setLayoutParams(lp);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same click flow as the non-null rows: tracking only when zhugeEventName is
                    // set, and the position is stored before the callback.
                    if (itemClickListener != null) {
                        JSONObject properties = new JSONObject();
                        try {
                            properties.put("id", rowsBean.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(rowsBean.zhugeEventName)) {
                            AppTracker.trackRowsWithProps(
                                    rowsBean.zhugeEventName,
                                    properties,
                                    rowsBean);
                        }
                        clickedPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(rowsBean);
                    }
                }
            });
            RoundLinearLayout container = (RoundLinearLayout) holder.getView(R.id.ll_container);
            // Transparent background when the flag is false.
            if (whiteBackground) {
                container.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                container.setBackgroundColor(Color.parseColor("#00000000"));
            }
            final ImageView ivProduct = (ImageView) holder.getView(R.id.iv_product);
            final ImageView ivMarker = (ImageView) holder.getView(R.id.iv_marker);
            final ImageView ivOutOfStock = (ImageView) holder.getView(R.id.iv_outofstock);
            final TextView tvName = (TextView) holder.getView(R.id.tv_name);
            //商品角标
            if (rowsBean.getMarkerUrl() != null && rowsBean.getMarkerUrl().startsWith("http")) {
                ImageLoader.with(mContext).load(rowsBean.getMarkerUrl()).placeholder(R.drawable.img_class_default).error(R.drawable.img_class_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivMarker);
            } else if (TextUtils.isEmpty(rowsBean.getMarkerUrl())) {
                ImageLoader.with(mContext).load(R.drawable.img_class_default).into(ivMarker);
            } else {
                ImageLoader.with(mContext).load(ApiUrls.CDN_ROOT_URL + rowsBean.getMarkerUrl()).placeholder(R.drawable.img_class_default).error(R.drawable.img_class_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivMarker);
            }
            boolean isShowYCprice = rowsBean.isReducePrice() && rowsBean.isMarkerUrl();
            holder.setText(R.id.tv_yc_price, String.valueOf("药采节价:" + CommonUtils.formatPrice(rowsBean.getReducePrice())));
            holder.setGone(R.id.tv_yc_price, isShowYCprice);
            ImageLoader.with(mContext).load(ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + rowsBean.getImageUrl()).placeholder(R.drawable.shop_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivProduct);
            // There is no size restore here. showAgreementPrice restores the size, but it is
            // skipped for controlled items the user may not purchase.
            holder.setText(R.id.tv_price, CommonUtils.getPriceText(rowsBean));
            //状态为3或5时显示fob价格
            if (rowsBean.getStatus() == 3 || rowsBean.getStatus() == 5) {
                holder.setText(R.id.tv_price, String.valueOf("¥" + CommonUtils.formatPrice(rowsBean.getFob())));
            }
            String num = "×" + rowsBean.getProductNumber();
            if (numberMode > 0) {
                holder.setText(R.id.tv_number, num);
            }
            //受控商品按购买权限显示价格
            if (rowsBean.getIsControl() == 1) {
                // Without purchase rights, the no-permission text stands. With them, priceType 1
                // shows fob and any other value shows the regular price, then the agreement check
                // may override.
                if (rowsBean.isPurchase()) {
                    if (rowsBean.getPriceType() == 1) {
                        holder.setText(R.id.tv_price, String.valueOf("¥" + CommonUtils.formatPrice(rowsBean.getFob())));
                    } else {
                        holder.setText(R.id.tv_price, CommonUtils.getPriceText(rowsBean));
                    }
                    showAgreementPrice(holder, rowsBean);
                } else {
                    holder.setText(R.id.tv_price, "暂无购买权限");
                }
            } else {
                showAgreementPrice(holder, rowsBean);
            }
            //商品名称
            holder.setText(R.id.tv_name, rowsBean.getShowName())



                    //规格
                    .setText(R.id.tv_sku, rowsBean.getSpec());
            // Overlay shows for status 2 or 4, or when available quantity is 0 or less.
            if (rowsBean.getStatus() == 2 || rowsBean.getStatus() == 4 || rowsBean.getAvailableQty() <= 0) {
                ivOutOfStock.setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.tv_price, ScreenUtils.getColor(R.color.red));
            } else {
                ivOutOfStock.setVisibility(View.INVISIBLE);
                holder.setTextColor(R.id.tv_price, ScreenUtils.getColor(R.color.red));
            }
            PromotionTagView promotionTagView = (PromotionTagView) holder.getView(R.id.promotion_tag_view);
            promotionTagView.setShowData(rowsBean.getActivityTag());
            bindNameAndTags(tvName, rowsBean);
            TagView tagView = (TagView) holder.getView(R.id.tagview_product_allcategory);
            // The row-level no-tags flag is always false in this adapter.
            tagView.showTags(rowsBean.getTagList(), spanCount, false);

            // Runs last, so the license decides which price view is visible regardless of the text
            // chosen above.
            updatePriceVisibility(holder);
        }
    }

    /**
     * 绑定商品名称和tag
     */
    private void bindNameAndTags(final TextView tvName, final RowsBean rowsBean) {
        final List<Drawable> drawableList = new ArrayList<>();
        final String name = rowsBean.getShowName();
        // The async callback drops its bitmap if this view has been rebound to another row.
        tvName.setTag(R.id.tv_name, rowsBean);
        //代理标记
        if (rowsBean.getAgent() == 1) {
            drawableList.add(ContextCompat.getDrawable(mContext, R.drawable.corner_as_agent));
        }
        //赠品标记
        if (rowsBean.isGift()) {
            drawableList.add(ContextCompat.getDrawable(mContext, R.drawable.gift_tag));
        }

        try {
            if (rowsBean.getActivityTag() != null && !TextUtils.isEmpty(rowsBean.getActivityTag().tagUrl)) {
                String url = rowsBean.getActivityTag().tagUrl;
                if (!rowsBean.getActivityTag().tagUrl.startsWith("http")) {
                    url = ApiUrls.CDN_ROOT_URL + rowsBean.getActivityTag().tagUrl;
                }
                // asBitmap makes the callback receive a Bitmap, which is scaled against the name
                // view's measured height before it joins the badge list.
                ImageLoader.with(mContext).load(url).asBitmap().placeholder(R.drawable.shop_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                        .dontTransform().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (tvName.getTag(R.id.tv_name) != rowsBean) {
                            return;
                        }
                        drawableList.add(GlideImageUtils.scaleBitmapToDrawable(mContext, resource, tvName.getMeasuredHeight()));
                        setNameSpan(tvName, name, drawableList);
                    }
                });
            } else {
                setNameSpan(tvName, name, drawableList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 商品名称
     */
    private void setNameSpan(TextView tvName, String name, List<Drawable> drawableList) {
        SpannableStringBuilder ssb = buildNameSpan(tvName, name, drawableList);
        if (!TextUtils.isEmpty(ssb)) {
            tvName.setText(ssb);
        }

    }

    /**
     * 生成带图片的名称
     */
    private SpannableStringBuilder buildNameSpan(TextView tvName, String name, List<Drawable> drawableList) {
        // Returns null when the name is null or there are no badges, and setNameSpan then leaves
        // the text unchanged.
        if (name != null && drawableList != null && drawableList.size() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(name);
            for (int i = 0; i < drawableList.size(); i++) {
                Drawable drawable = drawableList.get(i);
                if (drawable != null) {
                    // Badges are scaled so their height matches the text size. With a textSize of
                    // 36px and an intrinsic size of 90x45, width is 90/45*36+0.5 = 72.5, giving
                    // 72, and height is 36.5, giving 36.
                    float textSize = tvName.getTextSize();
                    // 计算缩小后图片的宽度
                    int width = (int) ((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight() * textSize + 0.5);
                    // 将图片缩小
                    drawable.setBounds(0, 0, width, (int) (textSize + 0.5));
                    MarginImageSpan imgSpan = new MarginImageSpan(drawable, 2);

                    // Each badge inserts a "-" at index 0 covered by its image span, so later
                    // badges in the list end up further left.
                    ssb.insert(0, "-");
                    ssb.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return ssb;
        }
        return null;
    }

    private void updatePriceVisibility(YBMBaseHolder holder){
        // The two calls take opposite flags, so tv_price and ll_price_layout always end up in
        // opposite states.
        holder.setGone(R.id.tv_price, LicenseManager.getInstance().isLicenseValid());
        holder.setGone(R.id.ll_price_layout, !LicenseManager.getInstance().isLicenseValid());
    }

    /**
     * 签署后显示正常价格 未签署显示 价格签署协议可见
     */
    private void showAgreementPrice(YBMBaseHolder helper, RowsBean rowsBean) {
        TextView priceView = (TextView) helper.getView(R.id.tv_price);
        // The first bind stores the layout's original pixel size. Later binds restore it before
        // the 12dip notice may shrink it again.
        Object defaultSize = priceView.getTag(R.id.tv_price);
        if (defaultSize == null) {
            priceView.setTag(R.id.tv_price, priceView.getTextSize());
        } else {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultSize);
        }
        // For an OEM item whose signStatus is not 1, or whenever showAgree is 0, the 12dip notice
        // replaces any price written earlier.
        if (rowsBean.getIsOEM() && rowsBean.getSignStatus() != 1) {
            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            helper.setText(R.id.tv_price, "价格签署协议可见");
        }
        if (rowsBean.showAgree == 0) {
            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            helper.setText(R.id.tv_price, "价格签署协议可见");
        }
    }
}
