/*
 * Wraps a FrameLayout root with two children, a RoundTextView and a plain View, resolved once by
 * bind so callers use the fields directly. Both inflate overloads funnel into the three-argument
 * one, which inflates without attaching, adds the root to the parent only when asked, and then
 * binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.common.widget.RoundTextView;

/**
 * 圆角文字布局绑定。
 */
public final class RoundTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundTextView roundText;

    @NonNull
    public final View divider;

    private RoundTextBinding(@NonNull FrameLayout rootView, @NonNull RoundTextView roundText, @NonNull View divider) {
        this.rootView = rootView;
        this.roundText = roundText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so the returned view is the new root; asking for
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(2131494162, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundTextBinding bind(@NonNull View rootView) {
        // roundText is resolved before divider, so if both are absent the exception names the
        // roundText ID.
        int viewId = 2131299558;
        RoundTextView roundText = ViewBindings.findChildViewById(rootView, viewId);
        if (roundText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131301346;
        View divider = ViewBindings.findChildViewById(rootView, viewId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // A root other than FrameLayout makes this cast throw.
        return new RoundTextBinding((FrameLayout) rootView, roundText, divider);
    }
}
