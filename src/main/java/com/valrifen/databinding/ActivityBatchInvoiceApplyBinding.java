/*
 * Binds the views of the activity_batch_invoice_apply layout. inflate turns the layout into a view
 * tree, and bind looks up each required child by ID and passes the found views to the private
 * constructor, which stores them in final fields. A caller gets a binding only when every listed
 * view exists, so its fields are never null, and a missing view ends in an exception instead.
 */
package com.valrifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrifen.R;

public final class ActivityBatchInvoiceApplyBinding implements ViewBinding {
    /**
     * This is the root of the inflated tree, returned by getRoot. bind casts the given view to
     * LinearLayout, so the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbAllSelect;

    @NonNull
    public final CheckBox cbPageSelect;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout llFilterRight;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    private ActivityBatchInvoiceApplyBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAllSelect, @NonNull CheckBox cbPageSelect, @NonNull Button confirmButton, @NonNull LinearLayout llFilterRight, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cbAllSelect = cbAllSelect;
        this.cbPageSelect = cbPageSelect;
        this.confirmButton = confirmButton;
        this.llFilterRight = llFilterRight;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBatchInvoiceApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBatchInvoiceApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_batch_invoice_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBatchInvoiceApplyBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block, so after a break it still holds the ID of the
        // view that was not found.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first absent view. For example, if
            // cb_page_select is missing, cb_all_select is found, the next check breaks out, and
            // the exception names cb_page_select.
            id = R.id.cb_all_select;
            CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbAllSelect == null) {
                break missingId;
            }

            id = R.id.cb_page_select;
            CheckBox cbPageSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbPageSelect == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.ll_filter_right;
            LinearLayout llFilterRight = ViewBindings.findChildViewById(rootView, id);
            if (llFilterRight == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed, so each constructor argument is
            // non-null.
            return new ActivityBatchInvoiceApplyBinding((LinearLayout) rootView, cbAllSelect, cbPageSelect, confirmButton, llFilterRight, recyclerView, refreshLayout, titleText);
        }
        // getResourceName turns the int ID into its full resource name, so the message says which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
