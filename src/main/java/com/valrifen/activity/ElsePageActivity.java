/*
 * Screen that shows account status rows and sends every row tap through clickTab. initData creates
 * the ElsePageViewModel, fetches the account-certification state and sets the red dot from
 * SpUtils. It then hides the environment row, subscribes showRealNameStatus to identity info and
 * restores the big-text checkbox. Each onResume shows progress, asks the view model to reload
 * identity info and re-checks password strength; showRealNameStatus dismisses that progress when
 * the result arrives. viewModel is assigned only in initData, so onResume and clickTab depend on
 * initData having run first.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.tencent.smtt.sdk.QbSdk;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.IdentityInfo;
import com.valrifen.bean.InfoByMerchantIdBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.BigTextUtils;
import com.valrifen.utils.CommonActivityRouter;
import com.valrifen.viewmodel.ElsePageViewModel;

import app.util.MmkvUtils;
import app.util.SpUtils;

import app.net.HttpClient;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

/**
 * 其他
 */
@Router("elsepage")
public class ElsePageActivity extends BaseActivity {

    /**
     * Each bound field is filled by the view binder's bind and nulled by its unbind, so these ids
     * must match the ones used there.
     */
    @Bind(R.id.tv_pwd_mention)
    TextView mPwdMention ;
    @Bind(R.id.tv_certification)
    TextView tvCertification ;
    @Bind(R.id.account_certification)
    ConstraintLayout accountCertification ;
    @Bind(R.id.iv_remind_flag)
    ImageView ivRemindFlag;
    @Bind(R.id.rl_environment)
    RelativeLayout rlEnvironment;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @Bind(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @Bind(R.id.rl_real_name_divider)
    View rlRealNameDivider;
    @Bind(R.id.tv_real_name_text)
    TextView tvRealNameText;
    @Bind(R.id.cb_big_text)
    CheckBox cbBigText;

    /**
     * Set only by showRealNameStatus, when the identity response carries a non-empty cert id and
     * name. Until then it stays null, and a tap on the real-name row does nothing.
     */
    private IdentityInfo identityInfo;
    /**
     * Created in initData; it is used for identity loading and for opening the policy pages from
     * clickTab.
     */
    private ElsePageViewModel viewModel;

    /**
     * Posts the merchant id and maps the reply onto the certification row. authSwitch 1 shows the
     * row with one label for each status from 0 to 4, and any other status gives empty text; any
     * other authSwitch hides the row. A null payload or a failure leaves the row as the layout set
     * it.
     */
    private void loadCertStatus() {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId",UserUtils.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.INFO_BY_MERCHANT_ID, params, new BaseResponse<InfoByMerchantIdBean>() {
            @Override
            public void onSuccess(String url, BaseBean<InfoByMerchantIdBean> baseBean, InfoByMerchantIdBean infoByMerchantIdBean) {
                super.onSuccess(url, baseBean, infoByMerchantIdBean);
                if(infoByMerchantIdBean!=null){
                    if(infoByMerchantIdBean.authSwitch == 1){//开启帐号认证
                        accountCertification.setVisibility(View.VISIBLE);
                        if (infoByMerchantIdBean.status == 0) {
                            tvCertification.setText("去认证");
                        } else  if (infoByMerchantIdBean.status == 1) {
                            tvCertification.setText("审核中");
                        } else  if (infoByMerchantIdBean.status == 2) {
                            tvCertification.setText("审核失败");
                        } else  if (infoByMerchantIdBean.status == 3) {
                            tvCertification.setText("审核成功");
                        }else  if (infoByMerchantIdBean.status == 4) {
                            tvCertification.setText("信息失效");
                        }else{
                            tvCertification.setText("");
                        }
                    }else{
                        accountCertification.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * One handler serves all eighteen ids listed here, which must match the ids wired in the view
     * binder. An id without a case falls to default and does nothing.
     */
    @OnClick({R.id.cb_about,R.id.account_certification,R.id.rl_msg_setting,R.id.ll_order,R.id.bt_exit,R.id.rl_prompt,R.id.rl_geturl,
            R.id.rl_enterpirce_certification,R.id.about_us,R.id.rl_environment,R.id.rl_version,R.id.rl_recommend_manager,
            R.id.rl_clear_cache,R.id.rl_real_name,R.id.rl_license_info,R.id.rl_payment_set,R.id.rl_authorized_relationship,R.id.rl_big_text})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.cb_about:
                gotoAtivity(AboutActivity.class, null);
                break;
            case R.id.ll_order:
                gotoAtivity(AlterPasswordActivity.class);
                break;
            case R.id.bt_exit:
                // Tracks the exit before logging out, then clears saasOrderSourcePath on the
                // application object so the value does not carry into the next session, and opens
                // the login screen.
                AppTracker.trackEvent(AppTracker.actionExit);
                loginOut();
                ((YBMAppLike)getApplication()).saasOrderSourcePath = null;
                gotoAtivity(LoginActivity.class);
                break;
            case R.id.rl_msg_setting:
                gotoAtivity(MsgSettingActivity.class);
                break;
            case R.id.rl_geturl:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.SETTING_H5_URL + "&head_menu=0");
                break;
            case R.id.rl_prompt:
                RoutersUtils.open("ybmpage://setnotification");
                break;
            case R.id.rl_payment_set:
                RoutersUtils.open("ybmpage://paysetting");
                break;
            case R.id.rl_environment:
                startActivity(new Intent(getApplicationContext(), DebugActivity.class));
                break;
            case R.id.rl_recommend_manager:
                RoutersUtils.open("ybmpage://recommendmanageractivity");
                break;
            case R.id.rl_license_info:
                RoutersUtils.open("ybmpage://tbspdfdisplay?fileurl=" + "http://cdn.example/docs/idCard.pdf"
                        + "&title=证照信息&isShowShare=0");
                break;
            case R.id.rl_clear_cache:
                // Asks for confirmation first. Only the positive button clears the WebView cache
                // through QbSdk; an exception there is printed and no success toast appears.
                new CommonDialog2(this).setTitle("清理缓存")
                        .setMessage("确认要清理缓存吗？\n （清理会保留已登录的账号信息）")
                        .addNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .addPositiveButton("确认", (dialog, which) -> {
                            try {
                                QbSdk.clearAllWebViewCache(ElsePageActivity.this, true);
                                ToastUtils.showShort("清理成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        })
                        .show();
                break;
            case R.id.rl_real_name:
                // identityInfo is null until a verified identity has loaded, so a tap before that,
                // or for an unverified user, is ignored.
                if (identityInfo == null) {
                    return;
                }
                RoutersUtils.open("ybmpage://realnameauthnetication?name=" + identityInfo.getName() + "&idCardNo=" + identityInfo.getCertId());
                break;
            case R.id.about_us:
                // Both policy rows go through the view model, this one with code 1 and the
                // enterprise row with code 2.
                viewModel.openPrivacyPolicy(1);
                break;
            case R.id.rl_enterpirce_certification:
                viewModel.openPrivacyPolicy(2);
                break;
            case R.id.account_certification:
                // initData reads isRedDot with a default of true, so the dot shows until the first
                // tap here and stays hidden on later visits.
                SpUtils.putBoolean("isRedDot", false);
                ivRemindFlag.setVisibility(View.GONE);
                CommonActivityRouter.INSTANCE.openMerchantPage();
                break;
            case R.id.rl_authorized_relationship:
                RoutersUtils.open("ybmpage://account_rela");
                break;
            case R.id.rl_big_text:
                // Turning big text off takes effect at once. Turning it on needs confirmation in
                // the dialog, and cancelling leaves the box unchecked and the stored value
                // unchanged.
                if (cbBigText.isChecked()) {
                    cbBigText.setChecked(false);
                    MmkvUtils.INSTANCE.encodeValue("bigTextSizeStatus", Boolean.FALSE);
                } else {
                    new CommonDialog2(this).setTitle("温馨提示")
                            .setMessage("在大字模式下，搜索结果页不展示组合购、随心购、横向多商品运营位等特殊商卡，请确认是否开启")
                            .addNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .addPositiveButton("确认", (dialog, which) -> {
                                cbBigText.setChecked(true);
                                MmkvUtils.INSTANCE.encodeValue("bigTextSizeStatus", Boolean.TRUE);
                                dialog.dismiss();
                            }).show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_else_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with dismissProgress in showRealNameStatus, which runs when the view model
        // publishes identity info.
        showProgress();
        viewModel.loadIdentityInfo();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId",UserUtils.getMerchantId());
        // Runs on every resume, so a password changed on another screen updates the hint when the
        // user returns.
        HttpClient.getInstance().post(ApiUrls.CHECK_PASSWORD, params, new BaseResponse<Boolean>() {
            @Override
            public void onSuccess(String url, BaseBean<Boolean> baseBean, Boolean isSecond) {
                // Only an explicit false shows the red warning. True and null both show the green
                // safe label, so a null body still reads as safe.
                if(isSecond!=null && !isSecond){
                    mPwdMention.setText("安全提示：密码简单，请及时修改");
                    mPwdMention.setTextColor(0xFFFF0000);
                }else{
                    mPwdMention.setText("安全");
                    mPwdMention.setTextColor(0xFF00FF00);
                }
            }

            // On failure the label keeps its previous text and color.
            @Override
            public void onFailure(NetError error) {

            }
        });
    }

    @Override
    protected void initData() {
        // Must come first, because the observer below and onResume both use viewModel.
        viewModel = new ViewModelProvider(this).get(ElsePageViewModel.class);
        setTitle("设置");
        loadCertStatus();
        // With the default of true, a fresh install shows the dot until account_certification is
        // tapped.
        if (SpUtils.getBoolean("isRedDot", true)){
            ivRemindFlag.setVisibility(View.VISIBLE);
        }else {
            ivRemindFlag.setVisibility(View.GONE);
        }
        rlEnvironment.setVisibility(View.GONE);
        viewModel.getIdentityInfo().observe(this, this::showRealNameStatus);
        cbBigText.setChecked(BigTextUtils.isBigTextEnabled());
    }

    /**
     * Dismisses the progress started in onResume. It then shows the real-name row only for a
     * successful response with both cert id and name non-empty. Otherwise the row and divider keep
     * their current visibility and identityInfo keeps its last value.
     */
    private void showRealNameStatus(BaseBean<IdentityInfo> response) {
        dismissProgress();
        if (response.isSuccess() && response.data != null && !TextUtils.isEmpty(response.data.getCertId()) && !TextUtils.isEmpty(response.data.getName())) {
            identityInfo = response.data;
            rlRealName.setVisibility(View.VISIBLE);
            rlRealNameDivider.setVisibility(View.VISIBLE);
            tvRealNameText.setText("已认证");
        }
    }

}
