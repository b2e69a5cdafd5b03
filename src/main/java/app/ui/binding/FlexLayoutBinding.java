/*
 * Gives typed, non-null access to the views of one inflated layout whose root is a
 * RoundConstraintLayout. inflate builds the view tree from a fixed layout resource and passes its
 * root to bind. bind looks up nineteen child views by resource ID in a fixed order and calls the
 * private constructor only when all of them are found, so a binding never exists with a view
 * absent. If a lookup returns null, bind stops at that view and throws with the resource name of
 * the ID it was searching for. Once built, the object holds only final fields, and getRoot returns
 * the same root each time.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.pingan.pabrlib.R;
import com.valrifen.common.widget.RoundConstraintLayout;
import com.valrifen.common.widget.RoundLinearLayout;

/**
 * Implements ViewBinding so callers can handle it generically through getRoot. The constructor is
 * private, so bind is the only way to create an instance.
 */
public final class FlexLayoutBinding implements ViewBinding {
    /**
     * The inflated root. It is kept private and exposed through getRoot, whose narrowed return
     * type lets callers use RoundConstraintLayout methods without a cast.
     */
    @NonNull
    private final RoundConstraintLayout rootView;

    /**
     * Each public field is assigned once in the constructor from a lookup in bind. It therefore
     * refers to a descendant of rootView found by its resource ID, and none of these fields can be
     * null while a binding exists.
     */
    @NonNull
    public final FlexboxLayout flexbox;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundLinearLayout tagsLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final RoundLinearLayout priceLayout;

    @NonNull
    public final LinearLayout sideLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout actionLayout;

    /**
     * Typed as the AppCompat linear layout, so the view under its ID must be of that class. A view
     * of another class makes the assignment in bind throw ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final LinearLayoutCompat compat;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView stockText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView titleText;

    /**
     * Takes the root and all nineteen children already resolved and non-null, which bind
     * guarantees before calling it.
     */
    private FlexLayoutBinding(@NonNull RoundConstraintLayout rootView,
                              @NonNull FlexboxLayout flexbox,
                              @NonNull ImageView imageView,
                              @NonNull RoundLinearLayout tagsLayout,
                              @NonNull LinearLayout infoLayout,
                              @NonNull RoundLinearLayout priceLayout,
                              @NonNull LinearLayout sideLayout,
                              @NonNull LinearLayout bottomLayout,
                              @NonNull LinearLayout actionLayout,
                              @NonNull LinearLayoutCompat compat,
                              @NonNull NestedScrollView scrollView,
                              @NonNull TextView nameText,
                              @NonNull TextView priceText,
                              @NonNull TextView unitText,
                              @NonNull TextView stockText,
                              @NonNull TextView tagText,
                              @NonNull TextView descText,
                              @NonNull TextView brandText,
                              @NonNull TextView countText,
                              @NonNull TextView titleText) {
        this.rootView = rootView;
        this.flexbox = flexbox;
        this.imageView = imageView;
        this.tagsLayout = tagsLayout;
        this.infoLayout = infoLayout;
        this.priceLayout = priceLayout;
        this.sideLayout = sideLayout;
        this.bottomLayout = bottomLayout;
        this.actionLayout = actionLayout;
        this.compat = compat;
        this.scrollView = scrollView;
        this.nameText = nameText;
        this.priceText = priceText;
        this.unitText = unitText;
        this.stockText = stockText;
        this.tagText = tagText;
        this.descText = descText;
        this.brandText = brandText;
        this.countText = countText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RoundConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlexLayoutBinding bind(@NonNull View rootView) {
        // Updated just before each lookup. When the chain breaks, the code after the nested checks
        // can still tell which view was absent.
        int id;
        id = 2131297176;
        // ViewBindings.findChildViewById searches the children of rootView and their descendants,
        // not rootView itself, and returns null when nothing has this ID. The generic result is
        // cast to FlexboxLayout at this assignment.
        FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, 2131297176);
        if (flexbox != null) {
            id = 2131297572;
            ImageView imageView = ViewBindings.findChildViewById(rootView, 2131297572);
            if (imageView != null) {
                id = 2131298059;
                RoundLinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, 2131298059);
                if (tagsLayout != null) {
                    id = 2131298079;
                    LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, 2131298079);
                    if (infoLayout != null) {
                        id = 2131298152;
                        RoundLinearLayout priceLayout = ViewBindings.findChildViewById(rootView, 2131298152);
                        if (priceLayout != null) {
                            id = 2131298167;
                            LinearLayout sideLayout = ViewBindings.findChildViewById(rootView, 2131298167);
                            if (sideLayout != null) {
                                id = 2131298177;
                                LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, 2131298177);
                                if (bottomLayout != null) {
                                    id = 2131298244;
                                    LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, 2131298244);
                                    if (actionLayout != null) {
                                        id = 2131298427;
                                        LinearLayoutCompat compat = ViewBindings.findChildViewById(rootView, 2131298427);
                                        if (compat != null) {
                                            id = 2131298519;
                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131298519);
                                            if (scrollView != null) {
                                                id = 2131300158;
                                                TextView nameText = ViewBindings.findChildViewById(rootView, 2131300158);
                                                if (nameText != null) {
                                                    id = 2131300247;
                                                    TextView priceText = ViewBindings.findChildViewById(rootView, 2131300247);
                                                    if (priceText != null) {
                                                        id = 2131300663;
                                                        TextView unitText = ViewBindings.findChildViewById(rootView, 2131300663);
                                                        if (unitText != null) {
                                                            id = 2131300666;
                                                            TextView stockText = ViewBindings.findChildViewById(rootView, 2131300666);
                                                            if (stockText != null) {
                                                                id = 2131300687;
                                                                TextView tagText = ViewBindings.findChildViewById(rootView, 2131300687);
                                                                if (tagText != null) {
                                                                    id = 2131300968;
                                                                    TextView descText = ViewBindings.findChildViewById(rootView, 2131300968);
                                                                    if (descText != null) {
                                                                        id = 2131300994;
                                                                        TextView brandText = ViewBindings.findChildViewById(rootView, 2131300994);
                                                                        if (brandText != null) {
                                                                            id = 2131301109;
                                                                            TextView countText = ViewBindings.findChildViewById(rootView, 2131301109);
                                                                            if (countText != null) {
                                                                                // This ID comes from a generated R class rather than
                                                                                // a literal. The lookup and the failure handling
                                                                                // work the same way as for the other IDs.
                                                                                id = R.id.tv_title;
                                                                                TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                                                                if (titleText != null) {
                                                                                    // Reached only when all nineteen lookups succeeded.
                                                                                    // rootView is cast to its concrete type here, so a
                                                                                    // root of another class throws ClassCastException at
                                                                                    // this point even though every child was found.
                                                                                    return new FlexLayoutBinding((RoundConstraintLayout) rootView, flexbox,
                                                                                            imageView, tagsLayout, infoLayout, priceLayout, sideLayout,
                                                                                            bottomLayout, actionLayout, compat, scrollView, nameText,
                                                                                            priceText, unitText, stockText, tagText, descText, brandText,
                                                                                            countText, titleText);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, and id still holds that lookup's ID. For
        // example, if the first two views resolve but the third does not, id keeps the third
        // assigned value, and getResourceName turns it into a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning, so a caller never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FlexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlexLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. Passing a parent
        // still lets the inflater generate LayoutParams from the root's layout attributes, while
        // the returned view stays the root. With true, inflate would return parent instead, and
        // bind would search from the wrong view.
        View root = inflater.inflate(2131493307, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach. If a required view is missing, the exception
        // is thrown with the root already added to parent.
        return bind(root);
    }
}
