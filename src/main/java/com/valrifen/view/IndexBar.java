package com.valrifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.indexbar.PinyinIndexItem;
import m7.BaseIndexer;

/**
 * Letter index beside a list. Touching or sliding over a letter scrolls the list to the first item
 * of that letter and, when the hint is on, shows the letter in the hint view. The letters are A-Z
 * and "#", or, with a dynamic index, only those the data has.
 */
public class IndexBar extends View {

    private static final List<String> ALL_LETTERS = Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexTitles = new ArrayList<>(ALL_LETTERS);
    private List<? extends PinyinIndexItem> data;
    private BaseIndexer indexer = new BaseIndexer();
    private LinearLayoutManager layoutManager;
    private TextView hintView;
    private boolean showHint = true;
    private boolean floating = true;
    private boolean dynamicIndex;
    private int headerCount;
    private int itemSpacing;
    private int pressedBackground;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public IndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    /** Whether the touched letter shows in the hint view. */
    public IndexBar setShowHint(boolean showHint) {
        this.showHint = showHint;
        return this;
    }

    /** Same as setShowHint. */
    public IndexBar setOverlayEnabled(boolean enabled) {
        return setShowHint(enabled);
    }

    /** Whether the hint view follows the finger; otherwise it stays where the layout put it. */
    public IndexBar setFloating(boolean floating) {
        this.floating = floating;
        return this;
    }

    /** With a dynamic index the bar shows only the letters of the data; otherwise A-Z and "#". */
    public IndexBar setDynamicIndex(boolean dynamicIndex) {
        this.dynamicIndex = dynamicIndex;
        rebuildIndex();
        return this;
    }

    /** Mode 1 is the dynamic index; any other mode shows every letter. */
    public IndexBar setMode(int mode) {
        return setDynamicIndex(mode == 1);
    }

    public IndexBar setIndexer(BaseIndexer indexer) {
        this.indexer = indexer;
        rebuildIndex();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Rows the list shows before the data (e.g. a header), so positions are shifted by them. */
    public IndexBar setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    public IndexBar setIndexColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
        return this;
    }

    /** Room in pixels above and below each letter. */
    public IndexBar setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
        requestLayout();
        return this;
    }

    /** Same as setItemSpacing. */
    public IndexBar setItemPadding(int padding) {
        return setItemSpacing(padding);
    }

    /** Background colour resource shown while the bar is touched. */
    public IndexBar setPressedBackground(int colorRes) {
        this.pressedBackground = colorRes;
        return this;
    }

    /** Sorts the data by its index letter (in place) and builds the letters from it. */
    public IndexBar setData(List<? extends PinyinIndexItem> data) {
        this.data = data;
        rebuildIndex();
        return this;
    }

    private void rebuildIndex() {
        if (data != null && indexer != null) {
            indexer.convertToPinyin(data);
            indexer.fillIndexTags(data);
            indexer.sortItems(data);
            if (dynamicIndex) {
                indexer.buildIndexTitles(data, indexTitles);
            }
        }
        if (!dynamicIndex) {
            indexTitles.clear();
            indexTitles.addAll(ALL_LETTERS);
        }
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent + itemSpacing * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (itemHeight() * indexTitles.size()) + getPaddingTop() + getPaddingBottom();
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(wanted, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight * indexTitles.size()) / 2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexTitles.size(); i++) {
            float baseline = top + itemHeight * i + itemSpacing - fm.ascent;
            canvas.drawText(indexTitles.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexTitles.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pressedBackground != 0) {
                    setBackgroundResource(pressedBackground);
                }
                // fall through: the first touch selects a letter too
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                float top = Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight * indexTitles.size()) / 2) + getPaddingTop();
                int index = (int) ((event.getY() - top) / itemHeight);
                index = Math.max(0, Math.min(indexTitles.size() - 1, index));
                onLetterTouched(indexTitles.get(index), event.getY());
                return true;
            default:
                setBackgroundResource(0);
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onLetterTouched(String letter, float y) {
        if (showHint && hintView != null) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(letter);
            if (floating) {
                hintView.setTranslationY(getTop() + y - hintView.getTop() - hintView.getHeight() / 2f);
            }
        }
        if (layoutManager == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (letter.equals(data.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i + headerCount, 0);
                return;
            }
        }
    }
}
