/*
 * Binds a LinearLayout-rooted layout with nine children of mixed types, among them a
 * CommonSearchView, a FlexBoxLayoutMaxLines, a RecyclerView, several layout containers and a
 * TextView. Callers either inflate or call bind on a view they already hold. The single-argument
 * inflate passes no parent, and the three-argument form inflates without attaching and then adds
 * to the parent on request. bind resolves every ID in turn and throws at the first missing one, so
 * an instance only exists when all nine views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.view.CommonSearchView;
import com.fenterio.views.FlexBoxLayoutMaxLines;

/**
 * 搜索页布局绑定。
 */
public final class SearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonSearchView searchView;

    @NonNull
    public final FlexBoxLayoutMaxLines flexLayout;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * A LinearLayoutCompat, a different class from the LinearLayout fields, so the view under this
     * ID in the layout must be of this class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat filterLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final FrameLayout topLayout;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final FrameLayout overlayLayout;

    @NonNull
    public final TextView emptyText;

    /**
     * Private; every argument reaching it has passed a null check in bind.
     */
    private SearchBinding(@NonNull LinearLayout rootView,
                          @NonNull CommonSearchView searchView,
                          @NonNull FlexBoxLayoutMaxLines flexLayout,
                          @NonNull LinearLayout headerLayout,
                          @NonNull LinearLayoutCompat filterLayout,
                          @NonNull LinearLayout bottomLayout,
                          @NonNull FrameLayout topLayout,
                          @NonNull RecyclerView resultList,
                          @NonNull FrameLayout overlayLayout,
                          @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.flexLayout = flexLayout;
        this.headerLayout = headerLayout;
        this.filterLayout = filterLayout;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.resultList = resultList;
        this.overlayLayout = overlayLayout;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no LayoutParams until it
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // false is always passed so the inflater returns the new root instead of the parent; the
        // manual addView afterwards gives the same attached result while bind still sees the root.
        View root = inflater.inflate(2131493097, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Each step sets viewId before the lookup so the throw reports the right ID; reordering
        // steps only changes which missing view is named first, not the outcome.
        int viewId = 2131296837;
        CommonSearchView searchView = ViewBindings.findChildViewById(rootView, viewId);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131297198;
        FlexBoxLayoutMaxLines flexLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (flexLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298094;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298195;
        LinearLayoutCompat filterLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (filterLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298211;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298604;
        FrameLayout topLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (topLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299064;
        // The lookup calls findViewById on each direct child of the root, so resultList may sit at
        // any depth below the root, not only as a direct child.
        RecyclerView resultList = ViewBindings.findChildViewById(rootView, viewId);
        if (resultList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299136;
        FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (overlayLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131300425;
        TextView emptyText = ViewBindings.findChildViewById(rootView, viewId);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // Cast last, after all lookups, so a wrong root type surfaces as ClassCastException only
        // when every child exists.
        return new SearchBinding((LinearLayout) rootView, searchView, flexLayout, headerLayout, filterLayout,
                bottomLayout, topLayout, resultList, overlayLayout, emptyText);
    }
}
