/*
 * Binds two text views that the layout inflates into a caller-supplied parent, which then becomes
 * the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class TwoTextItemBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    private TwoTextItemBinding(@NonNull View root, @NonNull TextView textFirst, @NonNull TextView textSecond) {
        this.root = root;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * There is no attachToParent flag: two-argument LayoutInflater.inflate always attaches to a
     * non-null parent. bind then runs on parent, so textFirst and textSecond are searched among
     * everything parent holds, not only the newly inflated views.
     */
    @NonNull
    public static TwoTextItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails with a NullPointerException whose message is "parent" before any inflation, since
        // the @NonNull annotation is not enforced at run time.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.two_text_item, parent);
        return bind(parent);
    }

    @NonNull
    public static TwoTextItemBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        missingId: {
            id = R.id.textFirst;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.textSecond;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            // No cast is applied: rootView is stored as the plain View it was given, so any
            // container type works as the root.
            return new TwoTextItemBinding(rootView, textFirst, textSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
