/*
 * Collects thirty child views of the commodity_coupon_promotion layout into typed fields, among
 * them three CSUListView rows, three dividers and many text and container views. inflate places
 * the layout's views directly into a required parent and binds that parent as the root. bind
 * resolves every ID in a fixed sequence and returns a binding only when all thirty are found;
 * otherwise it throws, naming the first missing ID. Because the root is the parent, getRoot
 * returns the container passed to inflate, not a view created from the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.view.CSUListView;

public final class CommodityCouponPromotionBinding implements ViewBinding {
    /**
     * Held as a plain View because bind takes whatever view it is given; when the binding comes
     * from inflate, this is the caller's container rather than a view made by the inflater.
     */
    @NonNull
    private final View rootView;

    /**
     * The three CSUListView fields come from the IDs csu01, csu02 and csu03; like every field
     * here, each is set once in the constructor and is non-null once bind returns.
     */
    @NonNull
    public final CSUListView csu01;

    @NonNull
    public final CSUListView csu02;

    @NonNull
    public final CSUListView csu03;

    /**
     * The dividers are typed as plain View, so only generic View calls, such as visibility
     * changes, are available on them.
     */
    @NonNull
    public final View divider01;

    @NonNull
    public final View divider02;

    @NonNull
    public final View divider03;

    @NonNull
    public final ImageView ivMoreArrow;

    @NonNull
    public final LinearLayout ll01;

    @NonNull
    public final LinearLayout ll02;

    @NonNull
    public final LinearLayout ll03;

    /**
     * llCsuSection, llHiddenSection, llNewTag and llNewTagSection are separate LinearLayouts with
     * their own IDs; the binding holds all four but does not record how they nest.
     */
    @NonNull
    public final LinearLayout llCsuSection;

    @NonNull
    public final LinearLayout llHiddenSection;

    @NonNull
    public final LinearLayout llNewTag;

    @NonNull
    public final LinearLayout llNewTagSection;

    @NonNull
    public final RelativeLayout rlCoupon;

    @NonNull
    public final TextView tvContentType01;

    @NonNull
    public final TextView tvContentType02;

    @NonNull
    public final TextView tvContentType03;

    @NonNull
    public final TextView tvCouponOne;

    @NonNull
    public final TextView tvCouponTwo;

    @NonNull
    public final TextView tvHiddenContent;

    @NonNull
    public final TextView tvHiddenSubtitle;

    @NonNull
    public final TextView tvHiddenTitle;

    @NonNull
    public final TextView tvIconType01;

    @NonNull
    public final TextView tvIconType02;

    @NonNull
    public final TextView tvIconType03;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvNewTag1;

    @NonNull
    public final TextView tvNewTagDesc;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which checks every view first; the arguments
     * follow the field order.
     */
    private CommodityCouponPromotionBinding(@NonNull View rootView, @NonNull CSUListView csu01, @NonNull CSUListView csu02, @NonNull CSUListView csu03, @NonNull View divider01, @NonNull View divider02, @NonNull View divider03, @NonNull ImageView ivMoreArrow, @NonNull LinearLayout ll01, @NonNull LinearLayout ll02, @NonNull LinearLayout ll03, @NonNull LinearLayout llCsuSection, @NonNull LinearLayout llHiddenSection, @NonNull LinearLayout llNewTag, @NonNull LinearLayout llNewTagSection, @NonNull RelativeLayout rlCoupon, @NonNull TextView tvContentType01, @NonNull TextView tvContentType02, @NonNull TextView tvContentType03, @NonNull TextView tvCouponOne, @NonNull TextView tvCouponTwo, @NonNull TextView tvHiddenContent, @NonNull TextView tvHiddenSubtitle, @NonNull TextView tvHiddenTitle, @NonNull TextView tvIconType01, @NonNull TextView tvIconType02, @NonNull TextView tvIconType03, @NonNull TextView tvMore, @NonNull TextView tvNewTag1, @NonNull TextView tvNewTagDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.csu01 = csu01;
        this.csu02 = csu02;
        this.csu03 = csu03;
        this.divider01 = divider01;
        this.divider02 = divider02;
        this.divider03 = divider03;
        this.ivMoreArrow = ivMoreArrow;
        this.ll01 = ll01;
        this.ll02 = ll02;
        this.ll03 = ll03;
        this.llCsuSection = llCsuSection;
        this.llHiddenSection = llHiddenSection;
        this.llNewTag = llNewTag;
        this.llNewTagSection = llNewTagSection;
        this.rlCoupon = rlCoupon;
        this.tvContentType01 = tvContentType01;
        this.tvContentType02 = tvContentType02;
        this.tvContentType03 = tvContentType03;
        this.tvCouponOne = tvCouponOne;
        this.tvCouponTwo = tvCouponTwo;
        this.tvHiddenContent = tvHiddenContent;
        this.tvHiddenSubtitle = tvHiddenSubtitle;
        this.tvHiddenTitle = tvHiddenTitle;
        this.tvIconType01 = tvIconType01;
        this.tvIconType02 = tvIconType02;
        this.tvIconType03 = tvIconType03;
        this.tvMore = tvMore;
        this.tvNewTag1 = tvNewTag1;
        this.tvNewTagDesc = tvNewTagDesc;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the parent given to inflate when the binding was made that way, or otherwise
     * whatever view was passed to bind.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommodityCouponPromotionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is required because the layout's views are added straight into it, and it
        // then serves as the root for bind.
        if (parent == null) {
            // The message is only the word parent, naming the argument that was null.
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the parent, so the new views become its children
        // and the parent is what bind must search.
        inflater.inflate(R.layout.commodity_coupon_promotion, parent);
        return bind(parent);
    }

    @NonNull
    public static CommodityCouponPromotionBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved; each step overwrites it just before its lookup, so after a
        // break it names the view that was not found.
        int id;
        // Each break leaves this labeled block early and skips the return, landing on the
        // exception below; control cannot fall through the block, because it ends in a return.
        missingId: {
            // The lookups run down the field list from csu01 to tvTitle; if a layout lacks both
            // ll02 and tvMore, the message reports ll02, the earlier of the two.
            id = R.id.csu01;
            CSUListView csu01 = ViewBindings.findChildViewById(rootView, id);
            if (csu01 == null) {
                break missingId;
            }

            id = R.id.csu02;
            CSUListView csu02 = ViewBindings.findChildViewById(rootView, id);
            if (csu02 == null) {
                break missingId;
            }

            id = R.id.csu03;
            CSUListView csu03 = ViewBindings.findChildViewById(rootView, id);
            if (csu03 == null) {
                break missingId;
            }

            id = R.id.divider01;
            View divider01 = ViewBindings.findChildViewById(rootView, id);
            if (divider01 == null) {
                break missingId;
            }

            id = R.id.divider02;
            View divider02 = ViewBindings.findChildViewById(rootView, id);
            if (divider02 == null) {
                break missingId;
            }

            id = R.id.divider03;
            View divider03 = ViewBindings.findChildViewById(rootView, id);
            if (divider03 == null) {
                break missingId;
            }

            id = R.id.iv_more_arrow;
            ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreArrow == null) {
                break missingId;
            }

            id = R.id.ll01;
            // ll01 to ll03 and csu01 to csu03 are looked up as separate IDs; the binding keeps no
            // link between views that share a number.
            LinearLayout ll01 = ViewBindings.findChildViewById(rootView, id);
            if (ll01 == null) {
                break missingId;
            }

            id = R.id.ll02;
            LinearLayout ll02 = ViewBindings.findChildViewById(rootView, id);
            if (ll02 == null) {
                break missingId;
            }

            id = R.id.ll03;
            LinearLayout ll03 = ViewBindings.findChildViewById(rootView, id);
            if (ll03 == null) {
                break missingId;
            }

            id = R.id.ll_csu_section;
            LinearLayout llCsuSection = ViewBindings.findChildViewById(rootView, id);
            if (llCsuSection == null) {
                break missingId;
            }

            id = R.id.ll_hidden_section;
            LinearLayout llHiddenSection = ViewBindings.findChildViewById(rootView, id);
            if (llHiddenSection == null) {
                break missingId;
            }

            id = R.id.ll_new_tag;
            LinearLayout llNewTag = ViewBindings.findChildViewById(rootView, id);
            if (llNewTag == null) {
                break missingId;
            }

            id = R.id.ll_new_tag_section;
            LinearLayout llNewTagSection = ViewBindings.findChildViewById(rootView, id);
            if (llNewTagSection == null) {
                break missingId;
            }

            id = R.id.rl_coupon;
            RelativeLayout rlCoupon = ViewBindings.findChildViewById(rootView, id);
            if (rlCoupon == null) {
                break missingId;
            }

            id = R.id.tv_content_type01;
            TextView tvContentType01 = ViewBindings.findChildViewById(rootView, id);
            if (tvContentType01 == null) {
                break missingId;
            }

            id = R.id.tv_content_type02;
            TextView tvContentType02 = ViewBindings.findChildViewById(rootView, id);
            if (tvContentType02 == null) {
                break missingId;
            }

            id = R.id.tv_content_type03;
            TextView tvContentType03 = ViewBindings.findChildViewById(rootView, id);
            if (tvContentType03 == null) {
                break missingId;
            }

            id = R.id.tv_coupon_one;
            TextView tvCouponOne = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponOne == null) {
                break missingId;
            }

            id = R.id.tv_coupon_two;
            TextView tvCouponTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponTwo == null) {
                break missingId;
            }

            id = R.id.tv_hidden_content;
            TextView tvHiddenContent = ViewBindings.findChildViewById(rootView, id);
            if (tvHiddenContent == null) {
                break missingId;
            }

            id = R.id.tv_hidden_subtitle;
            TextView tvHiddenSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHiddenSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_hidden_title;
            TextView tvHiddenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHiddenTitle == null) {
                break missingId;
            }

            // This ID has an underscore before the digits (tv_icon_type_01), while the next two
            // lookups use tv_icon_type02 and tv_icon_type03.
            id = R.id.tv_icon_type_01;
            TextView tvIconType01 = ViewBindings.findChildViewById(rootView, id);
            if (tvIconType01 == null) {
                break missingId;
            }

            id = R.id.tv_icon_type02;
            TextView tvIconType02 = ViewBindings.findChildViewById(rootView, id);
            if (tvIconType02 == null) {
                break missingId;
            }

            id = R.id.tv_icon_type03;
            TextView tvIconType03 = ViewBindings.findChildViewById(rootView, id);
            if (tvIconType03 == null) {
                break missingId;
            }

            // tvMore here and tvTitle at the end use camel-case resource IDs, unlike the
            // snake-case IDs of the other lookups.
            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_new_tag1;
            TextView tvNewTag1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNewTag1 == null) {
                break missingId;
            }

            id = R.id.tv_new_tag_desc;
            TextView tvNewTagDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNewTagDesc == null) {
                break missingId;
            }

            // tvTitle is the last lookup, so a binding reaches the constructor only after this
            // final check passes.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All thirty lookups have succeeded at this point, so every non-null annotation on the
            // fields holds; the root is passed on without a cast because this binding's root type
            // is View.
            return new CommodityCouponPromotionBinding(rootView, csu01, csu02, csu03, divider01, divider02, divider03, ivMoreArrow, ll01, ll02, ll03, llCsuSection, llHiddenSection, llNewTag, llNewTagSection, rlCoupon, tvContentType01, tvContentType02, tvContentType03, tvCouponOne, tvCouponTwo, tvHiddenContent, tvHiddenSubtitle, tvHiddenTitle, tvIconType01, tvIconType02, tvIconType03, tvMore, tvNewTag1, tvNewTagDesc, tvTitle);
        }
        // getResourceName turns the numeric ID back into its resource name, for example the name
        // for rl_coupon when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying that name, so a layout that
        // lacks any one of the thirty IDs cannot be bound at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
