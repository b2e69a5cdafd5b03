/*
 * Binds a screen layout built around a SmartRefreshLayout and a RecyclerView, plus back, close and
 * topping images and two title texts. The one-argument inflate delegates to the three-argument
 * form with no parent. That form inflates, optionally attaches, and passes the root to bind. bind
 * looks up eight children in a fixed order and builds the instance only if all are present;
 * otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.bank.kyb_sdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final ImageView ivTopping;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textSubtitle;

    private RefreshListBinding4(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutContent, @NonNull ImageView imageBack, @NonNull ImageView imageClose, @NonNull ImageView ivTopping, @NonNull RecyclerView recyclerList, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textTitle, @NonNull TextView textSubtitle) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.imageBack = imageBack;
        this.imageClose = imageClose;
        this.ivTopping = ivTopping;
        this.recyclerList = recyclerList;
        this.refreshLayout = refreshLayout;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent with attachToParent false, so the root gets no parent layout params and
     * is never added anywhere; the caller must place it.
     */
    @NonNull
    public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not parent. The
        // explicit addView below does any attaching.
        View root = inflater.inflate(2131493120, parent, false);
        // parent must be non-null on this branch. The one-argument inflate never reaches it
        // because it passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding4 bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        // If both imageClose and textTitle are missing, the exception names imageClose's id,
        // because it is checked third and textTitle seventh.
        missingId: {
            id = 2131296798;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = 2131297791;
            ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
            if (imageClose == null) {
                break missingId;
            }

            id = 2131297847;
            ImageView ivTopping = ViewBindings.findChildViewById(rootView, id);
            if (ivTopping == null) {
                break missingId;
            }

            id = 2131299052;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = 2131299233;
            // Looked up as a SmartRefreshLayout. A view with this id but another class fails with
            // ClassCastException at this assignment rather than with the missing-view exception.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131300625;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = com.pingan.pabrlib.R.id.tv_title;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all eight lookups succeed. A root of
            // another type throws ClassCastException here.
            return new RefreshListBinding4((ConstraintLayout) rootView, layoutContent, imageBack,
                    imageClose, ivTopping, recyclerList, refreshLayout, textTitle, textSubtitle);
        }
        // Converts the id of the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
