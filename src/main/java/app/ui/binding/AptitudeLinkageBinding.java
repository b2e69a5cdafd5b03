/*
 * Holds typed references to the two RecyclerView children of the aptitude_linkage layout. inflate
 * adds the layout's views straight into the given parent and then hands that parent to bind, so
 * the parent itself becomes the root. bind looks each child up by ID and either builds the binding
 * or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AptitudeLinkageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView rvLeft;

    @NonNull
    public final RecyclerView rvRight;

    private AptitudeLinkageBinding(@NonNull View rootView, @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight) {
        this.rootView = rootView;
        this.rvLeft = rvLeft;
        this.rvRight = rvRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AptitudeLinkageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is required because the inflated views are placed directly inside it and it
        // then serves as the root for bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.aptitude_linkage, parent);
        return bind(parent);
    }

    @NonNull
    public static AptitudeLinkageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_left;
            RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
            if (rvLeft == null) {
                break missingId;
            }

            id = R.id.rv_right;
            RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
            if (rvRight == null) {
                break missingId;
            }

            return new AptitudeLinkageBinding(rootView, rvLeft, rvRight);
        }
        // id still holds the last ID tried, so the message names the first view not found; for
        // example, if rv_left exists but rv_right does not, the message names rv_right.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
