/*
 * Wraps the views of the activity_aptitude_manager layout as typed fields, so callers reach them
 * without their own findViewById calls. The inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks up each required child by ID in a fixed order. It then
 * either passes them all to the private constructor or throws, naming the first ID that was
 * absent. The header include is wrapped again by RelativeTitleBinding, so its inner views are
 * reached through topBar rather than directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.wwapi.R;
import com.valrifen.view.aptitude.AptitudeLinkageView;

/**
 * Binds R.layout.activity_aptitude_manager, whose root must be a ConstraintLayout because bind casts
 * rootView to that type. All public fields are non-null once constructed, since the only way in is
 * through bind after every lookup has succeeded.
 */
public final class AptitudeBinding implements ViewBinding {
    /**
     * Private so that outside code reaches the root only through getRoot, which returns it typed
     * as ConstraintLayout to match the cast made in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageBack;

    /**
     * Filled from the view whose ID is image_accessibility, not an ID named after the field, so a
     * search of the layout for this view must use that ID.
     */
    @NonNull
    public final ImageView imageAction;

    @NonNull
    public final ImageView imageShare;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ConstraintLayout constraintBar;

    @NonNull
    public final LinearLayout linearRow1;

    @NonNull
    public final LinearLayout linearRow2;

    /**
     * Not a view but a nested binding, built by RelativeTitleBinding.bind from the view whose ID
     * is topbar; the views inside that included header are its fields.
     */
    @NonNull
    public final RelativeTitleBinding topBar;

    @NonNull
    public final TextView textLabel1;

    @NonNull
    public final TextView textLabel2;

    @NonNull
    public final TextView textLabel3;

    @NonNull
    public final TextView textLabel4;

    @NonNull
    public final TextView textLabel5;

    @NonNull
    public final TextView textLabel6;

    @NonNull
    public final TextView textLabel7;

    @NonNull
    public final TextView textLabel8;

    @NonNull
    public final TextView textLabel9;

    @NonNull
    public final TextView textLabel10;

    @NonNull
    public final TextView textLabel11;

    /**
     * The last view bind looks up, so it is reached only after all 21 earlier lookups have
     * succeeded.
     */
    @NonNull
    public final AptitudeLinkageView aptitudeView;

