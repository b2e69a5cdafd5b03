/*
 * Lets a merchant invite someone by SMS. The screen loads an image verification code from the
 * server and lets the user type a phone number or pick one from contacts. It then posts the
 * number, the typed code and the server's code key to the invite endpoint. loadImgCode stores the
 * returned key in imgCodeKey, which sendSmsReq sends as authCode, so a useful send depends on an
 * earlier successful image load. The confirm button's look follows ButtonObserver's input state,
 * and a successful send shows the server message and closes the screen.
 */
package com.valrifen.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.android.material.textfield.TextInputLayout;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ImgCodeBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.MessageUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.view.EditText2WithDel;

import app.util.ScreenUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;

import image.ImageLoader;

import app.log.Logger;

/**
 * 短信邀请好友页面
 */

@Router(value = {"smsinvitation"})
public class SmsInvitationActivity extends BaseActivity {
    @Bind({R.id.iv_back})
    ImageView ivBack;
    @Bind({com.pingan.pabrlib.R.id.tv_title})
    TextView tvTitle;
    @Bind({R.id.tv_right})
    TextView tvRight;
    @Bind({2131297760})
    ImageView ivRight;
    @Bind({R.id.ll_title})
    RelativeLayout llTitle;
    @Bind({2131299239})
    TextInputLayout smsInvitationUserNameWrapper;
    @Bind({R.id.iv_fastScroll_search})
    EditText2WithDel etSmsInvitationUserNameWrapper;
    @Bind({R.id.btn_ok})
    ButtonObserver btnOk;
    @Bind({2131299236})
    EditText smsInvitationCode;
    @Bind({2131299237})
    TextInputLayout smsInvitationCodeWrapper;
    @Bind({2131299238})
    ImageView smsInvitationImgCode;
    // Key that came with the latest image code; it stays null until a load succeeds, and a failed
    // reload keeps the previous key.
    private String imgCodeKey;

