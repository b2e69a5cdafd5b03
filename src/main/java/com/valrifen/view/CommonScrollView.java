/*
 * Passes each new scroll position of this ScrollView to a single registered listener.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class CommonScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public CommonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollListener {
        void onScrollChanged(int x, int y);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Only the new x and y are forwarded and the old positions are dropped. With no listener set
     * the change is ignored, and setting a listener replaces the previous one.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        //把当前滚动位置回调给监听者
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x, y);
        }
    }
}
