/*
 * Binds a layout rooted in a LinearLayout and keeps its eleven children as public final fields,
 * found once: three AppCompatEditText inputs, two AppCompatTextViews, a TextInputLayout, three
 * plain Views and two custom view types. Both inflate overloads end in bind, which resolves the
 * IDs one by one and throws at the first missing view, so a partial binding is never returned.
 * getRoot exposes the root as a LinearLayout so callers can set it as content or add it to a
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CheckPrivacyView;

/**
 * 包含隐私协议勾选与输入框的布局绑定。
 */
public final class PrivacyLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckPrivacyView checkPrivacy;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ButtonObserver loginButton;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final AppCompatTextView sendCodeText;

    @NonNull
    public final AppCompatEditText passwordInput;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Private, so bind is the only way to build an instance, and each argument has already been
     * null-checked there.
     */
    private PrivacyLoginBinding(@NonNull LinearLayout rootView,
                                @NonNull CheckPrivacyView checkPrivacy,
                                @NonNull View divider1,
                                @NonNull View divider2,
                                @NonNull View divider3,
                                @NonNull AppCompatTextView titleText,
                                @NonNull ButtonObserver loginButton,
                                @NonNull AppCompatEditText phoneInput,
                                @NonNull AppCompatEditText codeInput,
                                @NonNull AppCompatTextView sendCodeText,
                                @NonNull AppCompatEditText passwordInput,
                                @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.checkPrivacy = checkPrivacy;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.titleText = titleText;
        this.loginButton = loginButton;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.sendCodeText = sendCodeText;
        this.passwordInput = passwordInput;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached and the inflater does not create LayoutParams for
        // the root, so whoever later adds the root decides its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyLoginBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToParent is not passed to the inflater; false is always used there and the addView
        // below does the attaching, which keeps bind working on the inflated root rather than on
        // the parent the inflater would otherwise return.
        View root = inflater.inflate(2131493084, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyLoginBinding bind(@NonNull View rootView) {
        // Each ID is checked right after its lookup, in the order of the constructor's arguments;
        // the first null stops bind with a NullPointerException whose text adds the resource's
        // full name from getResourceName, in package:type/entry form, so the missing view can be
        // identified without knowing the number.
        int viewId = 2131296656;
        CheckPrivacyView checkPrivacy = ViewBindings.findChildViewById(rootView, viewId);
        if (checkPrivacy == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131296985;
        View divider1 = ViewBindings.findChildViewById(rootView, viewId);
        if (divider1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131296986;
        View divider2 = ViewBindings.findChildViewById(rootView, viewId);
        if (divider2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131296988;
        View divider3 = ViewBindings.findChildViewById(rootView, viewId);
        if (divider3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131297302;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298765;
        // findChildViewById returns its result cast to the declared type, so a view of another
        // class under this ID fails with ClassCastException at this assignment rather than later
        // in a caller.
        ButtonObserver loginButton = ViewBindings.findChildViewById(rootView, viewId);
        if (loginButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298768;
        AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, viewId);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298769;
        AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, viewId);
        if (codeInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298771;
        AppCompatTextView sendCodeText = ViewBindings.findChildViewById(rootView, viewId);
        if (sendCodeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298773;
        AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, viewId);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299481;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // The cast is only checked at run time: a root that is not a LinearLayout gives
        // ClassCastException even when all eleven children were found.
        return new PrivacyLoginBinding((LinearLayout) rootView, checkPrivacy, divider1, divider2, divider3,
                titleText, loginButton, phoneInput, codeInput, sendCodeText, passwordInput, inputLayout);
    }
}
