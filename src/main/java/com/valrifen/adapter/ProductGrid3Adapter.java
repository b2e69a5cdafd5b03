/*
 * Binds product rows into grid cells, using either a two-column layout with a white or gray
 * background or a three-column layout that can also show a quantity. setPage cuts one page out of
 * a longer list and hands it to the adapter. convertItem then fills each cell: click tracking,
 * marker and product images, a chain of price-text overrides, and a name prefixed with inline
 * image badges. If the row has an activity tag image, the name is rebuilt when that image arrives,
 * and a view tag guards against recycled views. Whether the whole three-item row lacks tags is
 * computed from the position and passed to TagView.
 */
package com.valrifen.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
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

/**
 * 三列表展示的adapter适配器
 */
public class ProductGrid3Adapter extends GoodsListAdapter {

    private boolean whiteBackground;
    /**
     * Set only by the three-column constructor; only a value above zero writes the "×" quantity
     * into tv_number.
     */
    private int numberMode = 0;
    /**
     * Column count handed to TagView.showTags: 2 from the boolean constructor and 3 from the
     * numberMode constructor.
     */
    private int spanCount;

    /**
     * Picks the white or gray item layout and starts with an empty list.
     */
    public ProductGrid3Adapter(boolean whiteBackground) {
        super(whiteBackground ? R.layout.item_goods_grid_white : R.layout.item_goods_grid_gray, new ArrayList<RowsBean>());
        this.whiteBackground = whiteBackground;
        spanCount = 2;
    }

    /**
     * Three-column layout; the background flag is forced to false.
     */
    public ProductGrid3Adapter(int numberMode) {
        super(R.layout.item_goods_grid_3, new ArrayList<RowsBean>());
        this.whiteBackground = false;
        spanCount = 3;
        this.numberMode = numberMode;
    }



    /**
     * Builds the adapter as a two-column grid, then shows the requested page at once.
     */
    public ProductGrid3Adapter(boolean whiteBackground, List<RowsBean> pageData, int page, int pageSize) {
        this(whiteBackground);
        setPage(pageData, page, pageSize);
    }

    /**
     * Created on the first setPage call and reused by every later call.
     */
    private List<RowsBean> pageItems;
    /**
     * Shows one zero-based page of pageData: indexes page*pageSize up to but not including
     * (page+1)*pageSize, clipped to the list size. With pageSize 6, page 1 takes indexes 6 to 11,
     * and a page past the end yields an empty list. The same pageItems instance is cleared and passed to
     * setNewData on every call.
     */
    public void setPage(List<RowsBean> pageData, int page, int pageSize) {
        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        pageItems.clear();
        int index = page * pageSize;
        int end = index + pageSize;
        for (; index < pageData.size() && index < end; index++) {
            pageItems.add(pageData.get(index));
        }
        super.setNewData(pageItems);
    }

