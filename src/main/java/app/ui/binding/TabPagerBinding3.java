/*
 * Binds a ConstraintLayout-rooted layout to a barrier, an image, a tab strip, a text view and a
 * ViewPager2. inflate builds the tree from a fixed layout resource and passes the root to bind.
 * bind looks up the five children by resource ID in order and creates the binding only when each
 * is found. Otherwise it throws with the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.TigerTally.R;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The barrier is a layout helper, but bind still requires a view with its ID to exist under
     * the root, like any other child.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ViewPager2 viewPager;

    private TabPagerBinding3(@NonNull ConstraintLayout rootView,
                             @NonNull Barrier barrier,
                             @NonNull ImageView imageView,
                             @NonNull TabLayout tabLayout,
                             @NonNull TextView textView,
                             @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding3 bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so that after the nested checks fall through it
        // identifies the missing view.
        int id;
        // The first ID comes from a generated R class; the rest are literals. All of them are
        // resolved and checked the same way.
        id = R.id.barrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
        if (barrier != null) {
            id = 2131297425;
            ImageView imageView = ViewBindings.findChildViewById(rootView, 2131297425);
            if (imageView != null) {
                id = 2131299369;
                TabLayout tabLayout = ViewBindings.findChildViewById(rootView, 2131299369);
                if (tabLayout != null) {
                    id = 2131299891;
                    TextView textView = ViewBindings.findChildViewById(rootView, 2131299891);
                    if (textView != null) {
                        id = 2131301383;
                        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, 2131301383);
                        if (viewPager != null) {
                            // rootView is cast to ConstraintLayout only once all five children are
                            // found. A root of another class throws ClassCastException at this
                            // point.
                            return new TabPagerBinding3((ConstraintLayout) rootView, barrier,
                                    imageView, tabLayout, textView, viewPager);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, with the barrier and image found
        // but no tab layout, id holds the third ID, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent without attaching, so it gets LayoutParams while
        // remaining the returned view. addView runs only when attachToParent is true, and that
        // case needs a non-null parent.
        View root = inflater.inflate(2131493292, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
