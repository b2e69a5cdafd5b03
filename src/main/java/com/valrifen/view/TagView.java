/*
 * Shows up to three product tags in one horizontal row, keeping only as many as fit the measured
 * width. showTags first clears old children and any pending delayed add. For a null or empty list
 * it hides the row and adds one invisible placeholder. Otherwise it calls addTagViews at once, or
 * 50 ms later through pendingLayout if the row has no measured width yet. addTagViews adds tags
 * built by createTagView, which styles each tag from its uiType, and drops the first tag that
 * overflows; setTags and setTagsWithLimit pass visibilityIfHide as false, so an empty list leaves
 * the row INVISIBLE.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.pabrlib.R;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.common.util.ConvertUtils;

import java.util.List;

public class TagView extends LinearLayout {

    /**
     * Holds the last delayed add posted by showTags, so the next showTags call can cancel it
     * before rebuilding; the field stays set after the runnable has run.
     */
    private Runnable pendingLayout;

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        // Tags line up from the left and are centered vertically, so tags of different heights
        // share one middle line.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * 显示商品的标签
     * 展示 1 个或 2 个标签，最多显示3个，如果第3个显示不全，就只显示2个；否则显示3个
     *
     * @param tags
     * @param visibilityIfHide 当 tags 为 null 或 empty 时，View 的可见性：GONE or INVISIBLE
     */
    public void showTags(@Nullable List<LabelIconBean> tags, int maxVisibleCount, boolean visibilityIfHide) {
        // 每次切换，先移除所有的 view 和上次未执行的延迟添加，然后再添加
        removeCallbacks(pendingLayout);
        removeAllViews();

        if (tags == null || tags.size() <= 0) {
            // 当没有数据时，显式是隐藏（GONE 或 INVISIBLE）
            setVisibility(visibilityIfHide ? View.GONE : View.INVISIBLE);
            // 添加一个空 view
            addView(createTagView(null));
            return;
        }

        setVisibility(View.VISIBLE);

        // A zero measured width means the row has not been measured yet, so the add waits 50 ms
        // for layout. If the width is still zero then, addTagViews keeps only the first tag,
        // because the first tag is never removed.
        if (getMeasuredWidth() == 0) {
            // 当 View 还未 measure 或 layout 完成时, 延迟 50ms 再添加标签到 View 中
            postDelayed(pendingLayout = () -> layoutTagsNow(tags), 50);
        } else {
            // 已经测量完成，直接显示
            addTagViews(tags);
        }
    }

    private void layoutTagsNow(List tags) {
        addTagViews(tags);
    }

    private void addTagViews(@NonNull List<LabelIconBean> tags) {
        // showTags clears all children before any add, so this check only stops a call that
        // arrives after tags were already added, and prevents duplicates.
        if (getChildCount() != 0) {
            // 存在子 view，直接返回不添加
            return;
        }

        // 获取已经测量好的宽度
        int containerWidth = getMeasuredWidth();
        int totalMeasuredWidth = 0;
        for (int index = 0; index < tags.size(); index++) {
            // 最多只展示 3 个
            if (index >= 3) {
                // Stops once index reaches 3, so at most three tags are added, however long the
                // list is.
                return;
            }

            TextView tagView = createTagView(tags.get(index));
            // 添加子 view
            addView(tagView);
            // 测量子 view 的宽度
            LayoutParams params = (LayoutParams) tagView.getLayoutParams();
            tagView.measure(params.width, params.height);
            // 获取当前 view 已经占用的宽度
            int extraWidth = params.leftMargin + params.rightMargin + tagView.getMeasuredWidth();
            // Running width of the tags so far, margins included. Example: in a 200 px row, tags
            // taking 80, 70 and 60 px give totals 80, 150 and 210, so the third is removed and two
            // remain.
            totalMeasuredWidth += extraWidth;
            // Index 0 is exempt, so a single tag wider than the row is still kept.
            if (totalMeasuredWidth > containerWidth && index != 0) {
                // 当最后一个超出了容器宽度，删除
                removeViewAt(getChildCount() - 1);
                break;
            }
        }
    }

    /**
     * Builds one 10 dp single-line tag, ellipsized at the end, with 3 dp side padding and a 4 dp
     * right margin. A null bean gives an empty, INVISIBLE placeholder in the common style.
     */
    private TextView createTagView(@Nullable LabelIconBean bean) {
        TextView tagView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, ConvertUtils.dp2px(4), 0);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setLayoutParams(lp);
        tagView.setPadding(ConvertUtils.dp2px(3), 0, ConvertUtils.dp2px(3), 0);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        int backgroundRes = R.drawable.bg_tag_common;
        int textColorRes = R.color.gray_text_common;
        if (bean != null) {
            tagView.setText(bean.name);
            // uiType 1, 2 and 3 each pick their own background and text color, 4 keeps the common
            // gray style, and 5 builds its own drawable. Any other value uses the default branch's
            // style.
            switch (bean.uiType) {
                case 1:
                    backgroundRes = R.drawable.bg_tag_bottom_price;
                    textColorRes = R.color.white;
                    break;
                case 2:
                    backgroundRes = R.drawable.bg_tag_seckill;
                    textColorRes = R.color.r_FF344A;
                    break;
                case 3:
                    backgroundRes = R.drawable.bg_tag_beauty;
                    textColorRes = R.color.r_FF2844;
                    break;
                case 4:
                    // 使用默认样式
                    break;
                case 5:
                    // Type 5 draws a filled rectangle with a 0.5 dp stroke and 1.5 dp corners in
                    // code. It returns early, so the resource background and color applied after
                    // the switch are skipped.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor("#0D00B3B3"));
                    gradientDrawable.setStroke(ConvertUtils.dp2px(0.5f), Color.parseColor("#8000B3B3"));
                    gradientDrawable.setCornerRadius(ConvertUtils.dp2px(1.5f));
                    tagView.setBackground(gradientDrawable);
                    tagView.setTextColor(getResources().getColor(R.color.dolphingreen));
                    return tagView;
                default:
                    backgroundRes = R.drawable.bg_tag_exclusive_offer;
                    textColorRes = R.color.r_FF7400;
                    break;
            }

        } else {
            // 添加空 view 的时候标志已经被隐藏
            tagView.setText("");
            tagView.setVisibility(INVISIBLE);
        }

        // Applied after the switch, so every case except 5, including the null placeholder, gets a
        // background and a text color.
        tagView.setBackgroundResource(backgroundRes);
        tagView.setTextColor(getResources().getColor(textColorRes));

        return tagView;
    }

    public void setTags(@Nullable List<LabelIconBean> tags) {
        setTagsWithLimit(tags, 3);
    }

    public void setTagsWithLimit(@Nullable List<LabelIconBean> tags, int maxVisibleCount) {
        showTags(tags, maxVisibleCount, false);
    }
}
