/*
 * Gives typed access to the arrow and text views of the big_text_mode_bubble layout, whose root is
 * a LinearLayout. inflate builds the layout without attaching it, optionally adds it to the
 * parent, and then calls bind. bind finds each child by ID and throws if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BigTextModeBubbleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View arrow;

    @NonNull
    public final TextView tvContent;

    private BigTextModeBubbleBinding(@NonNull LinearLayout rootView, @NonNull View arrow, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigTextModeBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached bubble: no parent supplies layout parameters and nothing is added to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BigTextModeBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below means the returned root is the inflated
        // layout itself, not the parent.
        View root = inflater.inflate(R.layout.big_text_mode_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigTextModeBubbleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.arrow;
            View arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast expects the root view passed in to be a LinearLayout; a root of any other
            // type fails with ClassCastException.
            return new BigTextModeBubbleBinding((LinearLayout) rootView, arrow, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
