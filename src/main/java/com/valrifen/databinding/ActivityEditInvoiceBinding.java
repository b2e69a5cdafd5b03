/*
 * Binds the views of the activity_edit_invoice layout, whose root is a ConstraintLayout. inflate
 * builds the tree and passes it to bind, which finds each of thirteen views by ID in a fixed
 * order. bind calls the private constructor only once all of them are present. A returned binding
 * therefore holds a non-null reference in every field, and a layout lacking any one of them ends
 * in a NullPointerException instead.
 */
package com.valrifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.R;
import com.valrifen.view.CompanyNameInputView;

public final class ActivityEditInvoiceBinding implements ViewBinding {
    /**
     * This is the top of the tree, kept private and exposed through getRoot. bind casts the given
     * view to ConstraintLayout, so binding a tree with another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CompanyNameInputView addressInput;

    @NonNull
    public final CompanyNameInputView bankAccountInput;

    @NonNull
    public final CompanyNameInputView companyNameInput;

    /**
     * This is a ConstraintLayout Group, so setting its visibility sets that of every view it
     * references in the layout.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final ImageView ivUploadImg;

    @NonNull
    public final CompanyNameInputView openingBankInput;

    @NonNull
    public final CompanyNameInputView phoneInput;

    @NonNull
    public final CompanyNameInputView taxNumberInput;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textSixth;

    @NonNull
    public final TextView textThird;

    /**
     * Only bind calls this, after each argument has been checked against null.
     */
    private ActivityEditInvoiceBinding(@NonNull ConstraintLayout rootView, @NonNull CompanyNameInputView addressInput, @NonNull CompanyNameInputView bankAccountInput, @NonNull CompanyNameInputView companyNameInput, @NonNull Group group, @NonNull ImageView ivDel, @NonNull ImageView ivUploadImg, @NonNull CompanyNameInputView openingBankInput, @NonNull CompanyNameInputView phoneInput, @NonNull CompanyNameInputView taxNumberInput, @NonNull TextView textFourth, @NonNull TextView textSecond, @NonNull TextView textSixth, @NonNull TextView textThird) {
        this.rootView = rootView;
        this.addressInput = addressInput;
        this.bankAccountInput = bankAccountInput;
        this.companyNameInput = companyNameInput;
        this.group = group;
        this.ivDel = ivDel;
        this.ivUploadImg = ivUploadImg;
        this.openingBankInput = openingBankInput;
        this.phoneInput = phoneInput;
        this.taxNumberInput = taxNumberInput;
        this.textFourth = textFourth;
        this.textSecond = textSecond;
        this.textSixth = textSixth;
        this.textThird = textThird;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so parent only lends its layout params.
        // root is added by hand only when attachToParent is true, which then needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.activity_edit_invoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditInvoiceBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block, so the ID being looked up when a break happens survives
        // to the error path.
        int id;
        missingId: {
            id = R.id.address_input;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when none has the ID.
            CompanyNameInputView addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.bank_account_input;
            CompanyNameInputView bankAccountInput = ViewBindings.findChildViewById(rootView, id);
            if (bankAccountInput == null) {
                break missingId;
            }

            id = R.id.company_name_input;
            CompanyNameInputView companyNameInput = ViewBindings.findChildViewById(rootView, id);
            if (companyNameInput == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.iv_del;
            ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.iv_upload_img;
            ImageView ivUploadImg = ViewBindings.findChildViewById(rootView, id);
            if (ivUploadImg == null) {
                break missingId;
            }

            id = R.id.opening_bank_input;
            CompanyNameInputView openingBankInput = ViewBindings.findChildViewById(rootView, id);
            if (openingBankInput == null) {
                break missingId;
            }

            id = R.id.phone_input;
            CompanyNameInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.tax_number_input;
            CompanyNameInputView taxNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (taxNumberInput == null) {
                break missingId;
            }

            id = R.id.text_fourth;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            // The lookup order decides which ID is reported. With both text_fourth and textSecond
            // absent, the break happens at text_fourth, and only that name appears in the message.
            id = R.id.textSecond;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.text_sixth;
            TextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }

            id = R.id.textThird;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            // Reached only when no lookup broke out, so every argument is non-null.
            return new ActivityEditInvoiceBinding((ConstraintLayout) rootView, addressInput, bankAccountInput, companyNameInput, group, ivDel, ivUploadImg, openingBankInput, phoneInput, taxNumberInput, textFourth, textSecond, textSixth, textThird);
        }
        // id still holds the ID of the failed lookup, and getResourceName renders it as a full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
