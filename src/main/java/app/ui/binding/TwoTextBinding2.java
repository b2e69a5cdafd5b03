/*
 * Binds an existing view whose root is a ConstraintLayout to its two TextView children. With no
 * inflate method, callers must inflate or obtain the view themselves and pass it to bind, which
 * checks both IDs in order and throws at the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 含两个文字的布局绑定，只提供 bind。
 */
public final class TwoTextBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private TwoTextBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding2 bind(@NonNull View rootView) {
        // titleText is checked first, so when both views are absent the message names its ID.
        int viewId = 2131300621;
        TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131300623;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // A root that is not a ConstraintLayout causes a ClassCastException here.
        return new TwoTextBinding2((ConstraintLayout) rootView, titleText, subtitleText);
    }
}
