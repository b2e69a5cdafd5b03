/*
 * Gives typed access to twelve child views of a layout rooted in a ShopNestedCoordinatorLayout.
 * inflate builds the view tree from a fixed layout ID without attaching it, adds it to the parent
 * only when asked, then hands the root to bind. bind finds each child by ID in a fixed order and
 * throws a NullPointerException naming the first one missing. The resulting object only stores
 * these references and returns the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrifen.business.shop.ui.ShopNestedCoordinatorLayout;
import com.valrifen.common.widget.RoundConstraintLayout;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.view.ClipViewPager;

public final class ShopPageBinding implements ViewBinding {
    @NonNull
    private final ShopNestedCoordinatorLayout rootView;

    @NonNull
    public final RoundConstraintLayout roundConstraintLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final RecyclerView recyclerViewOne;

    @NonNull
    public final RecyclerView recyclerViewTwo;

    @NonNull
    public final RecyclerView recyclerViewThree;

    @NonNull
    public final RecyclerView recyclerViewFour;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RoundTextView roundTextView;

    @NonNull
    public final TextView textView;

    /**
     * Typed only as View, so a view of any class under its ID passes the lookup; in bind it is
     * held in the local viewPlaceholder.
     */
    @NonNull
    public final View placeholderView;

    @NonNull
    public final ClipViewPager viewPager;

    /**
     * Private and called only from bind, after every lookup has returned a non-null view.
     */
    private ShopPageBinding(
            @NonNull ShopNestedCoordinatorLayout rootView, 
            @NonNull RoundConstraintLayout roundConstraintLayout, 
            @NonNull LinearLayout linearLayout,
            @NonNull RelativeLayout relativeLayout, 
            @NonNull RecyclerView recyclerViewOne, 
            @NonNull RecyclerView recyclerViewTwo, 
            @NonNull RecyclerView recyclerViewThree,
            @NonNull RecyclerView recyclerViewFour,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RoundTextView roundTextView, 
            @NonNull TextView textView, 
            @NonNull View placeholderView, 
            @NonNull ClipViewPager viewPager
    ) {
        this.rootView = rootView;
        this.roundConstraintLayout = roundConstraintLayout;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.recyclerViewOne = recyclerViewOne;
        this.recyclerViewTwo = recyclerViewTwo;
        this.recyclerViewThree = recyclerViewThree;
        this.recyclerViewFour = recyclerViewFour;
        this.refreshLayout = refreshLayout;
        this.roundTextView = roundTextView;
        this.textView = textView;
        this.placeholderView = placeholderView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ShopNestedCoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root itself while still taking layout params
        // from parent when one is given. Attaching is done afterwards by addView, so the returned
        // root is the same view in both cases.
        View root = inflater.inflate(2131493410, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing, the exception comes after the root
        // has already joined the parent.
        return bind(root);
    }

    @NonNull
    public static ShopPageBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // Same labeled-block pattern: a failed check breaks to the error path with id still set to
        // the ID that was searched.
        missingId: {
            id = 2131296928;
            RoundConstraintLayout roundConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundConstraintLayout == null) {
                break missingId;
            }

            id = 2131298100;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131298829;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = 2131299059;
            RecyclerView recyclerViewOne = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewOne == null) {
                break missingId;
            }

            id = 2131299083;
            RecyclerView recyclerViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTwo == null) {
                break missingId;
            }

            id = 2131299084;
            RecyclerView recyclerViewThree = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewThree == null) {
                break missingId;
            }

            id = 2131299091;
            RecyclerView recyclerViewFour = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFour == null) {
                break missingId;
            }

            id = 2131299234;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131300995;
            RoundTextView roundTextView = ViewBindings.findChildViewById(rootView, id);
            if (roundTextView == null) {
                break missingId;
            }

            id = 2131299835;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131301337;
            // The local name differs from the field name placeholderView. The value goes into the
            // constructor's twelfth argument, right after textView.
            View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (viewPlaceholder == null) {
                break missingId;
            }

            id = 2131301388;
            ClipViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Four RecyclerView arguments sit side by side, so swapping two of them compiles but
            // binds each field to the other list. The cast requires the root to be a
            // ShopNestedCoordinatorLayout, or it throws ClassCastException.
            return new ShopPageBinding((ShopNestedCoordinatorLayout) rootView, roundConstraintLayout, linearLayout,
                    relativeLayout, recyclerViewOne, recyclerViewTwo, recyclerViewThree, recyclerViewFour,refreshLayout,roundTextView, textView,
                    viewPlaceholder, viewPager);
        }
        // Reached only through a break. The failed ID is turned into its resource name for the
        // message, and throwing means no partly filled binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
