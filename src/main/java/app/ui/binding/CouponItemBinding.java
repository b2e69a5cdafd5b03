/*
 * Gives callers typed, direct references to the root LinearLayout and five required child views of
 * one layout, found once so later code needs no lookups. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind searches the tree for each child ID in turn, then
 * either builds the immutable holder or throws, naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.common.widget.RoundTextView;

public final class CouponItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final RoundTextView roundTextView;

    private CouponItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView textView1, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull RoundTextView roundTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.roundTextView = roundTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root from it;
        // attaching is left to the next step. Calling with attachToParent true and a null parent
        // therefore fails in addView with a NullPointerException.
        View root = inflater.inflate(2131494179, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still names the view that was missing;
        // when several are absent, only the first in this order is reported.
        missingId: {
            id = 2131297480;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131299803;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131299804;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131299869;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131301343;
            RoundTextView roundTextView = ViewBindings.findChildViewById(rootView, id);
            if (roundTextView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast requires the layout's root to
            // be a LinearLayout and throws ClassCastException otherwise.
            return new CouponItemBinding((LinearLayout) rootView, imageView, textView1, textView2,
                    textView3, roundTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
