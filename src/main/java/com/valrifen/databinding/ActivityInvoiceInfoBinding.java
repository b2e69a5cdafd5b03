/*
 * Binds the views of the activity_invoice_info layout. bind finds an InvoiceEditHistoryItem, a
 * Button and an included title view, wraps that title view in its own RelativeTitleBinding, and
 * passes all three to the private constructor. inflate inflates the layout and hands the result to
 * bind.
 */
package com.valrifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.RelativeTitleBinding;

import com.valrifen.R;
import com.valrifen.view.InvoiceEditHistoryItem;

public final class ActivityInvoiceInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final InvoiceEditHistoryItem infoView;

    @NonNull
    public final Button submitButton;

    /**
     * Holds the binding for the included title layout rather than the included View itself.
     */
    @NonNull
    public final RelativeTitleBinding titleInclude;

    private ActivityInvoiceInfoBinding(@NonNull LinearLayout rootView, @NonNull InvoiceEditHistoryItem infoView, @NonNull Button submitButton, @NonNull RelativeTitleBinding titleInclude) {
        this.rootView = rootView;
        this.infoView = infoView;
        this.submitButton = submitButton;
        this.titleInclude = titleInclude;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvoiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvoiceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses attachToRoot false and adds root to parent by hand only when asked. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_invoice_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInvoiceInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.info_view;
            InvoiceEditHistoryItem infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.title_include;
            // Looked up as a plain View because the include's root is bound separately on the next
            // line. A missing include breaks out before that binding is attempted.
            View titleInclude = ViewBindings.findChildViewById(rootView, id);
            if (titleInclude == null) {
                break missingId;
            }
            RelativeTitleBinding binding_titleInclude = RelativeTitleBinding.bind(titleInclude);

            // Root is cast to LinearLayout, so the layout's top element has to be one.
            return new ActivityInvoiceInfoBinding((LinearLayout) rootView, infoView, submitButton, binding_titleInclude);
        }
        // id is the ID of whichever of the three lookups failed, turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
