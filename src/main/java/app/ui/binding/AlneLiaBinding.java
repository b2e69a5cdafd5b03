/*
 * Holds typed references to the child views of a layout rooted in a ConstraintLayout, so callers
 * read fields instead of searching by ID. The static bind method looks up each child under the
 * given root in a fixed order inside a labeled block. It wraps one included sub-layout in its own
 * ImageTextBarBinding and passes everything to the private constructor. If any lookup returns
 * null, it throws a NullPointerException naming the resource of the first missing ID. getRoot
 * returns the root view that bind was given, and an instance keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.TigerTally.R;
import com.valrifen.common.widget.DrawableCenterTextView;
import com.valrifen.common.widget.RoundLinearLayout;
import com.valrifen.common.widget.RoundTextView;
import com.fenterio.views.alnelia.BannerAlneLiaView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout. Every public field is final and set once by the constructor, so the references stay
 * fixed for the object's life.
 */
public final class AlneLiaBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind stores the very view it was given here
     * after casting it, so bind fails with a ClassCastException when that view is not a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BannerAlneLiaView banner;

    /**
     * A ConstraintLayout helper that positions other views against the views it references; it
     * shows no content of its own.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A ConstraintLayout Group: changing its visibility applies the same visibility to each view
     * it references, so one call shows or hides several children at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Not a view but a nested binding object for an included sub-layout; the views inside it are
     * reached through that object's own fields.
     */
    @NonNull
    public final ImageTextBarBinding includedLayout;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final LinearLayout linearLayoutOne;

    @NonNull
    public final LinearLayout linearLayoutTwo;

    @NonNull
    public final LinearLayout linearLayoutThree;

    @NonNull
    public final LinearLayout linearLayoutFour;

    @NonNull
    public final RoundLinearLayout roundLinearLayout;

    /**
     * A separate Group object from group, so each is toggled on its own; which views each one
     * covers is set in the layout, not here.
     */
    @NonNull
    public final Group group2;

    /**
     * This class attaches no adapter, and a RecyclerView shows no items until one is set.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RoundTextView roundTextViewOne;

    @NonNull
    public final RoundTextView roundTextViewTwo;

    @NonNull
    public final RoundTextView roundTextViewThree;

    @NonNull
    public final TextView textViewOne;

    @NonNull
    public final RoundTextView roundTextViewFour;

    @NonNull
    public final TextView textViewTwo;

    @NonNull
    public final TextView textViewThree;

    @NonNull
    public final TextView textViewFour;

    @NonNull
    public final TextView textViewFive;

    @NonNull
    public final ImageView imageFive;

    @NonNull
    public final TextView textViewSix;

    @NonNull
    public final TextView textViewSeven;

    @NonNull
    public final TextView textViewEight;

    @NonNull
    public final TextView textViewNine;

    @NonNull
    public final TextView textViewTen;

    @NonNull
    public final RoundTextView roundTextViewFive;

    @NonNull
    public final TextView textViewEleven;

    @NonNull
    public final TextView textViewTwelve;

    @NonNull
    public final TextView textViewThirteen;

    @NonNull
    public final DrawableCenterTextView drawableCenterTextView;

    @NonNull
    public final TextView textViewFourteen;

    @NonNull
    public final TextView textViewFifteen;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already passed
     * its null check. It only copies references and does no lookups or view changes.
     */
    private AlneLiaBinding(
            @NonNull ConstraintLayout rootView, 
            @NonNull BannerAlneLiaView banner, 
            @NonNull Barrier barrier,
            @NonNull ConstraintLayout constraintLayout, 
            @NonNull ConstraintLayout contentLayout, 
            @NonNull Group group, 
            @NonNull ScrollView scrollView, 
            @NonNull ImageTextBarBinding includedLayout, 
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, 
            @NonNull ImageView imageThree, 
            @NonNull LinearLayout linearLayoutOne, 
            @NonNull LinearLayout linearLayoutTwo, 
            @NonNull LinearLayout linearLayoutThree,
            @NonNull LinearLayout linearLayoutFour, 
            @NonNull RoundLinearLayout roundLinearLayout, 
            @NonNull Group group2, 
            @NonNull RecyclerView recyclerView,
            @NonNull RoundTextView roundTextViewOne, 
            @NonNull RoundTextView roundTextViewTwo,
            @NonNull RoundTextView roundTextViewThree, 
            @NonNull TextView textViewOne, 
            @NonNull RoundTextView roundTextViewFour, 
            @NonNull TextView textViewTwo,
            @NonNull TextView textViewThree, 
            @NonNull TextView textViewFour, 
            @NonNull TextView textViewFive, 
            @NonNull ImageView imageFive, 
            @NonNull TextView textViewSix, 
            @NonNull TextView textViewSeven, 
            @NonNull TextView textViewEight,
            @NonNull TextView textViewNine, 
            @NonNull TextView textViewTen, 
            @NonNull RoundTextView roundTextViewFive,
            @NonNull TextView textViewEleven, 
            @NonNull TextView textViewTwelve, 
            @NonNull TextView textViewThirteen, 
            @NonNull DrawableCenterTextView drawableCenterTextView, 
            @NonNull TextView textViewFourteen, 
            @NonNull TextView textViewFifteen
    ) {
        this.rootView = rootView;
        this.banner = banner;
        this.barrier = barrier;
        this.constraintLayout = constraintLayout;
        this.contentLayout = contentLayout;
        this.group = group;
        this.scrollView = scrollView;
        // Stores the nested binding object, not the raw included view that bind found.
        this.includedLayout = includedLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.linearLayoutOne = linearLayoutOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.linearLayoutThree = linearLayoutThree;
        this.linearLayoutFour = linearLayoutFour;
        this.roundLinearLayout = roundLinearLayout;
        this.group2 = group2;
        this.recyclerView = recyclerView;
        this.roundTextViewOne = roundTextViewOne;
        this.roundTextViewTwo = roundTextViewTwo;
        this.roundTextViewThree = roundTextViewThree;
        this.textViewOne = textViewOne;
        this.roundTextViewFour = roundTextViewFour;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        this.imageFive = imageFive;
        this.textViewSix = textViewSix;
        this.textViewSeven = textViewSeven;
        this.textViewEight = textViewEight;
        this.textViewNine = textViewNine;
        this.textViewTen = textViewTen;
        this.roundTextViewFive = roundTextViewFive;
        this.textViewEleven = textViewEleven;
        this.textViewTwelve = textViewTwelve;
        this.textViewThirteen = textViewThirteen;
        this.drawableCenterTextView = drawableCenterTextView;
        this.textViewFourteen = textViewFourteen;
        this.textViewFifteen = textViewFifteen;
    }

    /**
     * A covariant override of ViewBinding.getRoot that returns ConstraintLayout rather than View,
     * so callers get the narrower type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Takes an already inflated root and does no inflating itself. Each call repeats every search
     * and returns a new object, so keeping the result avoids doing the lookups again.
     */
    @NonNull
    public static AlneLiaBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // Labeled block: each failed check breaks out of it to the error path below, skipping the
        // return. id is assigned before each search, so it holds the ID that failed. When several
        // views are missing, only the first one in this order is reported.
        missingId: {
            // IDs here are integer literals compared as they stand; a lookup finds a view only
            // when the inflated layout assigned exactly this number.
            id = 2131296428;
            // findChildViewById searches beneath rootView and returns null when nothing matches.
            // The assignment casts to the declared type, so a view of another class under this ID
            // fails with a ClassCastException rather than a null.
            BannerAlneLiaView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // This ID is read from the generated R class instead of a literal, so it follows the
            // resource IDs of the build that generated that class.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = 2131296688;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = 2131296929;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131297277;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = 2131297330;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297385;
            // Kept as a plain View because it only feeds ImageTextBarBinding.bind. This null check
            // covers the included root itself, not the views inside it.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // Bound at once, before the remaining lookups. Nothing here catches an exception from
            // ImageTextBarBinding.bind, so such an exception leaves this method ahead of any later
            // missing-view check.
            ImageTextBarBinding binding_includedLayout = ImageTextBarBinding.bind(includedLayout);

            id = 2131297428;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = 2131297682;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = 2131297683;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = 2131298041;
            LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutOne == null) {
                break missingId;
            }

            id = 2131298055;
            LinearLayout linearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTwo == null) {
                break missingId;
            }

            id = 2131298066;
            LinearLayout linearLayoutThree = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutThree == null) {
                break missingId;
            }

            id = 2131298124;
            LinearLayout linearLayoutFour = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutFour == null) {
                break missingId;
            }

            id = 2131298334;
            RoundLinearLayout roundLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundLinearLayout == null) {
                break missingId;
            }

            id = 2131298626;
            Group group2 = ViewBindings.findChildViewById(rootView, id);
            if (group2 == null) {
                break missingId;
            }

            id = 2131298643;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131298960;
            RoundTextView roundTextViewOne = ViewBindings.findChildViewById(rootView, id);
            if (roundTextViewOne == null) {
                break missingId;
            }

            id = 2131298961;
            RoundTextView roundTextViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (roundTextViewTwo == null) {
                break missingId;
            }

            id = 2131299381;
            RoundTextView roundTextViewThree = ViewBindings.findChildViewById(rootView, id);
            if (roundTextViewThree == null) {
                break missingId;
            }

            id = 2131300084;
            TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
            if (textViewOne == null) {
                break missingId;
            }

            // Lookups follow the constructor's parameter order, not ID value; this order only
            // decides which missing view is reported first.
            id = 2131299606;
            RoundTextView roundTextViewFour = ViewBindings.findChildViewById(rootView, id);
            if (roundTextViewFour == null) {
                break missingId;
            }

            id = 2131299608;
            TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (textViewTwo == null) {
                break missingId;
            }

            id = 2131300509;
            TextView textViewThree = ViewBindings.findChildViewById(rootView, id);
            if (textViewThree == null) {
                break missingId;
            }

            id = 2131300510;
            TextView textViewFour = ViewBindings.findChildViewById(rootView, id);
            if (textViewFour == null) {
                break missingId;
            }

            id = 2131300511;
            TextView textViewFive = ViewBindings.findChildViewById(rootView, id);
            if (textViewFive == null) {
                break missingId;
            }

            id = 2131301042;
            ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
            if (imageFive == null) {
                break missingId;
            }

            id = 2131301043;
            TextView textViewSix = ViewBindings.findChildViewById(rootView, id);
            if (textViewSix == null) {
                break missingId;
            }

            id = 2131301044;
            TextView textViewSeven = ViewBindings.findChildViewById(rootView, id);
            if (textViewSeven == null) {
                break missingId;
            }

            id = 2131301045;
            TextView textViewEight = ViewBindings.findChildViewById(rootView, id);
            if (textViewEight == null) {
                break missingId;
            }

            id = 2131301046;
            TextView textViewNine = ViewBindings.findChildViewById(rootView, id);
            if (textViewNine == null) {
                break missingId;
            }

            id = 2131301047;
            TextView textViewTen = ViewBindings.findChildViewById(rootView, id);
            if (textViewTen == null) {
                break missingId;
            }

            id = 2131301048;
            RoundTextView roundTextViewFive = ViewBindings.findChildViewById(rootView, id);
            if (roundTextViewFive == null) {
                break missingId;
            }

            id = 2131301049;
            TextView textViewEleven = ViewBindings.findChildViewById(rootView, id);
            if (textViewEleven == null) {
                break missingId;
            }

            id = 2131301052;
            TextView textViewTwelve = ViewBindings.findChildViewById(rootView, id);
            if (textViewTwelve == null) {
                break missingId;
            }

            id = 2131299874;
            TextView textViewThirteen = ViewBindings.findChildViewById(rootView, id);
            if (textViewThirteen == null) {
                break missingId;
            }

            id = 2131299888;
            DrawableCenterTextView drawableCenterTextView = ViewBindings.findChildViewById(rootView, id);
            if (drawableCenterTextView == null) {
                break missingId;
            }

            id = 2131301185;
            TextView textViewFourteen = ViewBindings.findChildViewById(rootView, id);
            if (textViewFourteen == null) {
                break missingId;
            }

            id = 2131301194;
            TextView textViewFifteen = ViewBindings.findChildViewById(rootView, id);
            if (textViewFifteen == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Fifteen of them are
            // TextView, so swapping two of these still compiles but binds each field to the other
            // view. The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new AlneLiaBinding((ConstraintLayout) rootView, banner, barrier, constraintLayout,
                    contentLayout, group, scrollView, binding_includedLayout, imageOne, imageTwo, imageThree,
                    linearLayoutOne, linearLayoutTwo, linearLayoutThree, linearLayoutFour, roundLinearLayout,
                    group2, recyclerView, roundTextViewOne, roundTextViewTwo, roundTextViewThree, textViewOne,
                    roundTextViewFour, textViewTwo, textViewThree, textViewFour, textViewFive, imageFive, textViewSix,
                    textViewSeven, textViewEight, textViewNine, textViewTen, roundTextViewFive,
                    textViewEleven, textViewTwelve, textViewThirteen, drawableCenterTextView,
                    textViewFourteen, textViewFifteen);
        }
        // Reached only through a break, with id still holding the failed ID. getResourceName turns
        // that ID into its package:type/name string and throws Resources.NotFoundException if the
        // app's resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a binding with some
        // fields unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
