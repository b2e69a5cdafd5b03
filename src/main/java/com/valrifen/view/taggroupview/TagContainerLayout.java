/*
 * Shows strings as rounded, wrapping chips and reports taps and long presses with the chip's index
 * and text. setTags, removeTag and setTagTextSize each change the state and then call rebuild.
 * rebuild replaces every chip, so the index each chip captures matches its place in tags.
 */
package com.valrifen.view.taggroupview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword tags (search history, hot keywords) laid out in wrapping rows; a tap or long press on a
 * tag reports its position and text.
 */
public class TagContainerLayout extends FlexboxLayout {
    private final List<String> tags = new ArrayList<>();
    private TagClickListeners.OnTagClickListener listener;
    /**
     * The text size in pixels. It starts at 13sp, converted once with the display metrics at
     * construction.
     */
    private float tagTextSizePx;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        tagTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    }

    public void setTags(List<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        rebuild();
    }

    public List<String> getTags() {
        // Returns a copy, so changes to the result do not reach the chips.
        return new ArrayList<>(tags);
    }

    public void removeTag(int position) {
        // Out-of-range positions are ignored and no rebuild happens. Removing a tag shifts every
        // later index down by one, and the rebuild gives the new chips their new indexes.
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            rebuild();
        }
    }

    /** Text size of the tags, in px. */
    public void setTagTextSize(float sizePx) {
        tagTextSizePx = sizePx;
        rebuild();
    }

    public void setOnTagClickListener(TagClickListeners.OnTagClickListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        removeAllViews();
        int padH = dp(10);
        int padV = dp(5);
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TextView tag = new TextView(getContext());
            tag.setText(text);
            tag.setSingleLine(true);
            tag.setGravity(Gravity.CENTER);
            // Uses the PX unit because tagTextSizePx is already in pixels; passing it as sp would
            // scale it a second time.
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSizePx);
            tag.setPadding(padH, padV, padH, padV);
            tag.setTextColor(Color.parseColor("#333333"));
            tag.setBackground(tagBackground());
            tag.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(position, text);
                }
            });
            tag.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onTagLongClick(position, text);
                }
                // The long press counts as handled only when a listener is set. Otherwise it
                // returns false and leaves the press to other handling.
                return listener != null;
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, dp(8), dp(8));
            addView(tag, lp);
        }
    }

    /**
     * Builds a new drawable for each chip, so no two chips share a background object.
     */
    private GradientDrawable tagBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(dp(14));
        return background;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
