/*
 * Binds the item_commodity layout, a LinearLayout-rooted cell with 23 required children: five
 * ConstraintLayouts, a Group, two ImageViews, a ShopNameWithTagView and fourteen TextViews.
 * inflate creates the tree, and bind searches for each child by ID in declaration order, stopping
 * at the first one not found. The constructor only stores the results. Nothing is cached between
 * calls, so each call to bind repeats all 23 searches.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valrifen.view.ShopNameWithTagView;

public final class ItemCommodityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView beginTvPrice;

    @NonNull
    public final ConstraintLayout clCantSeePrice;

    @NonNull
    public final ConstraintLayout clFlashSaleCountdown;

    @NonNull
    public final ConstraintLayout clFreeShippingPrice;

    @NonNull
    public final ConstraintLayout clNormalPrice;

    @NonNull
    public final ConstraintLayout clTeamworkPrice;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references; here it is bound
     * like any other child, and bind fails without it.
     */
    @NonNull
    public final Group groupFlashSale;

    @NonNull
    public final ImageView ivCommodity;

    @NonNull
    public final ImageView ivMarker;

    @NonNull
    public final TextView lableTitle;

    @NonNull
    public final TextView practicalTvPrice;

    /**
     * A custom view class, so the view with ID tag_view must be a ShopNameWithTagView or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ShopNameWithTagView tagView;

    @NonNull
    public final TextView tvAdvancePrice;

    @NonNull
    public final TextView tvControlTitle;

    @NonNull
    public final TextView tvFlashSalePrice;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvShopNoLimit;

    @NonNull
    public final TextView tvShopname;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValidity;

    /**
     * Runs only from bind, after every lookup has succeeded, so no field is ever null; it stores
     * the 23 views and the root unchanged.
     */
    private ItemCommodityBinding(@NonNull LinearLayout rootView, @NonNull TextView beginTvPrice, @NonNull ConstraintLayout clCantSeePrice, @NonNull ConstraintLayout clFlashSaleCountdown, @NonNull ConstraintLayout clFreeShippingPrice, @NonNull ConstraintLayout clNormalPrice, @NonNull ConstraintLayout clTeamworkPrice, @NonNull Group groupFlashSale, @NonNull ImageView ivCommodity, @NonNull ImageView ivMarker, @NonNull TextView lableTitle, @NonNull TextView practicalTvPrice, @NonNull ShopNameWithTagView tagView, @NonNull TextView tvAdvancePrice, @NonNull TextView tvControlTitle, @NonNull TextView tvFlashSalePrice, @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvSecond, @NonNull TextView tvShopNoLimit, @NonNull TextView tvShopname, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvValidity) {
        this.rootView = rootView;
        this.beginTvPrice = beginTvPrice;
        this.clCantSeePrice = clCantSeePrice;
        this.clFlashSaleCountdown = clFlashSaleCountdown;
        this.clFreeShippingPrice = clFreeShippingPrice;
        this.clNormalPrice = clNormalPrice;
        this.clTeamworkPrice = clTeamworkPrice;
        this.groupFlashSale = groupFlashSale;
        this.ivCommodity = ivCommodity;
        this.ivMarker = ivMarker;
        this.lableTitle = lableTitle;
        this.practicalTvPrice = practicalTvPrice;
        this.tagView = tagView;
        this.tvAdvancePrice = tvAdvancePrice;
        this.tvControlTitle = tvControlTitle;
        this.tvFlashSalePrice = tvFlashSalePrice;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvSecond = tvSecond;
        this.tvShopNoLimit = tvShopNoLimit;
        this.tvShopname = tvShopname;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvValidity = tvValidity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommodityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the item root, not parent, reaches bind; parent only
        // provides layout params, and addView attaches the root afterwards when requested.
        View root = inflater.inflate(R.layout.item_commodity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommodityBinding bind(@NonNull View rootView) {
        int id;
        // Traced case: if the layout lacked tv_hour, the first 15 lookups succeed, id is set to
        // R.id.tv_hour, the search returns null, and the break skips the seven lookups after it
        // and the constructor. The exception then names tv_hour.
        missingId: {
            id = R.id.begin_tv_price;
            TextView beginTvPrice = ViewBindings.findChildViewById(rootView, id);
            if (beginTvPrice == null) {
                break missingId;
            }

            id = R.id.cl_cant_see_price;
            ConstraintLayout clCantSeePrice = ViewBindings.findChildViewById(rootView, id);
            if (clCantSeePrice == null) {
                break missingId;
            }

            id = R.id.cl_flash_sale_countdown;
            ConstraintLayout clFlashSaleCountdown = ViewBindings.findChildViewById(rootView, id);
            if (clFlashSaleCountdown == null) {
                break missingId;
            }

            id = R.id.cl_free_shipping_price;
            ConstraintLayout clFreeShippingPrice = ViewBindings.findChildViewById(rootView, id);
            if (clFreeShippingPrice == null) {
                break missingId;
            }

            id = R.id.cl_normal_price;
            ConstraintLayout clNormalPrice = ViewBindings.findChildViewById(rootView, id);
            if (clNormalPrice == null) {
                break missingId;
            }

            id = R.id.cl_teamwork_price;
            ConstraintLayout clTeamworkPrice = ViewBindings.findChildViewById(rootView, id);
            if (clTeamworkPrice == null) {
                break missingId;
            }

            // A Group is a View, so findChildViewById finds it by ID just like the visible
            // children.
            id = R.id.group_flash_sale;
            Group groupFlashSale = ViewBindings.findChildViewById(rootView, id);
            if (groupFlashSale == null) {
                break missingId;
            }

            id = R.id.iv_commodity;
            ImageView ivCommodity = ViewBindings.findChildViewById(rootView, id);
            if (ivCommodity == null) {
                break missingId;
            }

            id = R.id.iv_marker;
            ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
            if (ivMarker == null) {
                break missingId;
            }

            id = R.id.lable_title;
            TextView lableTitle = ViewBindings.findChildViewById(rootView, id);
            if (lableTitle == null) {
                break missingId;
            }

            id = R.id.practical_tv_price;
            TextView practicalTvPrice = ViewBindings.findChildViewById(rootView, id);
            if (practicalTvPrice == null) {
                break missingId;
            }

            id = R.id.tag_view;
            // The result is cast to ShopNameWithTagView on assignment, which is where a wrong view
            // class under this ID would fail.
            ShopNameWithTagView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.tv_advance_price;
            TextView tvAdvancePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvancePrice == null) {
                break missingId;
            }

            id = R.id.tv_control_title;
            TextView tvControlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvControlTitle == null) {
                break missingId;
            }

            id = R.id.tv_flash_sale_price;
            TextView tvFlashSalePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvFlashSalePrice == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            TextView tvHour = ViewBindings.findChildViewById(rootView, id);
            if (tvHour == null) {
                break missingId;
            }

            id = R.id.tv_minute;
            TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvMinute == null) {
                break missingId;
            }

            id = R.id.tv_second;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tv_shop_no_limit;
            TextView tvShopNoLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvShopNoLimit == null) {
                break missingId;
            }

            id = R.id.tv_shopname;
            TextView tvShopname = ViewBindings.findChildViewById(rootView, id);
            if (tvShopname == null) {
                break missingId;
            }

            // This ID is camelCase among snake_case ones; the lookup has to match the layout's
            // spelling exactly.
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_validity;
            TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
            if (tvValidity == null) {
                break missingId;
            }

            // Passes the views in constructor order. Most are TextViews or ConstraintLayouts, so a
            // swapped pair would compile but put a view in the wrong field.
            return new ItemCommodityBinding((LinearLayout) rootView, beginTvPrice, clCantSeePrice, clFlashSaleCountdown, clFreeShippingPrice, clNormalPrice, clTeamworkPrice, groupFlashSale, ivCommodity, ivMarker, lableTitle, practicalTvPrice, tagView, tvAdvancePrice, tvControlTitle, tvFlashSalePrice, tvHour, tvMinute, tvSecond, tvShopNoLimit, tvShopname, tvTime, tvTitle, tvValidity);
        }
        // Only reached through a break; id then holds the first ID that was not found, turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
