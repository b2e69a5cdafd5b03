/*
 * Shows whether the current account is linked to WeChat and lets the user link or unlink it. On
 * every resume it shows progress and asks the view model for the registration status, and the
 * status observer turns that into bindFlag, which sets the label's text and colour. Tapping the
 * tab either confirms and posts an unbind request, or starts WeChat authorization and passes the
 * returned code to the view model. The OAuth result is kept in wechatOauthInfo, the phone result
 * then opens BindAccountActivity, and a positive result from that screen marks the account as
 * bound.
 */
package com.valrifen.activity

import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import butterknife.Bind
import butterknife.OnClick
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.LoginInfo
import com.valrifen.bean.WechatOauthInfo
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.YBMAppLike
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.ShareUtils
import com.valrifen.utils.UserUtils
import com.valrifen.utils.WxAuthManager
import com.fenterio.activity.BindAccountActivity
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import app.util.ScreenUtils
import app.viewmodel.LoginViewModel

/**
 * Description：账号关联页面
 *
 **/
@Router("account_rela")
class AccountRelaActivity : BaseActivity() {
    /**
     * Read when phoneResult fires; if it is still null, empty strings are passed for the token,
     * openid and unionid.
     */
    var wechatOauthInfo: WechatOauthInfo? = null
    var dialogBind: CommonDialog2? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_account_rela
    }

    @Bind(R.id.tv_bind)
    internal var tvBind: TextView? = null

    /**
     * Single source for the label's state, posted from the status result, the bind screen's result
     * and a successful unbind.
     */
    var bindFlag = MediatorLiveData<Boolean>()
    private val viewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    override fun initListeners() {
        super.initListeners()
        viewModel.statusResult.observe(this) {
            dismissProgress()
            // Any status other than 1 counts as unbound.
            bindFlag.postValue(it == 1)
        }
        viewModel.wechatOauthResult.observe(this) {
            wechatOauthInfo = it.data
        }

        viewModel.phoneResult.observe(this) {
            dismissProgress()

            // The observed phone value goes in as the fifth argument; the last argument is always
            // an empty string.
            accountLauncher.launch(
                BindAccountActivity.createIntent(
                    this, wechatOauthInfo?.access_token ?: "",
                    wechatOauthInfo?.openid
                        ?: "", wechatOauthInfo?.unionid ?: "", it, ""
                )
            )
        }
    }


    /**
     * 页面监听和初始化
     */
    override fun initData() {
        title = "账号关联"
        // tvBind!! assumes the ButterKnife binding has already run when the first value arrives.
        bindFlag.observe(this) {
            if (it) {
                tvBind!!.text = "已绑定"
                tvBind!!.setTextColor(ScreenUtils.getColor(R.color.maincolor))
            } else {
                tvBind!!.text = "未绑定"
                tvBind!!.setTextColor(ScreenUtils.getColor(R.color.color_333333))
            }
        }
    }

    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires.
     */
    private val accountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // A back press or a missing extra leaves bindFlag unchanged; only an explicit true marks
        // the account bound.
        if (data != null) {
            val bind = data.getBooleanExtra(IntentKeys.bindAccount, false)
            if (bind) {
                ToastUtils.showShort("绑定成功")
                bindFlag.postValue(true)
            }
        }
    }

    @OnClick(R.id.tab_bind)
    fun clickTab(v: View) {
        when (v.id) {
            R.id.tab_bind -> {
                // 已绑定，点击解除绑定
                if (bindFlag.value == true) {
                    showUnbindDialog()
                } else {
                    // The callback is registered before the install check, so it is set even when
                    // no auth request is sent.
                    WxAuthManager.getInstance().login(object : WxAuthManager.WxAuthCallback {
                        override fun onSuccess(code: String) {
                            // Drops the code if the activity is finishing or destroyed when the
                            // callback fires.
                            if (!isFinishing && !isDestroyed) {
                                viewModel.loginWithWechatToken(code)
                            }
                        }
                    })
                    if (!ShareUtils.isWeChatInstalled()) {
                        return
                    }
                    WxAuthManager.getInstance().sendAuthRequest()
                }
            }
        }
    }

    // 显示解绑确认弹窗
    private fun showUnbindDialog() {
        dialogBind =
            CommonDialog2(this@AccountRelaActivity).setTitle("解除与微信账号的绑定？").setMessage(
                "解除绑定后您将无法使用该微信账号登录示例应用，同时需要重新登录"
            )
                .setCanceledOnTouchOutside2(false)
                .addNegativeButton(
                    "取消"
                ) { dialog, _ ->
                    dialog!!.dismiss()
                }.setButtonTextColor(ScreenUtils.getColor(R.color.color_0763DE))
                .addPositiveButton(
                    "解除绑定"
                ) { dialog, _ ->
                    requestUnbind()
                    dialog!!.dismiss()
                }.setCardStyle()
        dialogBind?.show()
    }

    /**
     * Posts the merchant id and hides progress on both success and failure.
     */
    private fun requestUnbind() {
        showProgress()
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        HttpClient.getInstance().request(ApiUrls.wechatUnbindUrl, params, object : BaseResponse<LoginInfo?>() {
            override fun onSuccess(
                url: String?,
                hasData: BaseBean<LoginInfo?>?,
                bean: LoginInfo?
            ) {
                dismissProgress()
                if (hasData != null && hasData.isSuccess) {
                    ToastUtils.showShort("解除绑定成功")
                    bindFlag.postValue(false)
                    // Only for login type "3": the session is ended, the source path is cleared
                    // and the login screen is opened.
                    if ("3" == UserUtils.getLoginType()) {
                        loginOut()
                        (application as YBMAppLike).saasOrderSourcePath = null
                        gotoAtivity(LoginActivity::class.java)
                    }
                }
            }

            override fun onFailure(e: NetError?) {
                // On failure bindFlag and the label keep their previous state.
                dismissProgress()
            }
        })
    }

    /**
     * Runs after returning from BindAccountActivity too, so the label is refreshed from the
     * server; the statusResult observer hides the progress.
     */
    override fun onResume() {
        super.onResume()
        showProgress()
        viewModel.loadRegisterStatus()
    }
}
