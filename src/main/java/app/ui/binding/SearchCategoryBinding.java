/*
 * Binds a layout whose root is a LinearLayout to two buttons, an icon, a category section view, a
 * title and a divider. inflate builds the tree from a fixed layout resource and hands the root to
 * bind. bind finds the six children by resource ID in order and constructs the binding only when
 * all are present. If one is missing, the search stops and a NullPointerException names its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.view.SearchCategorySectionView;

public final class SearchCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final ImageView iconImage;

    /**
     * A project-specific view type, so the view under this ID must be of that class. A view of any
     * other class throws ClassCastException at the assignment in bind.
     */
    @NonNull
    public final SearchCategorySectionView categorySection;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as plain View, so a view of any class under this ID satisfies the lookup. Only its
     * absence fails.
     */
    @NonNull
    public final View divider;

    private SearchCategoryBinding(@NonNull LinearLayout rootView,
                                  @NonNull Button confirmButton,
                                  @NonNull Button resetButton,
                                  @NonNull ImageView iconImage,
                                  @NonNull SearchCategorySectionView categorySection,
                                  @NonNull TextView titleText,
                                  @NonNull View divider) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.resetButton = resetButton;
        this.iconImage = iconImage;
        this.categorySection = categorySection;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchCategoryBinding bind(@NonNull View rootView) {
        // Set before each lookup. After the nested checks fall through, it names the lookup that
        // returned null.
        int id;
        id = 2131296510;
        Button confirmButton = ViewBindings.findChildViewById(rootView, 2131296510);
        if (confirmButton != null) {
            id = 2131296544;
            Button resetButton = ViewBindings.findChildViewById(rootView, 2131296544);
            if (resetButton != null) {
                id = 2131297419;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, 2131297419);
                if (iconImage != null) {
                    id = 2131298581;
                    SearchCategorySectionView categorySection = ViewBindings.findChildViewById(rootView, 2131298581);
                    if (categorySection != null) {
                        id = 2131299891;
                        TextView titleText = ViewBindings.findChildViewById(rootView, 2131299891);
                        if (titleText != null) {
                            id = 2131301349;
                            View divider = ViewBindings.findChildViewById(rootView, 2131301349);
                            if (divider != null) {
                                // rootView is cast to LinearLayout here, after all six lookups
                                // succeeded. A root of another class throws ClassCastException.
                                return new SearchCategoryBinding((LinearLayout) rootView, confirmButton,
                                        resetButton, iconImage, categorySection, titleText, divider);
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup. For example, if both buttons and the icon are found but
        // the category section is not, id holds the fourth ID, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the root rather than parent.
        // Attaching happens through addView only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(2131493303, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
