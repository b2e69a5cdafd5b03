/*
 * loadingView and messageView are created on the first show* call and added as the last children,
 * so in the FrameLayout they draw above the content. Until that first call, the layout shows its
 * children exactly as inflated. Each show* call hides every other child, so children added later
 * also count as content.
 */
package com.valrifen.common.statusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a content view (its children from the layout) and shows instead of it a loading spinner,
 * an error message that retries on tap, or an empty message.
 */
public class StatusViewLayout extends FrameLayout {

    public interface StatusViewRetryListener {
        void onRetry(View view);
    }

    private ProgressBar loadingView;
    private TextView messageView;
    private StatusViewRetryListener retryListener;

    public StatusViewLayout(Context context) {
        super(context);
    }

    public StatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryListener(StatusViewRetryListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        ensureStatusViews();
        setContentVisible(false);
        loadingView.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
    }

    public void showContent() {
        ensureStatusViews();
        setContentVisible(true);
        loadingView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    /** An error message; tapping it calls the retry listener. */
    public void showError() {
        // Only this path passes retry = true, which makes the message tappable.
        showMessage("加载失败，点击重试", true);
    }

    public void showEmptyView() {
        showEmptyMessage("暂无数据");
    }

    public void showEmptyMessage(String message) {
        showMessage(message, false);
    }

    private void showMessage(String message, boolean retry) {
        ensureStatusViews();
        setContentVisible(false);
        loadingView.setVisibility(GONE);
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
        // The listener is replaced on every call. Empty messages pass null here.
        messageView.setOnClickListener(retry ? v -> {
            // retryListener is read at tap time, so it may be set after showError().
            if (retryListener != null) {
                retryListener.onRetry(v);
            }
        } : null);
        // setOnClickListener makes a view clickable even when the listener is null, so
        // clickability is reset here. Without this, an empty message would still take taps.
        messageView.setClickable(retry);
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // These children are matched by identity, so every child except the two status views
            // is shown or hidden as content.
            if (child != loadingView && child != messageView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    private void ensureStatusViews() {
        // Both status views are created together, so loadingView alone shows whether they exist.
        if (loadingView != null) {
            return;
        }
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(GONE);
        // The spinner is centred at its own size.
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#9494A6"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setVisibility(GONE);
        // The message is full-width and centred, so its whole row takes the retry tap.
        addView(messageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
