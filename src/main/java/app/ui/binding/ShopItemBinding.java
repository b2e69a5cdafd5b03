/*
 * Binds one layout whose ConstraintLayout root holds 31 required child views: two barriers, six
 * nested containers, a group, four images, a shop-name view and seventeen text views. inflate
 * creates the view tree from a layout resource and hands its root to bind, which looks up each
 * child by ID in the same order as the constructor's parameters. A single missing child stops the
 * lookup and raises an exception naming that child's resource. Otherwise the private constructor
 * stores every reference in final fields that stay fixed for the life of the binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.pabrlib.R;
import com.valrifen.view.ShopNameWithTagView;

public final class ShopItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Barrier and Group are ConstraintLayout helpers rather than visible content, yet bind treats
     * them as required like every other child, so removing either from the layout makes bind
     * throw.
     */
    @NonNull
    public final Barrier barrierStart;

    @NonNull
    public final Barrier barrierEnd;

    /**
     * All six containers and the views inside them are found by searching from the root, so a
     * child's field does not depend on which container holds it in the layout.
     */
    @NonNull
    public final ConstraintLayout containerLayout1;

    @NonNull
    public final ConstraintLayout containerLayout2;

    @NonNull
    public final ConstraintLayout containerLayout3;

    @NonNull
    public final ConstraintLayout containerLayout4;

    @NonNull
    public final ConstraintLayout containerLayout5;

    @NonNull
    public final ConstraintLayout containerLayout6;

    @NonNull
    public final Group group;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    /**
     * A view with this ID but a different class fails with ClassCastException at its assignment in
     * bind, not with the missing-view exception. This is because the lookup result is cast on
     * assignment and only null-checked afterwards.
     */
    @NonNull
    public final ShopNameWithTagView shopNameView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    /**
     * Its ID comes from a named constant in an imported R class instead of a numeric literal, so
     * it is found only if the layout uses that same resource ID.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView textView16;

    /**
     * Private, so instances are made only by bind after each reference has been checked non-null;
     * the views are stored as given and the binding holds no other state.
     */
    private ShopItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierStart,
            @NonNull Barrier barrierEnd, @NonNull ConstraintLayout containerLayout1,
            @NonNull ConstraintLayout containerLayout2, @NonNull ConstraintLayout containerLayout3,
            @NonNull ConstraintLayout containerLayout4, @NonNull ConstraintLayout containerLayout5,
            @NonNull ConstraintLayout containerLayout6, @NonNull Group group,
            @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ShopNameWithTagView shopNameView,
            @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
            @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
            @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12,
            @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView15,
            @NonNull TextView tvTitle, @NonNull TextView textView16) {
        this.rootView = rootView;
        this.barrierStart = barrierStart;
        this.barrierEnd = barrierEnd;
        this.containerLayout1 = containerLayout1;
        this.containerLayout2 = containerLayout2;
        this.containerLayout3 = containerLayout3;
        this.containerLayout4 = containerLayout4;
        this.containerLayout5 = containerLayout5;
        this.containerLayout6 = containerLayout6;
        this.group = group;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.shopNameView = shopNameView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.tvTitle = tvTitle;
        this.textView16 = textView16;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call; this is the view a caller adds to a hierarchy when
        // inflate was asked not to attach it.
        return rootView;
    }

    @NonNull
    public static ShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated without attaching, so the parent only supplies layout
        // params for the root and the attach happens in the next step. With attachToParent true
        // the parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(2131493565, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the root has already
        // been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ShopItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup exit through one break to the shared error
        // path below, while id keeps the value set just before that lookup.
        missingId: {
            // For example, if barrierEnd and group were both absent, barrierStart is found, then
            // the second lookup returns null with id set to barrierEnd's ID, and the error names
            // barrierEnd; group is never checked. Reordering these lookups changes which ID is
            // reported when several are missing.
            id = 2131296436;
            Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
            if (barrierStart == null) {
                break missingId;
            }

            id = 2131296437;
            Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
            if (barrierEnd == null) {
                break missingId;
            }

            id = 2131296708;
            ConstraintLayout containerLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout1 == null) {
                break missingId;
            }

            id = 2131296724;
            ConstraintLayout containerLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout2 == null) {
                break missingId;
            }

            id = 2131296725;
            ConstraintLayout containerLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout3 == null) {
                break missingId;
            }

            id = 2131296726;
            ConstraintLayout containerLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout4 == null) {
                break missingId;
            }

            id = 2131296755;
            ConstraintLayout containerLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout5 == null) {
                break missingId;
            }

            id = 2131296794;
            ConstraintLayout containerLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout6 == null) {
                break missingId;
            }

            id = 2131297264;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = 2131297574;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = 2131297651;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = 2131297691;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = 2131297728;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = 2131299409;
            ShopNameWithTagView shopNameView = ViewBindings.findChildViewById(rootView, id);
            if (shopNameView == null) {
                break missingId;
            }

            id = 2131300096;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131300151;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131300313;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131300337;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = 2131300338;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = 2131300339;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = 2131300348;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = 2131300349;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = 2131300350;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = 2131300617;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = 2131300618;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = 2131300993;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = 2131301117;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = 2131301118;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = 2131301125;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            // When tvTitle is absent the block exits with id equal to the imported constant, so
            // the error names it the same way as the literal IDs.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = 2131301203;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            // Reached only when all 31 lookups have succeeded; the cast requires the layout's root
            // to be a ConstraintLayout and throws ClassCastException otherwise.
            return new ShopItemBinding((ConstraintLayout) rootView, barrierStart, barrierEnd,
                    containerLayout1, containerLayout2, containerLayout3, containerLayout4,
                    containerLayout5, containerLayout6, group, imageView1, imageView2, imageView3,
                    imageView4, shopNameView, textView1, textView2, textView3, textView4, textView5,
                    textView6, textView7, textView8, textView9, textView10, textView11, textView12,
                    textView13, textView14, textView15, tvTitle, textView16);
        }
        // getResourceName converts the numeric ID into its readable package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No reference was actually dereferenced, yet a missing child is reported as a
        // NullPointerException. Code that wants to handle a layout lacking one of these views must
        // catch that type around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
