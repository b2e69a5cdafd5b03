/*
 * Binds a LinearLayout-rooted layout that holds a FragmentContainerView, three ImageViews, an
 * EditText, a RoundTextView and a LinearLayout, giving callers typed access to each. The inflate
 * overloads build the tree from one layout resource and defer to bind. bind checks the seven IDs
 * in field order and throws on the first absent view. All fields are final and set once by the
 * private constructor, so an instance never changes which views it refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.common.widget.RoundTextView;

/**
 * 带搜索框和 Fragment 容器的布局绑定。
 */
public final class SearchFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the container view is bound; this class neither adds nor tracks any fragment placed in
     * it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final ImageView imageClear;

    @NonNull
    public final EditText searchInput;

    /**
     * Typed as RoundTextView, so the layout must use that class or a subclass of it under this ID.
     */
    @NonNull
    public final RoundTextView searchButton;

    private SearchFragmentBinding(@NonNull LinearLayout rootView,
                                  @NonNull FragmentContainerView fragmentContainer,
                                  @NonNull ImageView imageLeft,
                                  @NonNull LinearLayout inputLayout,
                                  @NonNull ImageView imageRight,
                                  @NonNull ImageView imageClear,
                                  @NonNull EditText searchInput,
                                  @NonNull RoundTextView searchButton) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.imageLeft = imageLeft;
        this.inputLayout = inputLayout;
        this.imageRight = imageRight;
        this.imageClear = imageClear;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root given to bind, already narrowed to LinearLayout.
        return rootView;
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater gets false regardless of attachToParent so that the inflated root, not the
        // parent, reaches bind; attachToParent true needs a non-null parent.
        View root = inflater.inflate(2131493100, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFragmentBinding bind(@NonNull View rootView) {
        // If the layout lacks, say, imageRight, the first three lookups succeed, the fourth
        // throws, and imageClear, searchInput and searchButton are never looked up.
        int viewId = 2131297211;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, viewId);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131297424;
        ImageView imageLeft = ViewBindings.findChildViewById(rootView, viewId);
        if (imageLeft == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298293;
        LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299146;
        ImageView imageRight = ViewBindings.findChildViewById(rootView, viewId);
        if (imageRight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299147;
        ImageView imageClear = ViewBindings.findChildViewById(rootView, viewId);
        if (imageClear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299154;
        // Found as EditText; a view of an unrelated class under this ID fails with
        // ClassCastException at this assignment rather than in a caller.
        EditText searchInput = ViewBindings.findChildViewById(rootView, viewId);
        if (searchInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299155;
        RoundTextView searchButton = ViewBindings.findChildViewById(rootView, viewId);
        if (searchButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // The root must be a LinearLayout or this cast throws.
        return new SearchFragmentBinding((LinearLayout) rootView, fragmentContainer, imageLeft, inputLayout, imageRight, imageClear, searchInput, searchButton);
    }
}
