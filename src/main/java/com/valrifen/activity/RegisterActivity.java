/*
 * Registration screen: the user enters a phone number, an image captcha, an SMS code, a password
 * and a name, and links a shop picked on another page. initData fetches the first captcha, and the
 * token that comes back is sent with the phone number and typed answer to request an SMS code. A
 * successful SMS request starts a 60-second countdown that locks the captcha inputs and fetches a
 * new captcha when it ends. The shop picker returns through onActivityResult, which fills the
 * region, address and location fields that submitRegister sends. A static handler drives the
 * countdown, and onDestroy clears it.
 */
package com.valrifen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import image.ImageLoader;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ImgCodeBean;
import com.valrifen.bean.RegisterAddressBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ToastUtils;
import app.net.HttpClient;
import app.constant.ApiUrls;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.ValidateUtils;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CheckPrivacyView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 注册页
 */
@Router({"register"})
public class RegisterActivity extends BaseActivity {
    // Stays null until the shop picker returns a result, and submitRegister sends nothing while it
    // is null.
    private RegisterAddressBean selectedAddress;

    @Bind(R.id.iv_title_left_img)
    ImageView mIvBack;

    @Bind(R.id.tv_title_name)
    TextView mTvTitle;

    @Bind(R.id.tv_title_right)
    TextView mTvRight;

    @Bind(R.id.iv_title_right)
    ImageView mIvRight;

    @Bind(R.id.rl_title_bar_titlebar)
    RelativeLayout mLlTitle;

    @Bind(R.id.register_phone)
    EditText mRegisterPhone;

    @Bind(R.id.register_password)
    EditText mRegisterPassword;

    @Bind(R.id.register_name)
    EditText mRegisterName;

    @Bind(R.id.register_relevance_shop)
    EditText mRegisterRelevanceShop;

    @Bind(R.id.register_shop_address)
    TextView mRegisterShopAddress;

    @Bind(R.id.register_btn)
    ButtonObserver mRegisterBtn;

    @Bind(R.id.register_rquest_sms_code)
    AppCompatTextView mRegisterRquestSmsCode;

    @Bind(R.id.register_sms_code)
    EditText mRegisterSmsCode;

    @Bind(R.id.register_img_code)
    EditText mRegisterImgCode;

    @Bind(R.id.register_rquest_img_code)
    AppCompatImageView mRegisterRquestImgCode;

    @Bind(R.id.checkPrivacyView)
    CheckPrivacyView checkPrivacyView;

    //////省、市数据/////
    String province = "";
    String city = "";
    String district = "";
    String street = "";

    // Like the region names above, these start empty and are only set in fillShopInfo.
    // submitRegister adds each one to the request only when it is non-empty.
    String provinceCode = "";
    String cityCode = "";
    String districtCode = "";
    String streetCode = "";

    //////店铺名称：shopName="",地址：address=""
    String shopName = "";
    String address = "";

    //////poiId、纬度、经度
    String poiId = "";
    String latitude = "";
    String longitude = "";
    // Token from the latest successful captcha response. It is sent as code with the SMS request
    // so the server can match it to the typed answer, and it stays null until a captcha loads.
    private String imgCodeToken;