    /**
     * Private and called only from bind, which passes arguments in the same order as the field
     * declarations. Adding a view means changing the field list, this parameter list, the
     * assignments and the argument list in bind together.
     */
    private AptitudeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imageBack,
            @NonNull ImageView imageAction,
            @NonNull ImageView imageShare,
            @NonNull LinearLayout linearLayout,
            @NonNull ConstraintLayout constraintBar,
            @NonNull LinearLayout linearRow1,
            @NonNull LinearLayout linearRow2,
            @NonNull RelativeTitleBinding topBar,
            @NonNull TextView textLabel1,
            @NonNull TextView textLabel2,
            @NonNull TextView textLabel3,
            @NonNull TextView textLabel4,
            @NonNull TextView textLabel5,
            @NonNull TextView textLabel6,
            @NonNull TextView textLabel7,
            @NonNull TextView textLabel8,
            @NonNull TextView textLabel9,
            @NonNull TextView textLabel10,
            @NonNull TextView textLabel11,
            @NonNull AptitudeLinkageView aptitudeView
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.imageBack = imageBack;
        this.imageAction = imageAction;
        this.imageShare = imageShare;
        this.linearLayout = linearLayout;
        this.constraintBar = constraintBar;
        this.linearRow1 = linearRow1;
        this.linearRow2 = linearRow2;
        this.topBar = topBar;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
        this.textLabel8 = textLabel8;
        this.textLabel9 = textLabel9;
        this.textLabel10 = textLabel10;
        this.textLabel11 = textLabel11;
        this.aptitudeView = aptitudeView;
    }

    /**
     * Returns the same root view instance that bind received, so the whole inflated tree can be
     * handed on as a single view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the layout_ attributes on the root of the layout
     * have no parent to be resolved against; the caller places the returned root itself.
     */
    @NonNull
    public static AptitudeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because a true flag leads straight to
     * parent.addView.
     */
    @NonNull
    public static AptitudeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted. Passing parent still
        // lets it supply layout params for the root, and with false the call returns the inflated
        // root rather than parent, which is the view bind needs.
        View view = inflater.inflate(R.layout.activity_aptitude_manager, parent, false);
        // Attaching by hand after inflation keeps the view passed to bind the layout's own root in
        // both cases.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup runs only when the one before it found a view, so the first absent ID ends the
     * search and control drops through every closing brace to the throw. Only when all 22 lookups
     * succeed is the constructor reached. ViewBindings.findChildViewById searches below the root
     * and returns null when the ID is not found, which is what each nested test checks.
     */
    @NonNull
    public static AptitudeBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so when the nest is left early it still holds the ID
        // that failed, which the final exception uses for its message.
        int id;
        id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.image_back;
                ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
                if (imageBack != null) {
                    id = R.id.image_accessibility;
                    ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
                    if (imageAction != null) {
                        id = R.id.image_share;
                        ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
                        if (imageShare != null) {
                            id = R.id.linearLayout;
                            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout != null) {
                                id = R.id.constraint_bar;
                                ConstraintLayout constraintBar = ViewBindings.findChildViewById(rootView, id);
                                if (constraintBar != null) {
                                    id = R.id.linearRow_1;
                                    LinearLayout linearRow1 = ViewBindings.findChildViewById(rootView, id);
                                    if (linearRow1 != null) {
                                        id = R.id.linearRow_2;
                                        LinearLayout linearRow2 = ViewBindings.findChildViewById(rootView, id);
                                        if (linearRow2 != null) {
                                            // Fetched as a plain View because the typed wrapper
                                            // for this include comes from
                                            // RelativeTitleBinding.bind just below, not from the
                                            // lookup.
                                            id = R.id.topbar;
                                            View topBarView = ViewBindings.findChildViewById(rootView, id);
                                            if (topBarView != null) {
                                                // Runs before the text labels are searched, so
                                                // whatever RelativeTitleBinding.bind does with this
                                                // view happens even if a later lookup fails and bind
                                                // throws.
                                                RelativeTitleBinding topBar = RelativeTitleBinding.bind(topBarView);
                                                // The eleven labels are searched from textLabel_1 up
                                                // to textLabel_11, so when several are absent the
                                                // message names the lowest-numbered one.
                                                id = R.id.textLabel_1;
                                                TextView textLabel1 = ViewBindings.findChildViewById(rootView, id);
                                                if (textLabel1 != null) {
                                                    id = R.id.textLabel_2;
                                                    TextView textLabel2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textLabel2 != null) {
                                                        id = R.id.textLabel_3;
                                                        TextView textLabel3 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textLabel3 != null) {
                                                            id = R.id.textLabel_4;
                                                            TextView textLabel4 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textLabel4 != null) {
                                                                id = R.id.textLabel_5;
                                                                TextView textLabel5 = ViewBindings.findChildViewById(rootView, id);
                                                                if (textLabel5 != null) {
                                                                    id = R.id.textLabel_6;
                                                                    TextView textLabel6 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textLabel6 != null) {
                                                                        id = R.id.textLabel_7;
                                                                        TextView textLabel7 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textLabel7 != null) {
                                                                            id = R.id.textLabel_8;
                                                                            TextView textLabel8 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textLabel8 != null) {
                                                                                id = R.id.textLabel_9;
                                                                                TextView textLabel9 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textLabel9 != null) {
                                                                                    id = R.id.textLabel_10;
                                                                                    TextView textLabel10 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textLabel10 != null) {
                                                                                        id = R.id.textLabel_11;
                                                                                        TextView textLabel11 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textLabel11 != null) {
                                                                                            id = R.id.aptitudeView;
                                                                                            AptitudeLinkageView aptitudeView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (aptitudeView != null) {
                                                                                                // The root is cast only here, after all lookups, so
                                                                                                // a root of another type gets through every search
                                                                                                // and fails only now with ClassCastException.
                                                                                                return new AptitudeBinding(
                                                                                                        (ConstraintLayout) rootView,
                                                                                                        appBar,
                                                                                                        contentLayout,
                                                                                                        imageBack,
                                                                                                        imageAction,
                                                                                                        imageShare,
                                                                                                        linearLayout,
                                                                                                        constraintBar,
                                                                                                        linearRow1,
                                                                                                        linearRow2,
                                                                                                        topBar,
                                                                                                        textLabel1,
                                                                                                        textLabel2,
                                                                                                        textLabel3,
                                                                                                        textLabel4,
                                                                                                        textLabel5,
                                                                                                        textLabel6,
                                                                                                        textLabel7,
                                                                                                        textLabel8,
                                                                                                        textLabel9,
                                                                                                        textLabel10,
                                                                                                        textLabel11,
                                                                                                        aptitudeView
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
        // Reached only when some lookup returned null. getResourceName turns the held ID into its
        // full resource name, so if, say, image_share is absent, the message ends with the package
        // followed by ":id/image_share".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
