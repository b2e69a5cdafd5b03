/*
 * Exposes the animation view and content text of the bottom_location_tips_view layout alongside
 * its LinearLayout root. inflate creates the layout using the parent's layout parameters, adds it
 * to the parent only when asked, and passes the new root to bind. bind resolves both children by
 * ID in order.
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

public final class BottomLocationTipsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View animationView;

    @NonNull
    public final TextView tvContent;

    private BottomLocationTipsViewBinding(@NonNull LinearLayout rootView, @NonNull View animationView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomLocationTipsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given it only supplies layout parameters here; attaching the view is
        // left to the attachToParent branch below.
        View root = inflater.inflate(R.layout.bottom_location_tips_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomLocationTipsViewBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the exception below can report whichever ID failed first;
        // animation_view is checked before tv_content.
        int id;
        missingId: {
            id = R.id.animation_view;
            View animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only when both lookups returned views.
            return new BottomLocationTipsViewBinding((LinearLayout) rootView, animationView, tvContent);
        }
        // getResourceName turns the numeric ID back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
