/*
 * Holds typed references to the root LinearLayout and three required children of the
 * fragment_gift_select_refund layout: a save button, the gift RecyclerView and the selected-count
 * text. inflate builds the view tree and passes it to bind. bind looks up each child under the
 * root and, if one is absent, throws with the missing ID's name.
 */
package com.valrifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.R;

public final class FragmentGiftSelectRefundBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final RecyclerView rvGift;

    @NonNull
    public final TextView tvSelectedCount;

    private FragmentGiftSelectRefundBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull RecyclerView rvGift, @NonNull TextView tvSelectedCount) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.rvGift = rvGift;
        this.tvSelectedCount = tvSelectedCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftSelectRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than parent,
        // which bind needs; attaching is then done separately by addView.
        View root = inflater.inflate(R.layout.fragment_gift_select_refund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftSelectRefundBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        missingId: {
            id = R.id.btn_save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.rv_gift;
            RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
            if (rvGift == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a layout with a different root type makes
            // this cast throw.
            return new FragmentGiftSelectRefundBinding((LinearLayout) rootView, btnSave, rvGift, tvSelectedCount);
        }
        // getResourceName gives the full package:type/entry form of the ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