    @OnClick({R.id.register_relevance_shop, R.id.register_shop_address, R.id.register_btn, R.id.register_rquest_sms_code, R.id.register_rquest_img_code})
    public void clickTab(View v) {
        // Dispatches on the tapped view's id. Only the five ids listed in @OnClick reach this
        // method.
        switch (v.getId()) {
            case R.id.register_rquest_img_code:
                //请求图形验证码
                requestImgCode();
                break;
            case R.id.register_relevance_shop:
            case R.id.register_shop_address:
                // The keyboard is hidden before leaving. The picked shop comes back in
                // onActivityResult under request code 1001.
                hideSoftInput();
                //关联店铺
                RoutersUtils.openForResult("ybmpage://linkshop", 1001);
                break;
            case R.id.register_btn:
                //立即注册
                submitRegister();
                break;
            case R.id.register_rquest_sms_code:
                //获取验证码
                String phone = mRegisterPhone.getText().toString().trim();
                // The number is checked here, before any captcha or network step.
                if (TextUtils.isEmpty(phone) || !CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(2131755753);
                    mRegisterPhone.requestFocus();
                    return;
                }

                // An answer of two characters or fewer is rejected. For example, ab (length 2)
                // stops here and abc goes on to requestSmsCode.
                if (TextUtils.isEmpty(mRegisterImgCode.getText()) || mRegisterImgCode.getText().length() <= 2) {
                    ToastUtils.showShort("请输入图形验证码");
                    mRegisterImgCode.requestFocus();
                    return;
                }

                requestSmsCode(phone);

                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // hideKeyboardOnScroll runs on every touch before normal dispatch, and the result of
        // normal dispatch is returned unchanged.
        hideKeyboardOnScroll(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initData() {
        // Watchers are set up before the first captcha request, and that request is sent on open
        // so that imgCodeToken is ready before the user asks for an SMS code.
        setTitle("注册");
        initInputWatchers();
        requestImgCode();
        initPrivacyCheck();
    }


    /**
     * 注册提交
     */
    private void submitRegister() {
        String phone = mRegisterPhone.getText().toString().trim();
        String password = mRegisterPassword.getText().toString().trim();
        String name = mRegisterName.getText().toString().trim();
        final String smsCode = mRegisterSmsCode.getText().toString().trim();

        // The checks run in this order. The first one that fails shows a toast and returns before
        // any request is built.
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(2131755753);
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(2131755756);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        if (password.trim().length() < 8) {
            ToastUtils.showShort(2131755754);
            return;
        }

        // The pattern needs 8 to 16 characters in total, a letter first, and not all digits or all
        // letters. abcdefgh fails because it is all letters, 1abcdefg fails on its first
        // character, and abcd1234 passes.
        if (!TextUtils.isEmpty(password) && !ValidateUtils.RegexValidator.getInstance().matches(password, "^(?![0-9]+$)(?![a-zA-Z]+$)[A-Za-z][\\w\\W]{7,15}$")) {
            ToastUtils.showShort(2131755755);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }

        // Length counts UTF-16 characters, so a two-character Chinese name passes and nine
        // characters fail.
        if (name.length() < 2) {
            ToastUtils.showShort("姓名不能少于2个字哦");
            return;
        }

        if (name.length() > 8) {
            ToastUtils.showShort("姓名不能大于8个字哦");
            return;
        }

        if (selectedAddress == null) {
            ToastUtils.showShort("请选择关联店铺");
            return;
        }

        // The button stays disabled until a callback re-enables it, so it cannot be tapped again
        // while the request is in flight.
        showProgress();
        mRegisterBtn.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("password", password);
        // The typed name goes in nickname, and the linked shop's name goes in realName.
        params.put("nickname", name);
        params.put("realName", shopName);
        params.put("address", address);
        params.put("verificationCode", smsCode);

        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        if (!TextUtils.isEmpty(street)) {
            params.put("street", street);
        }
        if (!TextUtils.isEmpty(provinceCode)) {
            params.put("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode + "");
        }
        if (!TextUtils.isEmpty(districtCode)) {
            // The district code is sent under the key areaCode.
            params.put("areaCode", districtCode + "");
        }
        if (!TextUtils.isEmpty(streetCode)) {
            params.put("streetCode", streetCode + "");
        }

        if (!TextUtils.isEmpty(poiId)) {
            params.put("poiId", poiId + "");
        }

        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude + "");
        }

        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude + "");
        }

        YBMAppLike app = (YBMAppLike) getApplication();
        // registerSource and organSign are read from the application object and sent only when
        // set.
        if (!TextUtils.isEmpty(app.registerSource)) {
            params.put("registerSource", app.registerSource);
        }

        if (!TextUtils.isEmpty(app.organSign)) {
            params.put("organSign", app.organSign);
        }

        HttpClient.getInstance().request(ApiUrls.REGISTER, params, new BaseResponse<EmptyBean>() {

            @Override
            public void onFailure(NetError error) {
                mRegisterBtn.setEnabled(true);
                dismissProgress();
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                mRegisterBtn.setEnabled(true);
                dismissProgress();
                // On a server-side failure the user stays on the page with the form intact. Only
                // success closes it and clears both application values, so a later registration
                // does not send them again.
                if (baseBean == null || !baseBean.isSuccess()) {
                    return;
                }
                finish();
                ToastUtils.showShort("注册成功");
                YBMAppLike app = (YBMAppLike) getApplication();
                app.registerSource = null;
                app.organSign = null;
            }
        });

    }

