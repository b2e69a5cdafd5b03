package com.valrifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.R;

public final class ActivityRegisterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkPrivacy;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final TextView sendCodeText;

    private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkPrivacy, @NonNull EditText codeInput, @NonNull Button loginButton, @NonNull EditText passwordInput, @NonNull EditText phoneInput, @NonNull TextView sendCodeText) {
        this.rootView = rootView;
        this.checkPrivacy = checkPrivacy;
        this.codeInput = codeInput;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.sendCodeText = sendCodeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.check_privacy;
            CheckBox checkPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (checkPrivacy == null) {
                break missingId;
            }

            id = R.id.code_input;
            EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.login_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.phone_input;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.send_code_text;
            TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
            if (sendCodeText == null) {
                break missingId;
            }

            return new ActivityRegisterBinding((LinearLayout) rootView, checkPrivacy, codeInput, loginButton, passwordInput, phoneInput, sendCodeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