    /**
     * Price text is written in stages, and each later write wins: the base price, then the fob
     * price for status 3 or 5, then the controlled-item rules, then the agreement notice in
     * showAgreementPrice. Keep showAgreementPrice after the other price writes.
     */
    @Override
    protected void convertItem(final YBMBaseHolder holder, final RowsBean rowsBean) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener. Tracking is sent only when zhugeEventName is
                // non-empty, and clickedPosition is stored before the callback so the listener can
                // read it.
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
                    // Taken at click time rather than bind time, so it reflects any moves made
                    // after binding.
                    clickedPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(rowsBean);
                }
            }
        });

        final ImageView ivProduct = (ImageView) holder.getView(R.id.iv_product);
        final ImageView ivMarker = (ImageView) holder.getView(R.id.iv_marker);
        final ImageView ivOutOfStock = (ImageView) holder.getView(R.id.iv_outofstock);
        final TextView tvName = (TextView) holder.getView(R.id.tv_name);
        //商品角标
        if (rowsBean.getMarkerUrl() != null && rowsBean.getMarkerUrl().startsWith("http")) {
            // The marker has three cases: a URL starting with "http" is loaded as is; null or
            // empty shows the default image; any other value is treated as a path under
            // CDN_ROOT_URL (for example "m/1.png" becomes CDN_ROOT_URL + "m/1.png").
            ImageLoader.with(mContext).load(rowsBean.getMarkerUrl()).placeholder(R.drawable.img_class_default).error(R.drawable.img_class_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivMarker);
        } else if (TextUtils.isEmpty(rowsBean.getMarkerUrl())){
            ImageLoader.with(mContext).load(R.drawable.img_class_default).into(ivMarker);
        } else {
            ImageLoader.with(mContext).load(ApiUrls.CDN_ROOT_URL + rowsBean.getMarkerUrl()).placeholder(R.drawable.img_class_default).error(R.drawable.img_class_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivMarker);
        }
        // The reduced-price text is always written, but it is visible only when both flags hold.
        boolean isShowYCprice = rowsBean.isReducePrice() && rowsBean.isMarkerUrl();
        holder.setText(R.id.tv_yc_price, String.valueOf("药采节价:" + CommonUtils.formatPrice(rowsBean.getReducePrice())));
        holder.setGone(R.id.tv_yc_price, isShowYCprice);
        // The product image path is always prefixed with the base URL, with no "http" check as
        // there is for the marker.
        ImageLoader.with(mContext).load(ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + rowsBean.getImageUrl()).placeholder(R.drawable.shop_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivProduct);
        TextView tvPriceView = (TextView) holder.getView(R.id.tv_price);
        // The first bind stores the layout's original text size in pixels in a view tag. Every
        // bind then restores that size, which undoes the 12dip size that showAgreementPrice may
        // have set on a recycled view.
        if (tvPriceView.getTag(R.id.tv_price) == null) {
            tvPriceView.setTag(R.id.tv_price, tvPriceView.getTextSize());
        }
        tvPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tvPriceView.getTag(R.id.tv_price));
        holder.setText(R.id.tv_price, CommonUtils.getPriceText(rowsBean));
        //状态为3或5时显示fob价格
        if (rowsBean.getStatus() == 3 || rowsBean.getStatus() == 5) {
            holder.setText(R.id.tv_price, String.valueOf("¥" + CommonUtils.formatPrice(rowsBean.getFob())));
        }
        String num = "×" + rowsBean.getProductNumber();
        // With numberMode 0, tv_number is left untouched and keeps whatever text it had.
        if (numberMode > 0) {
            holder.setText(R.id.tv_number, num);
        }
        //受控商品按购买权限显示价格
        if (rowsBean.getIsControl() == 1) {
            // Without purchase rights, the no-permission text replaces any price and the agreement
            // check is skipped. With rights, priceType 1 shows fob, any other value shows the
            // regular price text, and the agreement notice may then override either.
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
        // The out-of-stock overlay shows for status 2 or 4, or when available quantity is 0 or
        // less. INVISIBLE in the other branch keeps the overlay's space in the layout.
        if (rowsBean.getStatus() == 2 || rowsBean.getStatus() == 4 || rowsBean.getAvailableQty() <= 0) {
            ivOutOfStock.setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_price, ScreenUtils.getColor(R.color.red));
        } else {
            ivOutOfStock.setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_price, ScreenUtils.getColor(R.color.red));
        }
        PromotionTagView promotionTagView = (PromotionTagView) holder.getView(R.id.promotion_tag_view);
        promotionTagView.setShowData(rowsBean.getActivityTag());
        // The plain name has just been set, so it stays on screen until a badge span replaces it.
        bindNameAndTags(tvName, rowsBean);
        TagView tagView = (TagView) holder.getView(R.id.tagview_product_allcategory);
        // The row check uses the holder's current adapter position.
        tagView.showTags(rowsBean.getTagList(), spanCount, isRowWithoutTags(holder.getAdapterPosition()));
    }


    /**
     * 绑定商品名称和tag
     */
    private void bindNameAndTags(final TextView tvName, final RowsBean rowsBean) {
        // Badges collect in this order: agent, gift, then the activity tag when it loads.
        // buildNameSpan inserts each one at the front, so the last badge in the list ends up
        // leftmost.
        final List<Drawable> drawableList = new ArrayList<>();
        final String name = rowsBean.getShowName();
        // Ties the view to this row. The async callback compares by identity and drops its result
        // if the view has since been bound to another row.
        tvName.setTag(R.id.tv_name, rowsBean);
        //代理标记
        if (rowsBean.getAgent() == 1) {

            Drawable dArrent = ContextCompat.getDrawable(mContext, R.drawable.corner_as_agent);
            // Gives the agent badge a 28x15dp aspect ratio, which buildNameSpan later rescales to
            // a height of 13dp.
            dArrent.setBounds(0, 0, ConvertUtils.dp2px(28), ConvertUtils.dp2px(15));
            drawableList.add(dArrent);
        }
        //赠品标记
        if (rowsBean.isGift()) {
            drawableList.add(ContextCompat.getDrawable(mContext, R.drawable.gift_tag));
        }
        // Any Throwable from loading or span building is printed, and the name stays as plain
        // text.
        try {
            if (rowsBean.getActivityTag() != null && !TextUtils.isEmpty(rowsBean.getActivityTag().tagUrl)) {
                String url = rowsBean.getActivityTag().tagUrl;
                if (!rowsBean.getActivityTag().tagUrl.startsWith("http")) {
                    url = ApiUrls.CDN_ROOT_URL + rowsBean.getActivityTag().tagUrl;
                }
                ImageLoader.with(mContext).load(url).placeholder(R.drawable.shop_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                        .dontTransform().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(final GlideDrawable tagDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (tvName.getTag(R.id.tv_name) != rowsBean) {
                            return;
                        }
                        drawableList.add(tagDrawable);
                        setNameSpan(tvName, name, drawableList);
                    }
                });
            } else {
                // With no activity tag the span is built right away. If the list is empty,
                // buildNameSpan returns null and the text is left alone.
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
        SpannableStringBuilder ssb = buildNameSpan(name, drawableList);
        // Null from buildNameSpan counts as empty, so the existing text is kept.
        if (!TextUtils.isEmpty(ssb)){
            tvName.setText(ssb);
        }

    }

    /**
     *生成带图片的名称
     */
    private SpannableStringBuilder buildNameSpan(String name, List<Drawable> drawableList) {
        if (drawableList != null && drawableList.size() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(name);
            for (int i = 0; i < drawableList.size(); i++) {
                Drawable drawable = drawableList.get(i);
                if (drawable != null) {
                    Rect rect = drawable.getBounds();
                    // Height is fixed at 13dp and width keeps the current aspect ratio: 28x15dp
                    // bounds give a width of about 24.3dp (in px, truncated). A drawable whose
                    // bounds are still empty falls back to 35x13dp.
                    int h = ConvertUtils.dp2px(13);
                    int w = (int) ((float) rect.width() / (float) rect.height() * h);
                    if (rect.height() != 0) {
                        drawable.setBounds(0, 0, w, ConvertUtils.dp2px(13));
                    } else {
                        drawable.setBounds(0, 0, ConvertUtils.dp2px(35), ConvertUtils.dp2px(13));
                    }
                    MarginImageSpan imgSpan = new MarginImageSpan(drawable, 2);

                    // Each badge inserts a "-" at index 0 and spans an image over that one
                    // character. Badges already placed shift one place to the right.
                    ssb.insert(0, "-");
                    ssb.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return ssb;
        }
        return null;
    }


    /**
     * 检测当前商品Tag信息是否为空
     */
    private boolean isItemWithoutTags(int position) {
        // Returns true when the data is null or empty, the position is out of range (such as -1 or
        // past the end), the row is null, or its tag list is null or empty.
        boolean withoutTags = false;
        if (getData() != null && !getData().isEmpty()) {
            if (position >= 0 && position < getData().size()) {
                RowsBean rowsBean = getData().get(position);
                if (rowsBean != null && rowsBean.getTagList() != null && !rowsBean.getTagList().isEmpty()) {
                    withoutTags = false;
                } else {
                    withoutTags = true;
                }
            } else {
                withoutTags = true;
            }
        } else {
            withoutTags = true;
        }
        return withoutTags;
    }

    /**
     * 判断当前商品同一行的list是否有标签
     * 如果当前商品不为空 且同一行的list也都为空 则return true;
     */
    private boolean isRowWithoutTags(int position) {
        // Rows are grouped in threes by position % 3, whatever spanCount is. Position 4 checks
        // positions 3 and 5, and a missing neighbor at the end counts as having no tags. Position
        // -1 gives remainder -1, so no case matches, l and r stay -1, and the result is true.
        boolean isItemWithoutTags = isItemWithoutTags(position);
        if (isItemWithoutTags) {
            int l = -1, r = -1;
            switch (position % 3) {
                case 0: {
                    l = position + 2;
                    r = position + 1;
                    break;
                }
                case 1: {
                    l = position + 1;
                    r = position - 1;
                    break;
                }
                case 2: {
                    l = position - 2;
                    r = position - 1;
                    break;
                }
            }
            if (isItemWithoutTags(l) && isItemWithoutTags(r)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 签署后显示正常价格 未签署显示 价格签署协议可见
     */
    private void showAgreementPrice(YBMBaseHolder helper, RowsBean rowsBean) {
        // For an OEM item whose signStatus is not 1, or whenever showAgree is 0, the notice
        // replaces any price at 12dip. Both checks write the same text.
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
