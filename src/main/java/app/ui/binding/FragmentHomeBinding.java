/*
 * Gives typed access to nine child views of the fragment_home layout under its ConstraintLayout
 * root, among them a TabLayout, a ViewPager2, a search view and a DialImageView. inflate builds
 * the layout without attaching it, adds it to the parent only when attachToParent is true, and
 * returns bind's result. bind resolves the nine IDs in field order and throws on the first one it
 * cannot find, so a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valrifen.view.DialImageView;
import com.valrifen.view.homesteady.newpage.HomeSteadySearchView3;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout aptitudeCloseLayout;

    @NonNull
    public final ConstraintLayout clDialSuspension;

    @NonNull
    public final DialImageView ivDialSuspension;

    @NonNull
    public final ImageView ivHeadBg;

    /**
     * ivIconAllDrug is not named after its ID; bind fills it from R.id.ivTabMore.
     */
    @NonNull
    public final ImageView ivIconAllDrug;

    /**
     * Likewise, llAllDrug holds the view whose ID is tabMore.
     */
    @NonNull
    public final LinearLayout llAllDrug;

    @NonNull
    public final HomeSteadySearchView3 searchView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Private; the parameters follow the field order, and only bind calls it.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout aptitudeCloseLayout,
            @NonNull ConstraintLayout clDialSuspension, @NonNull DialImageView ivDialSuspension,
            @NonNull ImageView ivHeadBg, @NonNull ImageView ivIconAllDrug, @NonNull LinearLayout llAllDrug,
            @NonNull HomeSteadySearchView3 searchView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.aptitudeCloseLayout = aptitudeCloseLayout;
        this.clDialSuspension = clDialSuspension;
        this.ivDialSuspension = ivDialSuspension;
        this.ivHeadBg = ivHeadBg;
        this.ivIconAllDrug = ivIconAllDrug;
        this.llAllDrug = llAllDrug;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    /**
     * Returns the ConstraintLayout type rather than View, so callers can use its API without a
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // below.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; it changes just before each lookup, so the message below
        // names the missing view.
        int id;
        missingId: {
            id = R.id.aptitudeCloseLayout;
            LinearLayout aptitudeCloseLayout = ViewBindings.findChildViewById(rootView, id);
            if (aptitudeCloseLayout == null) {
                break missingId;
            }

            id = R.id.cl_dial_suspension;
            ConstraintLayout clDialSuspension = ViewBindings.findChildViewById(rootView, id);
            if (clDialSuspension == null) {
                break missingId;
            }

            id = R.id.iv_dial_suspension;
            DialImageView ivDialSuspension = ViewBindings.findChildViewById(rootView, id);
            if (ivDialSuspension == null) {
                break missingId;
            }

            id = R.id.iv_head_bg;
            ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadBg == null) {
                break missingId;
            }

            // Field names and ID names differ here and at tabMore below; because lookups are by
            // ID, renaming the field leaves bind working, while renaming the ID in the layout
            // breaks it.
            id = R.id.ivTabMore;
            ImageView ivIconAllDrug = ViewBindings.findChildViewById(rootView, id);
            if (ivIconAllDrug == null) {
                break missingId;
            }

            id = R.id.tabMore;
            LinearLayout llAllDrug = ViewBindings.findChildViewById(rootView, id);
            if (llAllDrug == null) {
                break missingId;
            }

            id = R.id.searchView;
            HomeSteadySearchView3 searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // viewpager is the last ID checked, so reaching the constructor means all nine lookups
            // succeeded.
            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; passing bind a view of another type throws
            // ClassCastException after the lookups pass.
            return new FragmentHomeBinding((ConstraintLayout) rootView, aptitudeCloseLayout, clDialSuspension,
                    ivDialSuspension, ivHeadBg, ivIconAllDrug, llAllDrug, searchView, tabLayout, viewpager);
        }
        // For instance, a layout without searchView passes the first six checks and the message
        // names searchView's resource; tabLayout and viewpager are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
