/*
 * Wraps the fast_entry layout, a LinearLayout root with a single HomeSteadyFastEntryDoublePageView
 * child, in a typed binding. inflate builds it without attaching it, attaches it to the parent on
 * request and passes the root to bind. bind fails if the double_page_view ID is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.view.homesteady.HomeSteadyFastEntryDoublePageView;

public final class FastEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HomeSteadyFastEntryDoublePageView doublePageView;

    private FastEntryBinding(@NonNull LinearLayout rootView, @NonNull HomeSteadyFastEntryDoublePageView doublePageView) {
        this.rootView = rootView;
        this.doublePageView = doublePageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FastEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent shape the layout parameters without adding the view;
        // addView below attaches it only when asked, and in that case the parent must be non-null.
        View root = inflater.inflate(R.layout.fast_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FastEntryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.double_page_view;
            HomeSteadyFastEntryDoublePageView doublePageView = ViewBindings.findChildViewById(rootView, id);
            if (doublePageView == null) {
                break missingId;
            }

            // The root cast needs a LinearLayout, so bind cannot be given an arbitrary container.
            return new FastEntryBinding((LinearLayout) rootView, doublePageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
