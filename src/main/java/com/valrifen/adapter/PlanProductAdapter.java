/*
 * Base adapter for plan products shown in swipeable rows; it holds the three listener fields that
 * its subclass also uses. Each bind styles the name as two-size rich text and shows the historical
 * price and the restock quantity. Taps on the price area go to onPriceClick and taps on the
 * content go to onItemClick. Swipe-open and delete go to the swipe listener, with the row position
 * read at click time. Price and level-hint visibility follow the license check, which runs last;
 * checkListener is stored here but only PlanProduct2Adapter's check box fires it.
 */
package com.valrifen.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.PlanProductInfoBean;
import com.valrifen.utils.LicenseManager;
import com.valrifen.view.SwipeMenuLayout;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.util.List;

public class PlanProductAdapter extends YBMBaseAdapter<PlanProductInfoBean> {

    /**
     * Protected so that PlanProduct2Adapter's binding calls the same listeners. Any of the three
     * may be null, and each call site checks before calling.
     */
    protected ItemActionListener itemListener;
    protected CheckListener checkListener;
    protected SwipeListener swipeListener;

    public PlanProductAdapter(int layoutResId, List<PlanProductInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * 创建改变颜色和字号的文字
     *
     * @param textView  文本框
     * @param inputText 富文本对的文字
     */
    private SpannableStringBuilder createHighlightText(final TextView textView, String inputText, int highlightLength) {
        // For "ABC/10mg" with length 3, "/10mg" is recoloured through the clickable span, "ABC/"
        // becomes 16dp and "10mg" 12dp. Errors from setSpan are reported, not thrown.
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
            highlightText.setSpan(clickableSpan, highlightLength, highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(0);
            textView.setText(highlightText);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            int textSize1 = 16;
            int textSize2 = 12;

            // Added after the setText above, which is why setHighlightedText sets the returned
            // builder on the view again.
            highlightText.setSpan(new AbsoluteSizeSpan(textSize1, true), 0, highlightLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            highlightText.setSpan(new AbsoluteSizeSpan(textSize2, true), highlightLength + 1, inputText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            ErrorReporter.reportException(e);
        }
        return highlightText;
    }

    /**
     * 按授权状态切换价格和等级提示的显示
     *
     * @param helper
     */
    private void updateVisibility(YBMBaseHolder helper) {
        // With a valid license the price flag is true and the level-hint flag false; without one
        // they are reversed, so the two views trade places.
        boolean hasGot = LicenseManager.getInstance().isLicenseValid();
        helper.setGone(R.id.tv_price, hasGot);
        helper.setGone(R.id.tv_level, !hasGot);
    }

    private void setProductNameText(TextView view, PlanProductInfoBean bean) {
        setHighlightedText(view, bean.productName + "/" + bean.spec, TextUtils.isEmpty(bean.productName) ? 0 : bean.productName.length());
    }

    private void setHighlightedText(final TextView richTextView, String inputText, int highlightLength) {
        SpannableStringBuilder richText = createHighlightText(richTextView, inputText, highlightLength);
        richTextView.setText(richText);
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
        if (TextUtils.isEmpty(bean.productName)) {
            // Written into the bean, so the name text and the highlight length below both use the
            // placeholder.
            bean.productName = "暂无";
        }
        TextView tv_product_name = helper.getView(R.id.tv_product_name);
        tv_product_name.setText(bean.productName + "/" + bean.spec);
        setProductNameText(tv_product_name, bean);
        helper.setText(R.id.tv_manufactory, bean.manufacturer);
        // The "历史价格:" prefix stays in both cases; only the value after it changes.
        helper.setText(R.id.tv_price, TextUtils.isEmpty(bean.getPrice()) ? "历史价格:暂无" : "历史价格:¥" + bean.price);
        TextView tv_quantity = helper.getView(R.id.tv_quantity);
        tv_quantity.setText("补货数量：" + bean.purchaseNumber);
        // Both the price text and its surrounding frame report onPriceClick, so a tap anywhere in
        // the price area reaches the same handler.
        helper.getView(R.id.tv_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onPriceClick(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.fl_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onPriceClick(helper.getAdapterPosition());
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

        // Runs last so the license state decides price visibility after all the texts are set.
        updateVisibility(helper);
    }


    /**
     * Listeners may be set at any time, because each click reads the field when it happens.
     */
    public void setOnItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setOnCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface SwipeListener {
        void onSwipe(int position);

        void onDelete(int position);
    }

    public interface CheckListener {
        void onCheckChanged(boolean checked, PlanProductInfoBean bean);
    }

    public interface ItemActionListener {
        void onItemClick(int position);

        void onPriceClick(int position);
    }

}
