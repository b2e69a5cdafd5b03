/*
 * Binds one page of a product list into grid cells of two kinds: product cards (type 31) and link
 * cells (type 32) that open an H5 page. The constructor and setPageData cut the page at curPos out
 * of the full list, and convertItem sends each row to its binder by item type. A product card's
 * price text is written in several passes, and each later pass overwrites the earlier ones. The
 * title's icon spans may be finished later, once a remote tag image loads, and the tag strip's
 * layout depends on whether the item's neighbours in its group of three carry tags.
 */
package com.valrifen.adapter;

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
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.PromotionTagView;
import com.valrifen.view.TagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import app.constant.ApiUrls;
import image.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductGrid4Adapter extends YBMBaseMultiItemAdapter<RowsBean> {

    /**
     * Column count passed to TagView.showTags for every product card. The constructor fixes it at
     * 2.
     */
    private int tagColumns;

    /**
     * Reused holder for the current page. setPageData clears and refills it, then hands this same
     * list to setNewData.
     */
    private List<RowsBean> items;

    /**
     * The "×count" quantity label is written only while this is above zero.
     */
    private int showQuantity = 0;

    /**
     * The base adapter starts with an empty list, and setPageData then loads the requested page.
     * For example, curPos 2 with a page size of 4 shows items 8 to 11 of allItem.
     */
    public ProductGrid4Adapter(List<RowsBean> allItem, int curPos, int mGridPageSize) {
        super(new ArrayList<>());
        // These type numbers must match the cases in convertItem. An item whose type is not
        // registered here is never bound.
        addItemType(31, R.layout.item_product_grid_4);
        addItemType(32, R.layout.item_window_h5_link);
        tagColumns = 2;

        setPageData(allItem, curPos, mGridPageSize);
    }


    /**
     * Fills a product card. Price text is written in order (default, then status override, then
     * control rules, then the agreement text), so whichever applies last is what shows.
     */
    private void bindGridItem(YBMBaseHolder holder, final RowsBean bean) {
        // The listener is set again on every bind and captures the current bean, so a recycled
        // view reports the item it now shows. Clicks do nothing while no listener is set.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });

        ImageView iv_pic = holder.getView(R.id.iv_pic);
        ImageView markerUrl = holder.getView(R.id.iv_actity);
        ImageView off_shelf = holder.getView(R.id.iv_off_shelf);


        // Absolute http URLs load as given, and relative paths get IMAGE_BASE_URL prepended. A
        // null or empty marker loads the transparent drawable, so a recycled view does not keep
        // the previous item's marker.
        if (bean.getMarkerUrl() != null && bean.getMarkerUrl().startsWith("http")) {
            ImageLoader.with(mContext).load(bean.getMarkerUrl()).placeholder(R.drawable.transparent).error(R.drawable.transparent).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(markerUrl);
        } else {
            if (TextUtils.isEmpty(bean.getMarkerUrl()))
                ImageLoader.with(mContext).load(R.drawable.transparent).into(markerUrl);
            else
                ImageLoader.with(mContext).load(ApiUrls.IMAGE_BASE_URL + bean.getMarkerUrl()).placeholder(R.drawable.transparent).error(R.drawable.transparent).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(markerUrl);

        }
        // The reduced-price label is meant to show only when the item has a reduced price and its
        // marker flag is set.
        boolean isReducingVisible = bean.isReducePrice() && bean.isMarkerUrl();

        TextView tv_reduce = holder.getView(R.id.tv_reduce);
        // The layout lookup may return null, so the label is filled only when the view exists.
        if (tv_reduce != null) {
            holder.setText(R.id.tv_reduce, String.valueOf("药采节价:" + CommonUtils.formatPrice(bean.getReducePrice())));
            holder.setGone(R.id.tv_reduce, isReducingVisible);
        }
        ImageLoader.with(mContext).load(ApiUrls.PRODUCT_IMAGE_BASE_URL + bean.getImageUrl()).placeholder(R.drawable.default_product).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(iv_pic);

        TextView tv_price_size = holder.getView(R.id.tv_price);
        // The price view's original size is cached in its own tag on first bind. Later binds
        // restore it, because showSignAgreement shrinks the text to 12dp; without the restore, a
        // recycled view would keep the small size for ordinary prices.
        Object defaultPriceSize = tv_price_size.getTag(R.id.tv_price);
        if (defaultPriceSize == null) {
            tv_price_size.setTag(R.id.tv_price, tv_price_size.getTextSize());
        } else {
            tv_price_size.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultPriceSize);
        }
        holder.setText(R.id.tv_price, CommonUtils.getPriceText(bean));
        // Items with status 3 or 5 show the fob price instead of the default price text.
        if (bean.getStatus() == 3 || bean.getStatus() == 5) {
            holder.setText(R.id.tv_price, String.valueOf("¥" + CommonUtils.formatPrice(bean.getFob())));
        }

        String numText = "×" + bean.getProductNumber();
        if (showQuantity > 0) {
            holder.setText(R.id.iv_buy_time, numText);

        }

        // For controlled items, buyers with purchase rights see the fob price when priceType is 1
        // and the default text otherwise. Buyers without rights see the no-permission text, and
        // showSignAgreement is skipped, so that text is never replaced.
        if (bean.getIsControl() == 1) {
            if (bean.isPurchase()) {
                if (bean.getPriceType() == 1) {
                    holder.setText(R.id.tv_price, String.valueOf("¥" + CommonUtils.formatPrice(bean.getFob())));
                } else {
                    holder.setText(R.id.tv_price, CommonUtils.getPriceText(bean));
                }
                showSignAgreement(holder, bean);
            } else {
                holder.setText(R.id.tv_price, "暂无购买权限");
            }
        } else {
            showSignAgreement(holder, bean);
        }
        holder.setText(R.id.tv_name, bean.getShowName())
                .setText(R.id.tv_spec, bean.getSpec());
        // Status 2 or 4, or a stock of zero or less, shows the off-shelf badge and greys the
        // price. Otherwise the price is red and the badge is made INVISIBLE, which keeps its
        // layout space.
        if ((bean.getStatus() == 2 || bean.getStatus() == 4) || bean.getAvailableQty() <= 0) {

            off_shelf.setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_price, ScreenUtils.getColorRes(R.color.q_adbadb));
        } else {

            holder.setTextColor(R.id.tv_price, ScreenUtils.getColorRes(R.color.q_fa2626));
            off_shelf.setVisibility(View.INVISIBLE);
        }
        PromotionTagView ptv_hot_sale = holder.getView(R.id.ptv_hot_sale);
        ptv_hot_sale.setShowData(bean.getActivityTag());

        TextView tv_name = holder.getView(R.id.tv_name);
        setTitleWithIcons(tv_name, bean);
        TagView tag_view = holder.getView(R.id.tag_view);
        // The adapter position can be -1 while the view is being recycled; isAloneInRow then
        // treats the item as alone.
        tag_view.showTags(bean.getTagList(), tagColumns, isAloneInRow(holder.getAdapterPosition()));
    }

    /**
     * The two checks are independent, and both write the same text at 12dp, so either one is
     * enough to hide the price. bindGridItem restores the original size on the next bind.
     */
    private void showSignAgreement(YBMBaseHolder holder, RowsBean bean) {
        //需签署价格协议时用提示文字代替价格
        if (bean.getIsOEM() && bean.getSignStatus() != 1) {
            TextView tv_price = holder.getView(R.id.tv_price);
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.setText(R.id.tv_price, "价格签署协议可见");
        }

        if (bean.showAgree == 0) {
            TextView tv_price = holder.getView(R.id.tv_price);
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.setText(R.id.tv_price, "价格签署协议可见");
        }
    }

    /**
     * Tags the TextView with its bean so that a late image callback can tell whether the view
     * still shows this item. Local icons are collected first. When an activity tag image exists,
     * the spans are built only after it arrives, and until then the plain name set earlier stays.
     */
    private void setTitleWithIcons(TextView tv_name, RowsBean bean) {
        List<Drawable> drawables = new ArrayList<>();
        String title = bean.getShowName();
        tv_name.setTag(R.id.tv_name, bean);
        //代
        if (bean.getAgent() == 1) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_daipeisong);
            drawables.add(drawable);
        }
        //赠
        if (bean.isGift()) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.zheng_icon_small);
            drawables.add(drawable);
        }
        //自定义的--如果活动图片返回，则一起显示
        try {
            if (bean.getActivityTag() != null && !TextUtils.isEmpty(bean.getActivityTag().tagUrl)) {
                String url;
                if (bean.getActivityTag().tagUrl.startsWith("http")) {
                    url = bean.getActivityTag().tagUrl;
                } else {
                    url = ApiUrls.IMAGE_BASE_URL + bean.getActivityTag().tagUrl;
                }
                ImageLoader.with(mContext).load(url).placeholder(R.drawable.default_product)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate().dontTransform().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                            glideAnimation) {
                        // If the view was rebound to another item while the image loaded, the
                        // result is dropped so it does not land on the wrong title.
                        if (tv_name.getTag(R.id.tv_name) != bean) {
                            return;
                        }
                        // The remote image is added last, so buildTitleSpans places it first, in
                        // front of the local icons.
                        drawables.add(resource);
                        //这行代码不能在子线程中运行
                        setSpannedText(tv_name, title, drawables);

                    }

                });
            } else {
                setSpannedText(tv_name, title, drawables);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void setSpannedText(TextView view, String title, List<Drawable> drawables) {
        SpannableStringBuilder ssb = buildTitleSpans(title, drawables);
        // A null builder, returned when there are no icons, counts as empty, so the plain name
        // already set is kept.
        if (!TextUtils.isEmpty(ssb)) {
            view.setText(ssb);
        }
    }

    /**
     * Each pass inserts a "-" at index 0 and covers it with an image span, so icons appear in
     * reverse list order. For example, [agent, gift, remote] renders as remote, gift, agent, then
     * the title.
     */
    private SpannableStringBuilder buildTitleSpans(String title, List<Drawable> drawables) {
        if (drawables != null && drawables.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            for (int i = 0; i < drawables.size(); i++) {
                Drawable drawable = drawables.get(i);
                // Every icon is forced to 35×13 dp whatever its aspect ratio. The drawable's own
                // bounds are changed.
                drawable.setBounds(0, 0, ConvertUtils.dp2px(35), ConvertUtils.dp2px(13));
                MarginImageSpan imgSpan = new MarginImageSpan(drawable, 2);
                spannableStringBuilder.insert(0, "-");
                spannableStringBuilder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableStringBuilder;
        }
        return null;
    }


    /**
     * Item types other than 31 and 32 are left unbound.
     */
    @Override
    protected void convertItem(YBMBaseHolder holder, RowsBean item) {
        int type = item.getItemType();
        switch (type) {
            case 31:
                bindGridItem(holder, item);
                break;

            case 32:
                bindH5Link(holder, item);
                break;

            default:
                break;
        }
    }

    /**
     * Positions outside the data count as having no tags, so a missing neighbour at either end of
     * the list never blocks the alone-in-row result.
     */
    private boolean hasNoTags(int position) {
        if (getData() == null || getData().isEmpty() || position < 0 || position >= getData().size()) {
            return true;
        }

        RowsBean bean = getData().get(position);
        return bean == null || bean.getTagList() == null || bean.getTagList().isEmpty();
    }

    /**
     * Positions form groups of three (0–2, 3–5, …). The result is true only when this item and
     * both others in its group have no tags. For example, position 4 gives 4 % 3 = 1, so positions
     * 3 and 5 are checked. For -1, the Java remainder is -1, no case matches, both neighbours stay
     * -1, and the result is true.
     */
    private boolean isAloneInRow(int position) {
        if (!hasNoTags(position)) {
            return false;
        }

        int pos1 = -1, pos2 = -1;
        switch (position % 3) {
            case 0:
                pos1 = position + 1;
                pos2 = position + 2;
                break;
            case 1:
                pos1 = position - 1;
                pos2 = position + 1;
                break;
            case 2:
                pos1 = position - 2;
                pos2 = position - 1;
                break;
        }

        return hasNoTags(pos1) && hasNoTags(pos2);
    }

    /**
     * allItem must not be null. If startIndex is at or past the list size, the loop never runs and
     * the page is empty. A short last page just stops at the end of allItem.
     */
    public void setPageData(List<RowsBean> allItem, int curPos, int mGridPageSize) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        int startIndex = curPos * mGridPageSize;
        int endIndex = startIndex + mGridPageSize;
        for (int i = startIndex; i < allItem.size() && i < endIndex; i++) {
            items.add(allItem.get(i));
        }
        super.setNewData(items);
    }

    /**
     * A click on the cell concatenates the H5 base URL, a fixed path and the bean's appUrl, then
     * opens the common H5 route with that URL as its url parameter.
     */
    private void bindH5Link(YBMBaseHolder holder, final RowsBean bean) {
        holder.setOnClickListener(R.id.rl_quality_qualification, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ApiUrls.h5BaseUrl() + "/xyyvue/dist/#" + bean.appUrl;
                RoutersUtils.open("ybmpage://commonh5activity?cache=0&url=" + url);
            }
        });
    }

    /**
     * Null until setItemClickListener is called. Card clicks check for null before calling it.
     */
    protected ProductGrid4Adapter.GridItemClickListener itemClickListener = null;

    public void setItemClickListener(ProductGrid4Adapter.GridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the bean of the tapped product card.
     */
    public interface GridItemClickListener {
        void onItemClick(RowsBean bean);
    }

}
