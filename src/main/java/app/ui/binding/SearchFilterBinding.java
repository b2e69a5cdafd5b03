/*
 * Gives typed access to a layout with a LinearLayout root holding a search label view, six radio
 * buttons, a RecyclerView and a SmartRefreshLayout. inflate builds that layout and passes the root
 * to bind. bind looks up ten required children in a fixed order and either calls the private
 * constructor or throws, naming the first absent ID. Both the layout and view IDs are written as
 * literal integers rather than through an R class, so they must match the resource IDs of the
 * build that uses them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrifen.view.searchFilter.view.SearchDynamicLabelView;

/**
 * Every public field is assigned once in the constructor and none can be null, since bind reaches
 * the constructor only after each of its lookups has succeeded.
 */
public final class SearchFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SearchDynamicLabelView searchLabelView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RadioButton radioTab1;

    @NonNull
    public final RadioButton radioTab2;

    @NonNull
    public final RadioButton radioTab3;

    @NonNull
    public final RadioButton radioTab4;

    @NonNull
    public final RadioButton radioTab5;

    @NonNull
    public final RadioButton radioTab6;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private SearchFilterBinding(
            @NonNull LinearLayout rootView,
            @NonNull SearchDynamicLabelView searchLabelView,
            @NonNull LinearLayout linearLayout,
            @NonNull RadioButton radioTab1,
            @NonNull RadioButton radioTab2,
            @NonNull RadioButton radioTab3,
            @NonNull RadioButton radioTab4,
            @NonNull RadioButton radioTab5,
            @NonNull RadioButton radioTab6,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout
    ) {
        this.rootView = rootView;
        this.searchLabelView = searchLabelView;
        this.linearLayout = linearLayout;
        this.radioTab1 = radioTab1;
        this.radioTab2 = radioTab2;
        this.radioTab3 = radioTab3;
        this.radioTab4 = radioTab4;
        this.radioTab5 = radioTab5;
        this.radioTab6 = radioTab6;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate offered: a caller without a parent passes null with attachToParent false,
     * and a true flag needs a non-null parent because it leads to parent.addView.
     */
    @NonNull
    public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is the layout's own root, which bind casts to
        // LinearLayout; parent, when given, still supplies the root's layout params.
        View view = inflater.inflate(2131493408, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup runs only if the previous one found a view, so the radio buttons are checked in
     * the order written and the first missing one stops the search.
     */
    @NonNull
    public static SearchFilterBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; after an early exit it is the ID whose view was absent.
        int id;
        id = 2131297012;
        SearchDynamicLabelView searchLabelView = ViewBindings.findChildViewById(rootView, id);
        if (searchLabelView != null) {
            id = 2131297996;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = 2131298685;
                RadioButton radioTab1 = ViewBindings.findChildViewById(rootView, id);
                if (radioTab1 != null) {
                    id = 2131298696;
                    RadioButton radioTab2 = ViewBindings.findChildViewById(rootView, id);
                    if (radioTab2 != null) {
                        id = 2131298698;
                        RadioButton radioTab3 = ViewBindings.findChildViewById(rootView, id);
                        if (radioTab3 != null) {
                            id = 2131298713;
                            RadioButton radioTab4 = ViewBindings.findChildViewById(rootView, id);
                            if (radioTab4 != null) {
                                id = 2131298729;
                                RadioButton radioTab5 = ViewBindings.findChildViewById(rootView, id);
                                if (radioTab5 != null) {
                                    id = 2131298732;
                                    RadioButton radioTab6 = ViewBindings.findChildViewById(rootView, id);
                                    if (radioTab6 != null) {
                                        id = 2131299041;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = 2131299234;
                                            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (refreshLayout != null) {
                                                // The root is cast after all lookups, so a root that
                                                // is not a LinearLayout fails here with
                                                // ClassCastException rather than with the
                                                // missing-view message.
                                                return new SearchFilterBinding(
                                                        (LinearLayout) rootView,
                                                        searchLabelView,
                                                        linearLayout,
                                                        radioTab1,
                                                        radioTab2,
                                                        radioTab3,
                                                        radioTab4,
                                                        radioTab5,
                                                        radioTab6,
                                                        recyclerView,
                                                        refreshLayout
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the held number into the
        // resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
