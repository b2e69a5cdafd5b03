/*
 * Binds the ivGiveUp image, the rvGift RecyclerView and the tvSelectHint text of the
 * fragment_gift_select layout under a LinearLayout root. inflate creates the layout with the
 * parent's layout parameters, adds it to the parent only when attachToParent is true, and calls
 * bind on the new root. bind checks iv_give_up, rv_gift and tv_select_hint in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGiftSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivGiveUp;

    @NonNull
    public final RecyclerView rvGift;

    @NonNull
    public final TextView tvSelectHint;

    /**
     * Private, so a binding exists only after bind has found all three views.
     */
    private FragmentGiftSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGiveUp, @NonNull RecyclerView rvGift, @NonNull TextView tvSelectHint) {
        this.rootView = rootView;
        this.ivGiveUp = ivGiveUp;
        this.rvGift = rvGift;
        this.tvSelectHint = tvSelectHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the parent may be null; with true it must not be, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.fragment_gift_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftSelectBinding bind(@NonNull View rootView) {
        // Tracks the ID under lookup; when rv_gift is missing, iv_give_up has already passed, so
        // the message names rv_gift.
        int id;
        missingId: {
            id = R.id.iv_give_up;
            ImageView ivGiveUp = ViewBindings.findChildViewById(rootView, id);
            if (ivGiveUp == null) {
                break missingId;
            }

            id = R.id.rv_gift;
            RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
            if (rvGift == null) {
                break missingId;
            }

            id = R.id.tv_select_hint;
            TextView tvSelectHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectHint == null) {
                break missingId;
            }

            // Reached only when all three views were found, and it succeeds only if the root is a
            // LinearLayout.
            return new FragmentGiftSelectBinding((LinearLayout) rootView, ivGiveUp, rvGift, tvSelectHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
