/*
 * Binds the item_affordable_floor layout: inflate builds it, and bind looks up eight required
 * children of the LinearLayout root (four ImageViews, three TextViews and a RecyclerView), then
 * stores them in final fields. The fields never change after construction, so a binding stays tied
 * to the view tree it was made from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAffordableFloorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivFloorIcon;

    @NonNull
    public final ImageView ivImgDescribe;

    @NonNull
    public final ImageView ivImgTitle;

    /**
     * Found by ID layout_sub_title and typed as TextView; a view of another class under that ID
     * makes bind fail with ClassCastException.
     */
    @NonNull
    public final TextView layoutSubTitle;

    @NonNull
    public final RecyclerView rvProducts;

    @NonNull
    public final TextView tvMainTitle;

    @NonNull
    public final TextView tvSubTitle;

    private ItemAffordableFloorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivFloorIcon, @NonNull ImageView ivImgDescribe, @NonNull ImageView ivImgTitle, @NonNull TextView layoutSubTitle, @NonNull RecyclerView rvProducts, @NonNull TextView tvMainTitle, @NonNull TextView tvSubTitle) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivFloorIcon = ivFloorIcon;
        this.ivImgDescribe = ivImgDescribe;
        this.ivImgTitle = ivImgTitle;
        this.layoutSubTitle = layoutSubTitle;
        this.rvProducts = rvProducts;
        this.tvMainTitle = tvMainTitle;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAffordableFloorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the item root as the return value, while
        // parent still supplies layout params; attachment follows only on request.
        View root = inflater.inflate(R.layout.item_affordable_floor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAffordableFloorBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its search, so after a break id names the first
        // missing view. With iv_bg present but iv_floor_icon absent, the second check breaks and
        // the message names iv_floor_icon.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_floor_icon;
            ImageView ivFloorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFloorIcon == null) {
                break missingId;
            }

            id = R.id.iv_img_describe;
            ImageView ivImgDescribe = ViewBindings.findChildViewById(rootView, id);
            if (ivImgDescribe == null) {
                break missingId;
            }

            id = R.id.iv_img_title;
            ImageView ivImgTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivImgTitle == null) {
                break missingId;
            }

            id = R.id.layout_sub_title;
            TextView layoutSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubTitle == null) {
                break missingId;
            }

            id = R.id.rv_products;
            RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
            if (rvProducts == null) {
                break missingId;
            }

            id = R.id.tv_main_title;
            TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMainTitle == null) {
                break missingId;
            }

            // This ID is camelCase while the others in this layout are snake_case; the lookup must
            // use the ID exactly as the layout declares it.
            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; because most share a type,
            // swapping two ImageViews or TextViews would still compile but bind the wrong view to
            // a field.
            return new ItemAffordableFloorBinding((LinearLayout) rootView, ivBg, ivFloorIcon, ivImgDescribe, ivImgTitle, layoutSubTitle, rvProducts, tvMainTitle, tvSubTitle);
        }
        // Resolves the missing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
