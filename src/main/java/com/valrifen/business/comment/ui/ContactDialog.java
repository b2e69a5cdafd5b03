/*
 * Text watchers on both fields keep the submit button enabled only while the trimmed name and
 * phone are both non-empty. Submit checks them again and validates the phone before reporting to
 * the inherited listener. Because setCancelable(false) is set, the close icon and a valid submit
 * are the only ways this code dismisses the dialog.
 */
package com.valrifen.business.comment.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.pingan.bank.kyb_sdk.R;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.view.BottomPopupDialog;

/**
 * Bottom dialog that collects a name, a phone and a service type. It reports through
 * listener: an ItemData carrying a ContactInfo on valid submit, or null on close.
 */
public class ContactDialog extends BottomPopupDialog {
    private Button submitButton;
    private EditText phoneEdit;
    private EditText nameEdit;
    private RadioGroup sourceGroup;
    /**
     * This defaults to 1 if the user never touches the radio group; rb_serviceA sets 1 and
     * rb_serviceB sets 2, and any other id keeps the last value.
     */
    private int serviceType = 1;

    public ContactDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);

        phoneEdit = findViewById(R.id.phoneEdit);
        nameEdit = findViewById(R.id.et_name);
        submitButton = findViewById(R.id.submitButton);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        sourceGroup = findViewById(R.id.sourceGroup);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        sourceGroup.setOnCheckedChangeListener(this::onTypeChecked);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * These are set only in onSubmitClick, from the trimmed field texts.
     */
    private String name;
    private String phone;

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.itemSelect(null);
        }
        dismiss();
    }

    private void onTypeChecked(RadioGroup g, int id) {
        switch (id) {
            case R.id.rb_serviceA:
                serviceType = 1;
                break;
            case R.id.rb_serviceB:
                serviceType = 2;
                break;
        }
    }

    private void onSubmitClick(View v) {
        name = nameEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        // The fields are checked again here because only the watchers update the button's enabled
        // state.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("怎么称呼您呢？");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请留下电话，以便回访哦！");
            return;
        }
        // 座机号或手机号格式校验
        if (!phone.matches("^0\\d{2,3}-?\\d{7,8}$") && !phone.matches("^1[34578]\\d{9}$")) {
            // Accepted forms are a landline of 0, two or three more digits, an optional hyphen and
            // 7 or 8 digits (e.g. 010-12345678), or an 11-digit mobile of 1, then 3, 4, 5, 7 or 8,
            // then nine digits (e.g. 13812345678). Clearing the field fires its watcher, which
            // disables submit until a new number is typed.
            ToastUtils.showShort("联系方式有误，请重填!");
            phoneEdit.setText("");
            return;
        }
        // Without a listener the input is discarded, but the dialog still dismisses.
        if (listener != null) {
            ItemData itemData = new ItemData();
            ContactInfo info = new ContactInfo();
            info.name = name;
            info.phone = phone;
            info.serviceType = serviceType;
            itemData.payload = info;
            listener.itemSelect(itemData);
        }
        dismiss();
    }

    @Override
    public boolean isCustomWindow() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment_extra_info;
    }

    /**
     * Runs after every edit of either field; input made only of whitespace counts as empty.
     */
    private void updateSubmitState() {
        String phone = phoneEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
            submitButton.setEnabled(false);
            return;
        }
        submitButton.setEnabled(true);
    }

    /**
     * serviceType holds 1 or 2, as set by the radio group.
     */
    public static class ContactInfo {
        public String name;
        public String phone;
        public int serviceType;
    }
}
