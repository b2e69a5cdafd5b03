/*
 * Binds a layout whose ConstraintLayout root must contain a frame, an image, a search bar, a plain
 * view and a tab layout, all required. Either inflate overload creates the tree and passes its
 * root to bind. bind finds each child by ID in constructor order and, if one is absent, throws
 * naming it before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.valrifen.business.shop.ui.ShopAllSearchBarView;

public final class ShopSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ShopAllSearchBarView searchBarView;

    /**
     * Typed as plain View, so whatever class the layout declares under this ID is accepted; only
     * its absence makes bind fail.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final CommonTabLayout tabLayout;

    private ShopSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
            @NonNull ShopAllSearchBarView searchBarView, @NonNull View dividerView,
            @NonNull CommonTabLayout tabLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.searchBarView = searchBarView;
        this.dividerView = dividerView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is never attached,
        // so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always deferred to the next step, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(2131493113, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopSearchBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the current lookup. A null result breaks straight to the error path
        // with id still naming the missing view, so lookups after it never run.
        missingId: {
            id = 2131297171;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131297796;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131299211;
            ShopAllSearchBarView searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }

            id = 2131299366;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131299369;
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; another root class
            // throws ClassCastException here.
            return new ShopSearchBinding((ConstraintLayout) rootView, frameLayout, imageView,
                    searchBarView, dividerView, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
