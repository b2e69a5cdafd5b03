/*
 * Binds product rows of two kinds into a grid. Type 11 cards span three columns and carry a tag
 * strip whose layout depends on their neighbours; type 31 big-image cards span one column.
 * onAttachedToRecyclerView installs the span lookup, and convertItem sends each row to bindTagItem
 * or bindPlainItem, both of which pass into bindCommonItem for the shared card content. Price text
 * is written in several passes and the last one wins. The title gets icon spans, possibly after an
 * image load guarded by a view tag. Clicks are tracked, record the tapped position, then reach the
 * listener.
 */
package com.valrifen.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.ProductEditLayout;
import com.valrifen.view.PromotionTagView;
import com.valrifen.view.TagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import app.constant.ApiUrls;
import app.analytics.AppTracker;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductMultiAdapter extends YBMBaseMultiItemAdapter<RowsBean> {

    /**
     * Position of the last tapped card, set only when a listener is present. Stays -1 until then.
     */
    protected int selectedPosition = -1;

    /**
     * Passed as-is to ProductEditLayout.setProductData on every bind.
     */
    protected int columnCount = 4;

    protected ProductMultiAdapter.ItemClickListener itemClickListener = null;

    /**
     * Column count given to TagView.showTags for both card types.
     */
    private int tagSpan;

    public ProductMultiAdapter(List<RowsBean> data) {
        super(data);
        addItemType(11, R.layout.item_product_multi);
        addItemType(31, R.layout.item_product_multi_big_image);
        tagSpan = 3;
    }

    /**
     * Type 11 cards work out whether they sit alone in their group of three. The medium text
     * becomes "/" plus the title, which reads "/null" for a null title, but bindCommonItem hides
     * that view whenever the title is empty.
     */
    private void bindTagItem(YBMBaseHolder holder, RowsBean bean) {
        TagView tag_view = holder.getView(R.id.tag_view);
        tag_view.showTags(bean.getTagList(), tagSpan, isAloneInRow(holder.getAdapterPosition()));
        bindCommonItem(holder, bean, "/" + bean.getMediumPackageTitle(), bean.getSpec());
    }


    /**
     * Type 31 cards always pass false for alone-in-row and skip the neighbour check.
     */
    private void bindPlainItem(YBMBaseHolder holder, RowsBean bean) {
        TagView tag_view = holder.getView(R.id.tag_view);
        tag_view.showTags(bean.getTagList(), tagSpan, false);
        bindCommonItem(holder, bean, "/" + bean.getMediumPackageTitle(), bean.getSpec());
    }


    /**
     * Any position outside the data, or an item with a null or empty tag list, counts as tagless.
     */
    private boolean hasNoTags(int position) {
        if (getData() == null || getData().isEmpty() || position < 0 || position >= getData().size()) {
            return true;
        }

        RowsBean bean = getData().get(position);
        return bean == null || bean.getTagList() == null || bean.getTagList().isEmpty();
    }

    /**
     * Groups positions in threes and is true only when the whole group lacks tags. For example,
     * position 2 gives 2 % 3 = 2, so positions 0 and 1 are checked. A negative position matches no
     * case, and both neighbours stay -1.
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
     * Shared binding for both card types. medium and spec come from the caller, while every other
     * value is read from the bean.
     */
    private void bindCommonItem(YBMBaseHolder holder, RowsBean bean, String medium, String spec) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON holds only the product id. If put fails, the error is printed and
                // tracking still runs with whatever the object holds.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", bean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Tracking depends only on the event name and runs even when no click listener is
                // set.
                if (!TextUtils.isEmpty(bean.zhugeEventName)) {
                    AppTracker.trackRowsWithProps(bean.zhugeEventName, obj, bean);
                }
                if (itemClickListener != null) {
                    // selectedPosition is updated before the callback, so the listener can read
                    // the new value.
                    selectedPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(bean);
                }
            }
        });

        ImageView iv_pic = holder.getView(R.id.iv_pic);
        ImageView markerUrl = holder.getView(R.id.iv_actity);
        TextView tvResult = holder.getView(R.id.tvResult);
        TextView tvMedium = holder.getView(R.id.tv_mink);
        ProductEditLayout productEditLayout = holder.getView(R.id.lay_product_item_edit);
        TextView tv_name = holder.getView(R.id.tv_name);



        // Absolute http marker URLs load as given, and relative ones get IMAGE_BASE_URL prepended.
        // A null or empty marker falls to the transparent drawable, so a recycled card loses the
        // old marker.
        if (bean.getMarkerUrl() != null && bean.getMarkerUrl().startsWith("http")) {
            ImageLoader.with(mContext).load(bean.getMarkerUrl()).placeholder(R.drawable.transparent).error(R.drawable.transparent).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(markerUrl);
        } else {
            if (TextUtils.isEmpty(bean.getMarkerUrl()))
                ImageLoader.with(mContext).load(R.drawable.transparent).into(markerUrl);
            else
                ImageLoader.with(mContext).load(ApiUrls.IMAGE_BASE_URL + bean.getMarkerUrl()).placeholder(R.drawable.transparent).error(R.drawable.transparent).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(markerUrl);

        }
        boolean isReducingVisible = bean.isReducePrice() && bean.isMarkerUrl();
        // The reduced-price label is filled every time, and isReducingVisible is passed as its
        // visibility flag; it is true only when both reduce flags are set.
        holder.setText(R.id.tv_reduce, String.valueOf("药采节价:" + CommonUtils.formatPrice(bean.getReducePrice())));
        holder.setGone(R.id.tv_reduce, isReducingVisible);


        // This adapter builds the picture URL from getProductImg.
        ImageLoader.with(mContext).load(ApiUrls.PRODUCT_IMAGE_BASE_URL + bean.getProductImg()).placeholder(R.drawable.default_product).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(iv_pic);

        holder.setText(R.id.tv_price, CommonUtils.getPriceText(bean));
        // Statuses 3 and 5 replace the default price text with the fob price. The control rules
        // below may overwrite it again.
        if (bean.getStatus() == 3 || bean.getStatus() == 5) {
            holder.setText(R.id.tv_price, String.valueOf("¥" + CommonUtils.formatPrice(bean.getFob())));
        }

        if (tvMedium != null) {
            tvMedium.setText(medium);
            // 控制是否显示中包装规格
            tvMedium.setVisibility(!TextUtils.isEmpty(bean.getMediumPackageTitle()) ? View.VISIBLE : View.GONE);
        }

        // True whenever the price may be shown (uncontrolled, or controlled with purchase rights).
        // ProductEditLayout receives it.
        boolean isIdentity = false;
        if (bean.getIsControl() == 1) {
            if (bean.isPurchase()) {
                if (bean.getPriceType() == 1) {
                    holder.setText(R.id.tv_price, String.valueOf("¥" + CommonUtils.formatPrice(bean.getFob())));
                } else {
                    holder.setText(R.id.tv_price, CommonUtils.getPriceText(bean));
                }
                isIdentity = true;
                showSignAgreement(holder, bean);
            } else {
                holder.setText(R.id.tv_price, "暂无购买权限");
                View view_line = holder.getView(R.id.view_line);
                if (view_line != null) {
                    view_line.setVisibility(View.GONE);
                }
            }
        } else {
            isIdentity = true;
            showSignAgreement(holder, bean);
        }
        holder.setText(R.id.tv_name, bean.getShowName()).setText(R.id.tv_spec, spec);
        // The result label stays hidden while the item is not sold out and has stock. Otherwise it
        // shows the sold-out text for status 2 and the no-item text for any other status.
        if (!bean.isSoldOut() && bean.getAvailableQty() > 0) {
            tvResult.setVisibility(View.INVISIBLE);
        } else {
            String soldstr = mContext.getResources().getString(R.string.sold_out_text);
            String notitemstr = mContext.getResources().getString(R.string.no_item_text);
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(bean.getStatus() == 2 ? soldstr : notitemstr);
        }
        PromotionTagView ptv_hot_sale = holder.getView(R.id.ptv_hot_sale);
        ptv_hot_sale.setShowData(bean.getActivityTag());

        setTitleWithIcons(tv_name, bean);
        // The edit layout is optional in the card layouts, so it is filled only when present.
        if (productEditLayout != null) {
            productEditLayout.setProductData(bean.getId(), bean.getStatus(),
                    isIdentity, columnCount, (ImageView) holder.getView(R.id.icon),
                    true, bean.getStepNum(), bean.getIsSplit() == 1);
        }
    }

    /**
     * Both checks write the same hint and either one is enough. The 12dp size lives in a span
     * rather than on the TextView, so the next bind's plain price keeps the view's normal size.
     */
    private void showSignAgreement(YBMBaseHolder holder, RowsBean bean) {
        //需签署价格协议时用提示文字代替价格
        if (bean.getIsOEM() && bean.getSignStatus() != 1) {
            // The span ends at length - 1, which leaves the trailing space at default size.
            SpannableString s = new SpannableString("价格签署协议可见 ");
            // The second argument true makes the size 12 dip, not 12 px.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            s.setSpan(ass, 0, s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, s);
        }

        if (bean.showAgree == 0) {
            SpannableString s = new SpannableString("价格签署协议可见 ");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            s.setSpan(ass, 0, s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, s);
        }
    }

    private void setTitleWithIcons(TextView tv_product_pull_new_title, RowsBean bean) {
        List<Drawable> drawables = new ArrayList<>();
        String title = bean.getShowName();
        // The bean in this tag lets the image callback detect that the view was rebound.
        tv_product_pull_new_title.setTag(R.id.tv_name, bean);
        //代
        if (bean.getAgent() == 1) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_daipeisong);
            // Explicit 28×15 dp bounds let buildTitleSpans keep this icon's shape: the height
            // becomes 13dp and the width 13 × 28 / 15, about 24dp.
            drawable.setBounds(0, 0, ConvertUtils.dp2px(28), ConvertUtils.dp2px(15));
            drawables.add(drawable);
        }
        //赠
        if (bean.isGift()) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.zheng_icon_small);
            // This drawable gets no bounds here; a new Drawable's bounds start empty, so
            // buildTitleSpans falls back to 35×13 dp for it.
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
                        // A rebound view means this image belongs to an earlier item, so it is
                        // dropped.
                        if (tv_product_pull_new_title.getTag(R.id.tv_name) != bean) {
                            return;
                        }
                        drawables.add(resource);
                        //这行代码不能在子线程中运行
                        setSpannedText(tv_product_pull_new_title, title, drawables);

                    }

                });
            } else {
                setSpannedText(tv_product_pull_new_title, title, drawables);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void setSpannedText(TextView view, String title, List<Drawable> drawables) {
        SpannableStringBuilder ssb = buildTitleSpans(title, drawables);
        // A null result (no icons) counts as empty, and the existing text is kept.
        if (!TextUtils.isEmpty(ssb)) {
            view.setText(ssb);
        }
    }

    /**
     * Icons are inserted at index 0 one by one, so the list is shown in reverse, with a remote
     * image added last appearing first.
     */
    private SpannableStringBuilder buildTitleSpans(String title, List<Drawable> drawables) {
        if (drawables != null && drawables.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            for (int i = 0; i < drawables.size(); i++) {
                Drawable drawable = drawables.get(i);
                // Null drawables are skipped and add no placeholder character.
                if (drawable != null) {
                    Rect bounds = drawable.getBounds();
                    int height = ConvertUtils.dp2px(13);
                    // Width scales with the drawable's own aspect ratio at a fixed 13dp height. It
                    // is computed before the zero check but used only when the height is nonzero.
                    int width = (int) (height * ((float) bounds.width() / (float) bounds.height()));
                    if (bounds.height() != 0) {
                        drawable.setBounds(0, 0, width, ConvertUtils.dp2px(13));
                    } else {
                        drawable.setBounds(0, 0, ConvertUtils.dp2px(35), ConvertUtils.dp2px(13));
                    }

                    MarginImageSpan imgSpan = new MarginImageSpan(drawable, 2);
                    spannableStringBuilder.insert(0, "-");
                    spannableStringBuilder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableStringBuilder;
        }
        return null;
    }


    @Override
    protected void convertItem(YBMBaseHolder holder, RowsBean item) {
        int type = item.getItemType();
        switch (type) {
            case 11:
                bindTagItem(holder, item);
                break;

            case 31:
                bindPlainItem(holder, item);
                break;

            default:
                break;
        }
    }

    /**
     * The lookup is installed only under a GridLayoutManager; other layout managers are left as
     * they are.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.
                    SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Type 11 rows take three spans and all other types take one.
                    if (getItemViewType(position) == 11) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // 框架内置的固定视图类型
        if (type == 1365 || type == 273 || type == 819 || type == 546) {
            return true;
        }
        return false;
    }

    public interface ItemClickListener {
        void onItemClick(RowsBean bean);
    }

    /**
     * Replaces any earlier listener. Null disables the click callback and the selectedPosition
     * update.
     */
    public void setItemClickListener(ProductMultiAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface EditListener {
    }

    private ProductMultiAdapter.EditListener editListener;

    /**
     * Stores the edit listener for this adapter.
     */
    public void setEditListener(ProductMultiAdapter.EditListener editListener) {
        this.editListener = editListener;
    }
}
