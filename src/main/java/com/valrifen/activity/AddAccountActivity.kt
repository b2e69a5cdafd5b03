/*
 * Lets a user add or re-enter an account by phone and password, then routes onward once the login
 * succeeds. A click validates the fields, shows progress and asks LoginViewModel to log in, and
 * the loginResult observer set up in initData receives the outcome. A success with
 * needUpdatePassword equal to 1 only opens a change-password dialog. Otherwise the LoginInfo is
 * kept in loginInfo, and accounts flagged isCrawler first pass through LoginVertificationActivity,
 * whose result comes back through loginLauncher. Every successful path ends in onLoginSucceed,
 * which routes to loginSucceedUrl and finishes.
 */
package com.valrifen.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.common.DensityUtils
import app.constant.IntentKeys
import app.crypto.CryptoUtils
import app.viewmodel.LoginViewModel
import butterknife.OnClick
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.Login
import com.valrifen.bean.LoginInfo
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SharedIntHolder
import com.valrifen.utils.UserUtils
import com.fenterio.activity.LoginVertificationActivity
import app.account.fragments.RefreshBroadcaster

/**
 * The second route can carry an error segment; initData switches to the login variant only when
 * the "error" extra is exactly "1".
 */
@Router(value = ["addaccount", "addaccount/:error"])
class AddAccountActivity : BaseActivity() {

