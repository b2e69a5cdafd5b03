/*
 * Second confirmation screen for ID-card data. It copies the IDCardInfo held by IDCardInfoHolder
 * into the activity's editable fields and binds the confirm view to a natively implemented click
 * handler. If no card info is held, the activity is finished and no view is looked up or bound.
 * Reading and validating the edited fields are native methods.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.helper.IDCardInfoHolder;
import com.pingan.pabrlib.model.IDCardInfo;

/**
 * 身份证信息二次确认
 */
public class UserInfoBinder extends CompositeBinder {
    private static final String TAG = "UserInfoBinder";
    /**
     * Matches exactly 15 digits, or 17 digits followed by one digit or an uppercase X; for
     * example, 17 digits ending in a lowercase x do not match.
     */
    private static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    private Activity activity;

    private EditText etName;
    private EditText etNo;
    private EditText etAddress;
    private EditText etBirthDay;
    private EditText etGender;
    private EditText etNation;
    private EditText etIssue;
    private EditText etValid;
    private IDCardInfo info;

    private TextView tvConfirm;

    public UserInfoBinder(Activity activity){
        this.activity = activity;
        this.info = IDCardInfoHolder.getInstance().getIdCardInfo();
        // finish() only schedules the close, so the early return is what keeps init and the
        // confirm binding from running with null info.
        if (info == null) {
            activity.finish();
            // 无证件信息时不再填充界面
            return;
        }
        init();
        // The confirm click is registered through a ViewClickBinder added to this composite, after
        // init has found tvConfirm.
        add(new ViewClickBinder(tvConfirm, new View.OnClickListener() {
            @Override
            public native void onClick(View v);
        }));
    }

    private native String getInfo(EditText e);

    /**
     * 检查用户信息是否符合规则
     */
    private native boolean isUserInfoValidate();

    private void init(){
        // Views are looked up in the activity's own layout, so the activity's content view must
        // already be set and must contain these ids.
        etName = (EditText) activity.findViewById(R.id.et_name);
        etNo = (EditText) activity.findViewById(R.id.et_id_num);
        etAddress = (EditText) activity.findViewById(R.id.et_address);
        etBirthDay = (EditText) activity.findViewById(R.id.et_birthday);
        etGender = (EditText) activity.findViewById(R.id.et_gender);
        etNation = (EditText) activity.findViewById(R.id.et_nation);
        etIssue = (EditText) activity.findViewById(R.id.et_issuing_authority);
        etValid = (EditText) activity.findViewById(R.id.et_validity_period);
        tvConfirm = (TextView) activity.findViewById(R.id.tv_confirm);

        etName.setText(info.getName());
        etNo.setText(info.getIdNo());
        etAddress.setText(info.getAddress());
        etBirthDay.setText(info.getBirthdate());
        etNation.setText(info.getEthnic());
        etGender.setText(info.getSex());
        etIssue.setText(info.getIssuedBy());
        etValid.setText(info.getValidityPeriod());
    }

}
