/*
 * Binds an item layout with a content container, an icon, two RoundTextView buttons and three text
 * lines. inflate creates the tree from R.layout.round_text_item, optionally attaches it, and
 * forwards its root to bind. bind looks up seven children in a fixed order and passes them, with
 * the root, to the private constructor. If any lookup fails, it throws a NullPointerException
 * naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.common.widget.RoundTextView;

public final class RoundTextItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ImageView imageIcon;

    /**
     * Typed as RoundTextView rather than Button, so callers use that class's methods directly. The
     * view under this id must be a RoundTextView, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final RoundTextView buttonPrimary;

    @NonNull
    public final RoundTextView buttonSecondary;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    private RoundTextItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutContent, @NonNull ImageView imageIcon, @NonNull RoundTextView buttonPrimary, @NonNull RoundTextView buttonSecondary, @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.imageIcon = imageIcon;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls addView on it.
     */
    @NonNull
    public static RoundTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while still returning
        // the layout's own root for bind.
        View root = inflater.inflate(R.layout.round_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundTextItemBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        // If buttonSecondary and textThird are both missing, the error names buttonSecondary, the
        // fourth lookup, and textThird's absence goes unreported by this call.
        missingId: {
            id = R.id.layoutContent;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.imageIcon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.buttonPrimary;
            RoundTextView buttonPrimary = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrimary == null) {
                break missingId;
            }

            id = R.id.buttonSecondary;
            RoundTextView buttonSecondary = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecondary == null) {
                break missingId;
            }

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

            id = R.id.textThird;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all seven children are found, so a
            // root of the wrong type fails here with ClassCastException.
            return new RoundTextItemBinding((ConstraintLayout) rootView, layoutContent, imageIcon,
                    buttonPrimary, buttonSecondary, textFirst, textSecond, textThird);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