    private val viewModel: LoginViewModel by viewModels()
    private var loginInfo: LoginInfo? = null
    private var isErrorMode = false
    /**
     * Registered while the field is initialised, because AndroidX only accepts result registration
     * before the activity is started.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLoginActivityResult(this, result)
        }

    public override fun getContentViewId(): Int {
        return R.layout.activity_addaccount
    }

    @OnClick(R.id.btn_add)
    fun clickTab(view: View?) {
        hideSoftInput()
        // isErrorMode is fixed in initData, so the same button runs one login path for the
        // activity's whole life.
        if (isErrorMode) {
            attemptPhoneLogin()
        } else {
            attemptPasswordLogin()
        }
    }

    override fun initData() {
        this.setTitle("添加账号")
        // A missing extra or any value other than "1", such as "0", keeps the add-account title
        // and button text.
        this.isErrorMode = TextUtils.equals("1", intent.getStringExtra("error"))
        if (this.isErrorMode) {
            this.findViewById<TextView>(R.id.tv_error)!!.visibility = View.VISIBLE
            this.setTitle("账号登录")
            this.findViewById<Button>(R.id.btn_add)!!.text = "登录"
        }
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        // Both 1 here and 3 in attemptPasswordLogin are written to the same holder, so whichever
        // ran last wins.
        SharedIntHolder.value = 1
    }

    //保存登录信息
    fun saveLogin(login: Login?) {
        if (login == null) {
            return
        }
        val merchantId = login.merchantId
        // A missing merchantId, or one such as 0 or -5, returns before the session is touched, so
        // the stored account stays as it was.
        if (merchantId == null || merchantId.toLong() <= 0) {
            return
        }
        // The new session is started before the id and token are written, so they belong to it.
        UserUtils.startNewSession()
        UserUtils.saveMerchantId("" + merchantId)
        UserUtils.saveToken(login.token)
    }

    private fun getLoginViewModel(): LoginViewModel {
        return viewModel
    }

    private fun attemptPhoneLogin() {
        val phone = this.findViewById<EditText>(R.id.et_phone)!!.text.toString().trim()
        val password = this.findViewById<EditText>(R.id.et_pwd)!!.text.toString().trim()
        // The checks run in order: empty phone, then phone format, then empty password. The first
        // failure shows a toast and returns before any progress indicator or request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        if (!PriceUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.format_err)
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码")
            return
        }
        showProgress()
        // The outcome does not come back here; it arrives through the loginResult observer, which
        // also dismisses the progress indicator.
        getLoginViewModel().loginWithMobile(phone, CryptoUtils.decryptDefault(password))
    }


    private fun attemptPasswordLogin() {
        SharedIntHolder.value = 3
        val phone = this.findViewById<EditText>(R.id.et_phone)!!.text.toString().trim()
        val password = this.findViewById<EditText>(R.id.et_pwd)!!.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        if (!PriceUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.format_err)
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码")
            return
        }
        showProgress()
        getLoginViewModel().loginWithMobile(phone, CryptoUtils.decryptDefault(password))
    }

    private fun initObserver() {
        // Observing with this activity as owner ties delivery to its lifecycle.
        getLoginViewModel().loginResult.observe(this) { it ->
            handleLoginResult(this, it)
        }
    }

    private fun handleLoginResult(activity: AddAccountActivity, it: BaseBean<*>) {
        // Progress is dismissed before the success check, so a failed login also clears it and
        // then does nothing further here.
        activity.dismissProgress()
        if (it.isSuccess) {
            // A successful result must carry a LoginInfo, or this cast throws.
            val info = it.data as LoginInfo
            val needUpdatePassword = info.needUpdatePassword
            // On this branch loginInfo is not stored and there is no navigation; the user stays
            // here with only the dialog.
            if (1 == needUpdatePassword) {
                val dialog = CommonDialog2(activity)
                val drawable: Drawable = activity.resources.getDrawable(R.drawable.wrong_icon)
                drawable.setBounds(
                    0,
                    0,
                    DensityUtils.dp2px(activity, 35f),
                    DensityUtils.dp2px(activity, 35f)
                )
                // When info.msg is null, the fixed data-leak warning text is shown instead.
                dialog.setTitle("提示")
                    .setTitleDrawables(null, drawable, null, null)
                    .setMessage(info.msg ?: "系统检测到您的账号存在数据泄露风险，请更改密码后重新登录。")
                    .addPositiveButton("立即更改") { d: CommonDialog2, i: Int ->
                        onForgetPasswordClick(
                            d,
                            i
                        )
                    }
                    .setMessageGravity(Gravity.CENTER)
                    .setKeyDismissEnabled(true)
                    .setCanceledOnTouchOutside2(true)
                    .show()
            } else {
                // Stored on the activity so that handleLoginActivityResult can still reach it
                // after the verification screen returns.
                activity.loginInfo = it.data as LoginInfo
                if (activity.loginInfo != null && (activity.loginInfo)!!.isCrawler) {
                    // The phone and merchant id come from UserUtils storage, not from the fields
                    // on this screen.
                    val phone = UserUtils.getLoginPhone()
                    val merchantId = UserUtils.getMerchantid()
                    activity.loginLauncher.launch(
                        LoginVertificationActivity.createIntent(
                            activity,
                            phone,
                            merchantId
                        )
                    )
                } else {
                    activity.onLoginSucceed(activity.loginInfo)
                }

            }
        }
    }

    private fun handleLoginActivityResult(activity: AddAccountActivity, result: ActivityResult) {
        // The result code is ignored; only the boolean extra decides. A missing extra counts as
        // false, and the activity then stays open.
        if (result.data == null) return
        result.data?.let {
            val loginResult = it.getBooleanExtra(IntentKeys.loginVerificationResult, false)
            if (loginResult) {
                activity.onLoginSucceed(activity.loginInfo)
            }
        }
    }

    private fun onForgetPasswordClick(dialog: CommonDialog2?, which: Int) {
        // Both parameters are ignored; every press opens the same forgot-password route.
        RoutersUtils.open("ybmpage://forgetpwd/true")
    }

    /**
     * 登录成功
     */
    private fun onLoginSucceed(loginData: LoginInfo?) {
        val loginSucceedUrl = loginData?.loginSucceedUrl
        if (null != loginSucceedUrl && loginSucceedUrl.startsWith("ybmpage://main")) {
            RefreshBroadcaster.sendRefreshAndRoute(this, loginSucceedUrl)
        } else {
            RoutersUtils.open(loginData?.loginSucceedUrl)
        }
        // The activity finishes whichever way the URL was routed.
        this.finish()
    }
}
