/*
 * Shows a list of strings as rounded chips that wrap onto new rows. setTags copies the strings and
 * calls refresh, which discards every chip and builds one TextView per string. A tap passes the
 * chip's text to each listener that is set, of either kind.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword tags (hot, history, recommended searches) in wrapping rows; tapping one reports its text.
 */
public class TagGroup extends FlexboxLayout {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface TagSelectListener {
        void onTagSelect(String tag);
    }

    /**
     * A private copy of the caller's list, so later changes to that list show only after another
     * setTags call.
     */
    private final List<String> tags = new ArrayList<>();
    private OnTagClickListener clickListener;
    private TagSelectListener selectListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setTags(List<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        refresh();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * This overload has the same name as the one above but takes the other listener type. Each
     * type is kept in its own field, so setting one does not clear the other.
     */
    public void setOnTagClickListener(TagSelectListener listener) {
        this.selectListener = listener;
    }

    /** Lays the tags out again. */
    public void refresh() {
        // Every chip is rebuilt from tags, which keeps the views and the strings in step after
        // each setTags.
        removeAllViews();
        for (final String text : tags) {
            TextView tag = new TextView(getContext());
            tag.setText(text);
            tag.setSingleLine(true);
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(Color.parseColor("#333333"));
            tag.setPadding(dp(10), dp(5), dp(10), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F5F5F5"));
            background.setCornerRadius(dp(14));
            tag.setBackground(background);
            tag.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onTagClick(text);
                }
                if (selectListener != null) {
                    selectListener.onTagSelect(text);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The gap is only to the right and below, so chips sit flush against the container's
            // left and top edges.
            lp.setMargins(0, 0, dp(8), dp(8));
            addView(tag, lp);
        }
    }

    /**
     * Converts dp to whole pixels and drops the fraction: at density 1.5, dp(5) is 7.5 and becomes
     * 7.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
