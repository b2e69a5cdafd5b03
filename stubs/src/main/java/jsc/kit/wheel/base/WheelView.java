// Stand-in for the jsc.kit WheelView library: a scrolling wheel of text items; the platform
// NumberPicker does the scrolling and selecting.
package jsc.kit.wheel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(Context context, int selectedIndex);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(getContext(), newVal);
            }
        });
    }

    public void setItems(WheelItem[] items) {
        String[] labels = new String[items == null ? 0 : items.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items[i].getShowText();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.length - 1));
        setDisplayedValues(labels.length == 0 ? null : labels);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    /** Out-of-range indexes are ignored. */
    public void setSelectedIndex(int index, boolean smoothScroll) {
        if (index >= getMinValue() && index <= getMaxValue()) {
            setValue(index);
        }
    }
}
