/*
 * Lays out product tags in a horizontal row by count alone, with no width measuring. showTags
 * clears previous children and, for a null or empty list, hides the row behind one invisible
 * placeholder. Otherwise it adds the first N tags, where N comes from maxVisibleCount and falls
 * back to 3 when that value is zero or negative. createTagView styles each tag from its uiType;
 * setTags and setTagsWithLimit pass visibilityIfHide as false, so an empty list leaves the row
 * INVISIBLE.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.pabrlib.R;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.common.util.ConvertUtils;

import app.util.ScreenUtils;

import java.util.List;

public class TradingSnapshotTagView extends LinearLayout {

    public TradingSnapshotTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
    }

    /**
     * 显示商品的标签
     * 最多显示 maxVisibleCount 个，maxVisibleCount 不大于 0 时最多显示3个
     *
     * @param tags
     * @param visibilityIfHide 当 tags 为 null 或 empty 时，View 的可见性：GONE or INVISIBLE
     */
    public void showTags(@Nullable List<LabelIconBean> tags, int maxVisibleCount, boolean visibilityIfHide) {
        // 每次切换，先移除所有的 view，然后再添加
        removeAllViews();

        if (tags == null || tags.size() <= 0) {
            // 当没有数据时，显式是隐藏（GONE 或 INVISIBLE）
            setVisibility(visibilityIfHide ? View.GONE : View.INVISIBLE);
            // 添加一个空 view
            addView(createTagView(null));
            return;
        }

        setVisibility(View.VISIBLE);

        // 显示最多 maxVisibleCount 个
        int prepareItemCount = Math.min(maxVisibleCount <= 0 ? 3 : maxVisibleCount, tags.size());
        for (int i = 0; i < prepareItemCount; i++) {
            LabelIconBean tag = tags.get(i);
            TextView tagView = createTagView(tag);
            addView(tagView);
        }
    }

    /**
     * Builds the same 10 dp single-line shape as TagView's tags, but without ellipsizing and with
     * 4 dp side and 1 dp vertical padding. The starting text color here is white; the placeholder
     * and unlisted types switch it to gray.
     */
    private TextView createTagView(@Nullable LabelIconBean bean) {
        TextView tagView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, ConvertUtils.dp2px(4), 0);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine();
        tagView.setLayoutParams(lp);
        tagView.setPadding(ScreenUtils.dp2px(4), ScreenUtils.dp2px(1), ScreenUtils.dp2px(4), ScreenUtils.dp2px(1));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        int backgroundRes = R.drawable.bg_tag_common;
        int textColorRes = R.color.white;
        if (bean != null) {
            tagView.setText(bean.name);
            // uiType 5 changes only the background and keeps white text, and types 1 to 3 set both
            // background and color. Every other value, 4 included, keeps the common background
            // with gray text.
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
                case 5:
                    backgroundRes = R.drawable.bg_tag_bottom_price_left;
                    break;
                default:
                    textColorRes = R.color.gray_text_common;
                    break;
            }

        } else {
            // 添加空 view 的时候标志已经被隐藏
            tagView.setVisibility(INVISIBLE);
            textColorRes = R.color.gray_text_common;
        }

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
