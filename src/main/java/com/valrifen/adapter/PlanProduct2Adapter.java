/*
 * Binds plan products in a layout with a check box, a quantity editor and an image, reusing the
 * listeners held by the base class. Each bind writes the name as two-size rich text, enlarges the
 * whole-number part of the price in red, and sets stock status hints. Checking a row writes
 * isChecked back into the bean and notifies checkListener. getCheckedQuantities later reads those
 * flags to build a productId-to-quantity map. License state is applied last and can override the
 * price visibility set earlier in the bind.
 */
package com.valrifen.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.PlanProductInfoBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.view.ProductEditLayout2;
import com.valrifen.view.SwipeMenuLayout;

import image.ImageLoader;
import app.constant.ApiUrls;
import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanProduct2Adapter extends PlanProductAdapter {

    public PlanProduct2Adapter(List<PlanProductInfoBean> data) {
        super(R.layout.item_plan_product2, data);
    }

    /**
     * 创建改变颜色和字号的文字
     *
     * @param textView  文本框
     * @param inputText 富文本对的文字
     */
    private SpannableStringBuilder createHighlightText(final TextView textView, String inputText, int highlightLength) {
        // Example: name "ABC" with spec "10mg" gives "ABC/10mg" and highlightLength 3. The
        // clickable span covers "/10mg" (3 to 8), the 16dp span covers "ABC/" (0 to 4) and the
        // 12dp span covers "10mg" (4 to 8). If setSpan throws, the error is reported and the
        // builder comes back with whatever spans were already set.
        SpannableStringBuilder highlightText = new SpannableStringBuilder(inputText);
        try {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // 重新设置文本颜色
                    ds.setColor(ScreenUtils.getColorRes(R.color.color_c8202426));
                    // 去除文字下划线
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.DEFAULT);
                }
            };
            // onClick is empty because the span is used only for its updateDrawState restyling;
            // LinkMovementMethod below is what lets such spans take taps.
            highlightText.setSpan(clickableSpan, highlightLength, highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Highlight colour 0 is fully transparent, so tapping the span shows no selection
            // tint.
            textView.setHighlightColor(0);
            textView.setText(highlightText);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            int textSize1 = 16;
            int textSize2 = 12;

            // These size spans are added after the setText above, which is why setHighlightedText
            // sets the returned builder again. The +1 puts the "/" separator into the larger part.
            highlightText.setSpan(new AbsoluteSizeSpan(textSize1, true), 0, highlightLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            highlightText.setSpan(new AbsoluteSizeSpan(textSize2, true), highlightLength + 1, inputText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            ErrorReporter.reportException(e);
        }
        return highlightText;
    }

    /**
     * 按授权状态切换等级提示、价格和数量的显示
     *
     * @param helper
     */
    private void updateVisibility(YBMBaseHolder helper) {
        TextView tvLevel = helper.getView(R.id.tv_level);
        // With a valid license only the level hint is hidden, and price and quantity keep the
        // state convertItem gave them. Without one, the hint is shown and price and quantity get
        // setGone(..., false), the same value the base class passes for the price in that case.
        boolean hasGot = LicenseManager.getInstance().isLicenseValid();
        if (hasGot) {
            tvLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setVisibility(View.VISIBLE);
            helper.setGone(R.id.tv_price, false);
            helper.setGone(R.id.tv_quantity, false);
        }
    }

    private void setProductNameText(TextView view, PlanProductInfoBean bean) {
        // The highlight length is the name's length, so the split falls at the "/". convertItem
        // has already replaced an empty name with "暂无", so a length of 0 comes only from other
        // callers.
        setHighlightedText(view, bean.productName + "/" + bean.spec, TextUtils.isEmpty(bean.productName) ? 0 : bean.productName.length());
    }

    private void setHighlightedText(final TextView richTextView, String inputText, int highlightLength) {
        SpannableStringBuilder richText = createHighlightText(richTextView, inputText, highlightLength);
        richTextView.setText(richText);
    }

    private void setPriceText(TextView view, String price) {
        // Example: "¥12.50" gives start 3, so characters 1 to 3 ("12") are styled. With no "."
        // start is -1, setSpan throws, setStyledText's catch reports it, and the plain text set on
        // the next line stays.
        int start = price.indexOf(".");
        view.setText(price);
        setStyledText(view, price, 1, start);
    }

    @Override
    protected void convertItem(final YBMBaseHolder helper, final PlanProductInfoBean bean) {
        ((SwipeMenuLayout) helper.itemView).setExpandListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swipeListener != null)
                    swipeListener.onSwipe(helper.getAdapterPosition());
            }
        });
        // Writes the placeholder into the bean itself, so the rest of this bind and any later
        // reader of the bean see it.
        if (TextUtils.isEmpty(bean.productName)) {
            bean.productName = "暂无";
        }
        TextView tv_product_name = helper.getView(R.id.tv_product_name);
        // Plain text is set first and then replaced by the styled version on the next line.
        tv_product_name.setText(bean.productName + "/" + bean.spec);
        setProductNameText(tv_product_name, bean);
        helper.setText(R.id.tv_manufactory, bean.manufacturer);
        final TextView tv_price = helper.getView(R.id.tv_price);
        String price = bean.fob;

        setPriceText(tv_price, "¥" + CommonUtils.formatPriceString(price));
        // Statuses 2 and 4 map below to the norm_stock and short_goods strings. The check-area
        // flag needs isCart == 1 and neither status, and the status-hint flag is true only for
        // these two.
        boolean productStatus = (bean.productStatus == 2 ||
                bean.productStatus == 4);
        helper.setGone(R.id.ll_check, bean.isCart == 1 && !productStatus);
        String clsOut = mContext.getResources().getString(R.string.norm_stock);
        String shortGoods = mContext.getResources().getString(R.string.short_goods);
        helper.setGone(R.id.product_abstract, productStatus);
        helper.setText(R.id.product_abstract, bean.productStatus == 2 ?
                clsOut : bean.productStatus == 4 ?
                shortGoods : "");

        final CheckBox cbCheck = helper.getView(R.id.cbCheck);

        ProductEditLayout2 pel = helper.getView(R.id.tv_quantity);
        pel.bindDefault(bean);

        ImageView img = helper.getView(R.id.iv_img);

        // Hidden when fob is empty; updateVisibility at the end of this method can still change it
        // when no license is held.
        tv_price.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);

        ImageLoader.with(mContext)
                .load(ApiUrls.minProductImageBaseUrl + bean.photo)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_product)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(img);
        // The listener is removed before setChecked so that restoring a recycled box's state
        // neither fires the previous bean's callback nor marks this bean as changed.
        cbCheck.setOnCheckedChangeListener(null);
        cbCheck.setChecked(bean.isChecked == 1);
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new state in the bean, so a rebind restores it and
                // getCheckedQuantities counts it.
                if (isChecked) {
                    bean.isChecked = 1;
                } else {
                    bean.isChecked = 0;
                }
                if (checkListener != null) {
                    checkListener.onCheckChanged(isChecked, bean);
                }
            }
        });
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onItemClick(helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.tv_item_activity_plan_list_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swipeListener != null) {
                    ((SwipeMenuLayout) helper.itemView).closeMenu();
                    swipeListener.onDelete(helper.getAdapterPosition());
                }
            }
        });

        // Runs last on purpose, so license-based visibility wins over the empty-price check above.
        updateVisibility(helper);
    }


    /**
     * Keys and values are strings built by concatenation. Null rows and rows with isChecked other
     * than 1 are skipped, a repeated productId keeps the later row's quantity, and no checked rows
     * give an empty map.
     */
    public Map<String, String> getCheckedQuantities() {
        Map<String, String> quantities = new HashMap<>();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            PlanProductInfoBean data = mData.get(i);
            if (data != null && data.isChecked == 1)
                quantities.put(data.productId + "", data.purchaseNumber + "");
        }
        return quantities;
    }


    /**
     * Colours the characters from size up to endIndex red and draws them at 20sp. It is skipped
     * for empty text or text exactly size characters long, such as a bare "¥" with size 1. On a
     * span error the view keeps its previous text.
     */
    public void setStyledText(TextView tvPrice, String originText, final int size, final int endIndex) {
        String text = originText;

        if (!TextUtils.isEmpty(text) && text.length() != size) {
            try {
                SpannableString styledText = new SpannableString(text);
                styledText.setSpan(new ForegroundColorSpan(ScreenUtils.getColorRes(R.color.color_fa2828)) {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // The size is set inside updateDrawState, not with a separate size
                                // span, so it applies only over this colour span's range.
                                ds.setTextSize(CommonUtils.spToPx(20));
                            }
                        },
                        size, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(styledText);
            } catch (Exception e) {
                ErrorReporter.reportException(e);
            }
        }
    }


}
