// Stand-in for the jsc.kit WheelView library: a layout-ready frame around one WheelView.
package jsc.kit.wheel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WheelItemView extends FrameLayout {
    private final WheelView wheelView;

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setItems(WheelItem[] items) {
        wheelView.setItems(items);
    }

    public void setOnSelectedListener(WheelView.OnSelectedListener listener) {
        wheelView.setOnSelectedListener(listener);
    }

    public void setSelectedIndex(int index, boolean smoothScroll) {
        wheelView.setSelectedIndex(index, smoothScroll);
    }
}
