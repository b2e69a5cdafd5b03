/*
 * Gives typed access to a ConstraintLayout-rooted layout containing a RecyclerView, several image
 * views and two text views. inflate builds the tree from a fixed layout resource and passes the
 * root to bind. bind resolves nine children by resource ID in a set order and creates the binding
 * only if all of them are present. The first absent child stops the search and causes a
 * NullPointerException naming its resource. The lookups are the same as in RecyclerCardBinding;
 * only the inflated layout resource differs.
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

public final class RecyclerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * The field type requires the view under this ID to be a ShapeableImageView or a subclass. Any
     * other class fails with ClassCastException at the assignment in bind, before the null check.
     */
    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final ImageView ivImgDescribe;

    @NonNull
    public final ImageView ivImgTitle;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so every instance comes from bind with all nine children already verified non-null.
     */
    private RecyclerItemBinding(@NonNull ConstraintLayout rootView,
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
    public static RecyclerItemBinding bind(@NonNull View rootView) {
        // Holds whichever ID is being looked up. Because it is overwritten just before each
        // lookup, it identifies the failing view once the nested checks fall through.
        int id;
        id = 2131296717;
        // ViewBindings.findChildViewById searches below rootView, not rootView itself, and yields
        // null when the ID is not present there.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131296717);
        if (contentLayout != null) {
            id = 2131297539;
            ImageView imageView = ViewBindings.findChildViewById(rootView, 2131297539);
            if (imageView != null) {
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
                                            // The root is cast to ConstraintLayout only after
                                            // every lookup has succeeded. A root of another class
                                            // throws ClassCastException here rather than the
                                            // missing-view error.
                                            return new RecyclerItemBinding((ConstraintLayout) rootView, contentLayout,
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
        // Only reached when a lookup returned null. For instance, if the lookups succeed up to the
        // close icon and the RecyclerView lookup fails, id is that seventh ID, and getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the root itself because attachToRoot is false, while parent still
        // supplies LayoutParams. The separate addView runs only for attachToParent true, and it
        // requires parent to be non-null.
        View root = inflater.inflate(2131493686, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
