/*
 * Binds the sales_info_footer layout: either inflate overload creates the tree, and bind looks up
 * five required children below the LinearLayout root. callButton must be a Button and the two
 * TextViews must be TextViews, while the two fields typed as plain View accept any view class
 * under their IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SalesInfoFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button callButton;

    /**
     * Typed as View, so any view class with ID default_hint satisfies the lookup.
     */
    @NonNull
    public final View defaultHint;

    @NonNull
    public final TextView salesDesc;

    @NonNull
    public final TextView salesName;

    @NonNull
    public final View wechatContact;

    private SalesInfoFooterBinding(@NonNull LinearLayout rootView, @NonNull Button callButton, @NonNull View defaultHint, @NonNull TextView salesDesc, @NonNull TextView salesName, @NonNull View wechatContact) {
        this.rootView = rootView;
        this.callButton = callButton;
        this.defaultHint = defaultHint;
        this.salesDesc = salesDesc;
        this.salesName = salesName;
        this.wechatContact = wechatContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesInfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalesInfoFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching keeps the returned view as the footer root; attachToParent true then needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.sales_info_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalesInfoFooterBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first null breaks out with id naming that view;
        // call_button is checked first.
        missingId: {
            id = R.id.call_button;
            Button callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.default_hint;
            View defaultHint = ViewBindings.findChildViewById(rootView, id);
            if (defaultHint == null) {
                break missingId;
            }

            id = R.id.sales_desc;
            TextView salesDesc = ViewBindings.findChildViewById(rootView, id);
            if (salesDesc == null) {
                break missingId;
            }

            id = R.id.sales_name;
            TextView salesName = ViewBindings.findChildViewById(rootView, id);
            if (salesName == null) {
                break missingId;
            }

            id = R.id.wechat_contact;
            View wechatContact = ViewBindings.findChildViewById(rootView, id);
            if (wechatContact == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast requires a LinearLayout root.
            return new SalesInfoFooterBinding((LinearLayout) rootView, callButton, defaultHint, salesDesc, salesName, wechatContact);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
