/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView, a SmartRefreshLayout and a TextView,
 * so code that drives a refreshable list can reach all three through one object. The one-argument
 * inflate delegates to the three-argument form with no parent. Both end in bind, which looks the
 * views up in order and throws on the first one missing, leaving no half-built instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.bank.kyb_sdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 带刷新控件的列表布局绑定。
 */
public final class RefreshRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tipsText;

    private RefreshRecyclerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tipsText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no attaching and no LayoutParams generated for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is split from inflating so that bind gets the new root; with attachToParent
        // true the parent must be non-null or addView throws.
        View root = inflater.inflate(2131493058, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshRecyclerBinding bind(@NonNull View rootView) {
        // Lookups run recyclerView, refreshLayout, tipsText; if two are missing, only the first in
        // that order is reported.
        int viewId = 2131299071;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299234;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = R.id.tv_tips;
        TextView tipsText = ViewBindings.findChildViewById(rootView, viewId);
        if (tipsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // The root must be a LinearLayout; otherwise this cast throws after all three lookups have
        // passed.
        return new RefreshRecyclerBinding((LinearLayout) rootView, recyclerView, refreshLayout, tipsText);
    }
}
