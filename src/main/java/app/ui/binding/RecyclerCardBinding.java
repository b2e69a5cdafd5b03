/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a nested RecyclerView, several
 * image views and two text views. inflate creates the view tree from a fixed layout resource and
 * passes its root to bind. bind looks up nine children by resource ID, each only after the
 * previous one succeeded, and constructs the binding only when all are present. A missing child
 * ends the search and raises a NullPointerException carrying that ID's resource name. The lookups
 * match those in RecyclerItemBinding; the two classes differ only in the layout resource they
 * inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pingan.pabrlib.R;

public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * Declared as ShapeableImageView, so the view under its ID must be that class or a subclass. A
     * plain ImageView there makes the assignment in bind throw ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final ImageView ivImgDescribe;

    @NonNull
    public final ImageView ivImgTitle;

    @NonNull
    public final ImageView closeIcon;

    /**
     * The nested list view itself. The binding only finds it; it does not set an adapter or a
     * layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView titleText;

    private RecyclerCardBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull ImageView imageView,
                                @NonNull ShapeableImageView coverImage,
                                @NonNull ImageView ivImgDescribe,
                                @NonNull ImageView ivImgTitle,
                                @NonNull ImageView closeIcon,
                                @NonNull RecyclerView recyclerView,
                                @NonNull TextView priceText,
                                @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.coverImage = coverImage;
        this.ivImgDescribe = ivImgDescribe;
        this.ivImgTitle = ivImgTitle;
        this.closeIcon = closeIcon;
        this.recyclerView = recyclerView;
        this.priceText = priceText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerCardBinding bind(@NonNull View rootView) {
        // Set before every lookup. After a failed lookup it still holds that lookup's ID, which
        // the error message below relies on.
        int id;
        id = 2131296717;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131296717);
        if (contentLayout != null) {
            id = 2131297539;
            ImageView imageView = ViewBindings.findChildViewById(rootView, 2131297539);
            if (imageView != null) {
                // This ID and the one for titleText come from a generated R class. They are
                // resolved and checked exactly like the literal IDs.
                id = R.id.iv_bg;
                ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.iv_bg);
                if (coverImage != null) {
                    id = 2131297663;
                    ImageView ivImgDescribe = ViewBindings.findChildViewById(rootView, 2131297663);
                    if (ivImgDescribe != null) {
                        id = 2131297664;
                        ImageView ivImgTitle = ViewBindings.findChildViewById(rootView, 2131297664);
                        if (ivImgTitle != null) {
                            id = 2131297838;
                            ImageView closeIcon = ViewBindings.findChildViewById(rootView, 2131297838);
                            if (closeIcon != null) {
                                id = 2131299060;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131299060);
                                if (recyclerView != null) {
                                    id = 2131300258;
                                    TextView priceText = ViewBindings.findChildViewById(rootView, 2131300258);
                                    if (priceText != null) {
                                        id = R.id.tv_title;
                                        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                        if (titleText != null) {
                                            // rootView is cast to ConstraintLayout only here,
                                            // after all nine children are found. A root of another
                                            // type throws ClassCastException at this point.
                                            return new RecyclerCardBinding((ConstraintLayout) rootView, contentLayout,
                                                    imageView, coverImage, ivImgDescribe, ivImgTitle, closeIcon, recyclerView,
                                                    priceText, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup. For example, if the first six views resolve and the
        // RecyclerView does not, id holds the seventh ID, and the message carries its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so inflate returns the root itself while still taking
        // LayoutParams from parent. Attaching is then done by addView only when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(2131493685, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