    // Disabling the image view while the request is in flight blocks taps that would start
    // overlapping reloads; both callbacks enable it again.
    private void loadImgCode() {
        smsInvitationImgCode.setEnabled(false);
        String merchantId = UserUtils.getMerchantId();
        RequestParams newParams = new RequestParams();
        newParams.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.inviteGetVerifCodeUrl, newParams, new BaseResponse<ImgCodeBean>() {
            @Override
            public void onFailure(NetError error) {
                // The field is null once the views have been released, so a response arriving
                // after that does nothing.
                if (smsInvitationImgCode == null) {
                    return;
                }
                smsInvitationImgCode.setEnabled(true);
                // A null URL reaches showImgCode unchanged, because its prefix step skips empty
                // values; the loader is still configured with error_img.
                showImgCode(null);
            }

            @Override
            public void onSuccess(String url, BaseBean<ImgCodeBean> response, ImgCodeBean bean) {
                if (smsInvitationImgCode == null) {
                    return;
                }

                smsInvitationImgCode.setEnabled(true);
                // A reply counts only when it is present, marked successful and carries a bean;
                // otherwise the image is reset and the old key is kept.
                if (response == null || !response.isSuccess() || bean == null) {
                    showImgCode(null);
                } else {
                    showImgCode(bean.codeImg);
                    imgCodeKey = bean.code;
                }
            }
        });
    }

    // A path without an http prefix gets the CDN base prepended, so "/img/a.png" becomes
    // getCdnUrl() + "/img/a.png", while a value starting with "http" is used as is.
    private void showImgCode(String imgUrl) {
        Logger.log(imgUrl);
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = ApiUrls.getCdnUrl() + imgUrl;
        }
        // Disk caching is turned off so that a reload of the same path fetches a fresh code image
        // instead of a cached one.
        ImageLoader.with(this)
                .load(imgUrl)
                .error(R.drawable.error_img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(smsInvitationImgCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sms_invitation;
    }

    @Override
    protected void initData() {
        setTitle("短信邀请好友");

        // The button's enabled state follows the input of the code field only; the listener below
        // swaps the background, gray when the button cannot be pressed.
        btnOk.watchAll(smsInvitationCode);
        btnOk.setOnItemClickListener(new ButtonObserver.OnInputStateListener() {
            @Override
            public void onInputStateChanged(boolean isClickEnable) {
                if (isClickEnable) {
                    setButtonStyle(R.drawable.sms_round_corner_bg, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                } else {
                    setButtonStyle(R.drawable.sms_round_corner_gray_bg, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                }
            }
        });

        // The address-book control on the number field opens the system phone-number picker;
        // request code 101 is the value onActivityResult matches to handle the pick.
        etSmsInvitationUserNameWrapper.setmOnAddressBookListener(new EditText2WithDel.OnAddressBookListener() {
            @Override
            public void onTextConfirm(String text) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/phone_v2");

                startActivityForResult(intent, 101);
            }
        });

        loadImgCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under request code 101 that carries a data Intent is handled;
        // cancelled picks and other request codes fall through.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data == null) {
                    return;
                }
                try {
                    if (data.getData() != null) {
                        ContentResolver reContentResolverol = getContentResolver();
                        Uri contactData = data.getData();
                        // The projection order fixes the column indexes read below: the number at
                        // index 0 and the display name at index 1.
                        Cursor cursor = reContentResolverol.query(contactData, new String[]{ContactsContract
                                .CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                                null);

                        // The inner finally closes the cursor even if reading a row throws; the
                        // outer catch then only prints the trace, and the field keeps its previous
                        // text.
                        try {
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(1);
                            name = name.replaceAll(" ", "");
                            String pernumber = cursor.getString(0);
                            // Spaces and dashes are removed, and then only the last 11 characters
                            // are kept, which drops leading characters such as a country code. For
                            // example, "+86 123-4567-8901" becomes "+8612345678901" (14
                            // characters) and then "12345678901".
                            pernumber = pernumber.replaceAll(" ", "");
                            pernumber = pernumber.replaceAll("-", "");

                            // 只保留号码的后11位
                            if (pernumber.length() > 11) {
                                pernumber = pernumber.substring(pernumber.length() - 11, pernumber.length());
                            }

                            // Each row overwrites the field, so if there are several rows the last
                            // number wins, and the caret is placed after it.
                            etSmsInvitationUserNameWrapper.setText(pernumber);
                            etSmsInvitationUserNameWrapper.setSelection(pernumber.length());
                        }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送邀请短信或刷新图形验证码
     */
    @OnClick({R.id.btn_ok, 2131299238})
    public void onViewClicked(View view) {
        // Both bound click targets arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_ok:
                hideSoftInput();
                sendSmsReq();
                break;

            case 2131299238:

                loadImgCode();
                break;
        }
    }

    // Validates locally before sending anything. The number must pass PriceUtils.isPhoneNumber,
    // and the code must be longer than two characters, so "ab" is rejected and "abc" passes. On
    // either failure a toast is shown and focus moves to the field at fault.
    public void sendSmsReq() {
        String number = etSmsInvitationUserNameWrapper.getText().toString().trim();
        String code = smsInvitationCode.getText().toString().trim();

        if (!PriceUtils.isPhoneNumber(number)) {
            MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.failed, "请输入正确的手机号");
            etSmsInvitationUserNameWrapper.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(code) || code.length() <= 2) {
            MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.failed, "请输入图形验证码");
            smsInvitationCode.requestFocus();
            return;
        }

        // Both callbacks dismiss this progress indicator, whatever the outcome.
        showProgress();
        String merchantId = UserUtils.getMerchantId();
        RequestParams newParams = new RequestParams();
        newParams.putEncodedParam("merchantId", merchantId);
        // authCode carries the key from the last successful image load, pairing the typed code
        // with the image it was read from.
        newParams.putEncodedParam("authCode", imgCodeKey);
        newParams.putEncodedParam("mobileNumber", number);
        newParams.putEncodedParam("photoCode", code);
        HttpClient.getInstance().request(ApiUrls.inviteSendMessageUrl, newParams, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> response, EmptyBean bean) {
                dismissProgress();
                // The activity may already be closing when the reply arrives; the check comes
                // after dismissProgress, so the indicator is still cleared.
                if (isFinishing()) {
                    return;
                }

                // Only a success closes the screen; any other reply leaves the form open, and this
                // code shows no message for it.
                if (response != null && response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.msg)) {
                        ScreenUtils.showToast(response.msg);
                    }

                    finish();
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    // Returns early when btnOk is null, as it is after the views have been released, so a late
    // input-state callback does nothing.
    public void setButtonStyle(int buttonBg, int buttonColor) {
        if (btnOk == null) {
            return;
        }
        btnOk.setBackgroundResource(buttonBg);
        btnOk.setTextColor(buttonColor);
    }
}
