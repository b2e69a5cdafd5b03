// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the default load-more footer, built in code
// (a progress bar, a retry text and an end text), so it needs no layout resource.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private final int idLoading = View.generateViewId();
    private final int idFail = View.generateViewId();
    private final int idEnd = View.generateViewId();

    /** Builds the footer: one child per status, the adapter shows the matching one. */
    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        // 40dp high like the library's footer, also while no status shows (a tap on it retries a failed page)
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar loading = new ProgressBar(context);
        loading.setId(idLoading);
        root.addView(loading, new FrameLayout.LayoutParams(height, height, Gravity.CENTER));
        root.addView(text(context, idFail, "加载失败，点击重试"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(text(context, idEnd, "没有更多数据"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }

    private static TextView text(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return idLoading;
    }

    @Override
    protected int getLoadFailViewId() {
        return idFail;
    }

    @Override
    protected int getLoadEndViewId() {
        return idEnd;
    }
}