    // 短信验证码倒计时，每秒刷新一次按钮文字
    private void startCountdown() {
        // The captcha field and refresh button stay locked for the whole countdown, because a new
        // captcha is fetched when it ends.
        mRegisterImgCode.setEnabled(false);
        mRegisterRquestImgCode.setEnabled(false);
        // Each message first decrements countdownSeconds, then message 100 updates the label and
        // schedules itself one second later. Starting from 60, the first tick shows 59 and the
        // 60th tick reaches 0 and stops the loop.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                countdownSeconds = countdownSeconds - 1;
                if (msg.what == 100) {
                    mRegisterRquestSmsCode.setText(String.format(getApplicationContext().getResources().getString(2131755442), countdownSeconds));
                    // At zero the handler fetches a fresh captcha, which re-enables the captcha
                    // inputs when it responds. It then drops itself and restores the SMS button's
                    // text, colour and enabled state without scheduling another tick.
                    if (countdownSeconds <= 0) {
                        requestImgCode();
                        countdownHandler = null;
                        mRegisterRquestSmsCode.setEnabled(true);
                        mRegisterRquestSmsCode.setText(2131755441);
                        mRegisterRquestSmsCode.setTextColor(getResources().getColor(R.color.m3_dynamic_primary_text_disable_only));
                        return;
                    }
                    countdownHandler.sendEmptyMessageDelayed(100, 1000);
                }
            }
        };
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
    }

    // The handler is static, so it is shared by every instance of this activity. It is set to null
    // when the countdown ends and in onDestroy.
    private static Handler countdownHandler = null;
    // Seconds left in the countdown. requestSmsCode resets it to 60 each time an SMS is sent.
    private int countdownSeconds = 60;


    private void initPrivacyCheck() {
        checkPrivacyView.init();
        checkPrivacyView.setCheck(false);
        // The checkbox starts unchecked. Each toggle asks mRegisterBtn to notify its listener
        // again, and the listener set in initInputWatchers combines field validity with the
        // checkbox state.
        checkPrivacyView.setCheckBoxListener(isChecked -> mRegisterBtn.notifyListener());
    }


    private void loadImgCode(String imgCode) {
        com.apkfuns.logutils.LogUtils.d(imgCode);
        if (!TextUtils.isEmpty(imgCode)) {
            // A path not starting with http gets the API base URL in front, so img/a.png becomes
            // getBaseUrl() plus img/a.png. Null or empty input is passed to load unchanged.
            if (!imgCode.startsWith("http")) {
                imgCode = ApiUrls.getBaseUrl() + imgCode;
            }
        }
        DrawableTypeRequest<String> request = ImageLoader.with(this).load(imgCode);
        request.placeholder(R.drawable.btn_radio_on_to_off_mtrl_animation);
        // Disk caching is off so that each request loads the current captcha image instead of a
        // stored one.
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(mRegisterRquestImgCode);
    }

    /**
     * 输入框监听
     */
    private void initInputWatchers() {
        mRegisterBtn.watchAll(mRegisterPhone, mRegisterPassword, mRegisterImgCode, mRegisterSmsCode, mRegisterName, mRegisterRelevanceShop);
        // The button is enabled only while every watched field is valid and the privacy box is
        // checked.
        mRegisterBtn.setOnItemClickListener(valid -> mRegisterBtn.setEnabled(valid && checkPrivacyView.isPrivacyChecked()));
    }

    //请求图形编码
    private void requestImgCode() {
        // The old answer is cleared so it is not sent with the new token, and the inputs stay
        // locked until a response arrives.
        mRegisterImgCode.setEnabled(false);
        mRegisterRquestImgCode.setEnabled(false);
        mRegisterImgCode.setText("");
        RequestParams requestParams = new RequestParams();
        HttpClient.getInstance().request(ApiUrls.IMG_CODE, requestParams, new BaseResponse<ImgCodeBean>() {
            @Override
            public void onFailure(NetError error) {
                // The bound views are null once unbind has run, so a response that arrives after
                // that is ignored.
                if (mRegisterImgCode == null) {
                    return;
                }
                mRegisterImgCode.setEnabled(true);
                mRegisterRquestImgCode.setEnabled(true);
                loadImgCode(null);
            }

            @Override
            public void onSuccess(String content, BaseBean<ImgCodeBean> baseBean, ImgCodeBean data) {
                if (mRegisterImgCode == null) {
                    return;
                }
                mRegisterImgCode.setEnabled(true);
                mRegisterRquestImgCode.setEnabled(true);
                // A failed response shows an empty image and keeps the previous imgCodeToken.
                if (baseBean == null || !baseBean.isSuccess() || data == null) {
                    loadImgCode(null);
                    return;
                }
                loadImgCode(data.codeImg);
                imgCodeToken = data.code;
            }
        });
    }

    /**
     * 完成关联店铺
     */
    private void fillShopInfo(RegisterAddressBean shopInfo) {
        // A null result leaves the earlier shop and address values in place.
        if (shopInfo == null) {
            return;
        }
        mRegisterRelevanceShop.setText(shopInfo.getShopName());
        // Removes the field's compound drawables once a shop is linked.
        mRegisterRelevanceShop.setCompoundDrawables(null, null, null, null);
        mRegisterShopAddress.setVisibility(View.VISIBLE);
        mRegisterShopAddress.setText(shopInfo.getFullAddress());
        //////省、市数据/////
        provinceCode = shopInfo.getProvinceCode();//省id
        cityCode = shopInfo.getCityCode();//市id
        districtCode = shopInfo.getDistrictCode();//区id
        streetCode = shopInfo.getStreetCode();//街道id
        province = shopInfo.getProvince();//省份名称
        city = shopInfo.getCity();//城市名称
        district = shopInfo.getDistrict();//城市区域
        street = shopInfo.getStreet();//街道名称

        //////店铺名称：shopName="",地址：address=""
        shopName = shopInfo.getShopName();//店铺名称
        address = shopInfo.getAddress();//店铺详细地址

        //////poiId、纬度、经度
        poiId = shopInfo.getPoiId();
        latitude = shopInfo.getLatitude();//纬度latitude
        longitude = shopInfo.getLongitude();//经度longitude
    }


    private void requestSmsCode(String phone) {
        showProgress();
        final String imgCode = mRegisterImgCode.getText().toString().trim();
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobileNumber", phone);
        requestParams.put("verifCode", imgCode);
        // This is null if no captcha has loaded yet.
        requestParams.put("code", imgCodeToken);
        HttpClient.getInstance().request(ApiUrls.SEND_SMS_CODE, requestParams, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                ToastUtils.showShort(error.message);
                // Any failure fetches a new captcha, so the user has a fresh one to retry with.
                requestImgCode();
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                dismissProgress();
                if (baseBean == null || !baseBean.isSuccess()) {
                    requestImgCode();
                    return;
                }
                mRegisterRquestSmsCode.setEnabled(false);
                mRegisterRquestSmsCode.setTextColor(getResources().getColor(R.color.m3_efab_ripple_color_selector));
                mRegisterRquestSmsCode.setText("已发送");
                startCountdown();
                // The value is reset after the countdown starts. This still counts from 60 because
                // the first tick arrives one second later.
                countdownSeconds = 60;
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 comes only from the shop picker. data is read only when the result is
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            selectedAddress = (RegisterAddressBean) data.getSerializableExtra("intent_data_add_shop_address");
            fillShopInfo(selectedAddress);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending tick messages are removed so the countdown cannot touch this screen's views
        // after it is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(100);
            countdownHandler = null;
        }
        super.onDestroy();
    }
}
