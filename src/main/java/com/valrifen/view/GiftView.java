/*
 * Lists a product's gift SKUs as stacked rows. Each row has a gift icon and an ellipsized name on
 * the left and the count with its unit on the right. showGifts caps how many rows are shown. For
 * an empty list it leaves one blank row, so an invisible view still reserves space. The text color
 * of every row comes from colorType, which setGifts stores before building.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrifen.bean.GiftSkulist;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.xyyreport.R;

import java.util.List;

public class GiftView extends LinearLayout {
    private int colorType;

    public GiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null skuItem gives a row with empty texts, used as the placeholder. The name takes
     * whatever width the count leaves, and both cells are 25dp tall.
     */
    private LinearLayout createSkuRow(GiftSkulist skuItem) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams skuNameParams = new LinearLayout.LayoutParams(0, ConvertUtils.dp2px(25));
        skuNameParams.weight = 1.0f;

        TextView skuName = new TextView(getContext());
        skuName.setLayoutParams(skuNameParams);
        Drawable drawable = getResources().getDrawable(com.valrifen.xyyreport.R.drawable.shape_gift_icon);
        skuName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        skuName.setCompoundDrawablePadding(ConvertUtils.dp2px(7));
        skuName.setPadding(ConvertUtils.dp2px(1), 0, ConvertUtils.dp2px(1), 0);
        skuName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        skuName.setTextColor(getResources().getColor(getColorRes(colorType)));
        skuName.setSingleLine();
        skuName.setMaxLines(1);
        skuName.setEllipsize(TextUtils.TruncateAt.END);
        skuName.setText(skuItem != null ? skuItem.showName : "");

        LinearLayout.LayoutParams skuCountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(25));
        TextView skuCount = new TextView(getContext());
        skuCount.setLayoutParams(skuCountParams);
        skuCount.setPadding(ConvertUtils.dp2px(1), 0, ConvertUtils.dp2px(1), 0);
        skuCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        skuCount.setTextColor(getResources().getColor(getColorRes(colorType)));
        skuCount.setText(skuItem != null ? skuItem.skuCount + skuItem.productUnit : "");

        rowLayout.addView(skuName);
        rowLayout.addView(skuCount);
        return rowLayout;
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setGifts(List<GiftSkulist> gifts, int maxCount, int colorType) {
        this.colorType = colorType;
        showGifts(gifts, maxCount, colorType, false);
    }

    /**
     * Row colors use the colorType field, not this method's argument, so a direct call keeps the
     * color set by the last setGifts.
     */
    public void showGifts(List<GiftSkulist> gifts, int maxItems, int colorType, boolean goneWhenEmpty) {
        removeAllViews();
        // With no gifts the view is either removed from layout (goneWhenEmpty) or made invisible.
        // In the invisible case, the blank row keeps one row's height reserved.
        if (gifts == null || gifts.size() <= 0) {
            setVisibility(goneWhenEmpty ? View.GONE : View.INVISIBLE);
            addView(createSkuRow(null)); // 隐藏的时候，填充一个、为了显示隐藏的位置要占上去
            return;
        }
        setVisibility(View.VISIBLE);
        // A limit of 0 or below means 3. Example: five gifts with maxItems 0 show the first three;
        // two gifts with maxItems 4 show both.
        if (maxItems <= 0) maxItems = 3;
        int maxIndex = Math.min(maxItems, gifts.size());
        for (int i = 0; i < maxIndex; i++) {
            addView(createSkuRow(gifts.get(i)));
        }
    }

    public int getColorRes(int colorType) {
        // Types 2, 3 and 4 use the red text color resource; every other value uses text_292933.
        if (colorType == 2 || colorType == 3 || colorType == 4) {
            return com.valrifen.xyyreport.R.color.text_audit_product_active_red;
        } else {
            return R.color.text_292933;
        }
    }


}
