/*
 * Handles a bind request that carries a code. Logged-in users have the code checked through
 * VerifyCodeViewModel and land on the main page whatever the outcome. Everyone else has the code
 * stored in AppSettingsStore and is sent to login instead.
 */
package com.valrifen.activity

import androidx.activity.viewModels
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AppSettingsStore
import com.valrifen.utils.RoutersUtils
import app.viewmodel.VerifyCodeViewModel

@Router("bindWX", "bindWX/:code")
class BindWXActivity : BaseActivity() {

    private val viewModel:VerifyCodeViewModel by viewModels ()
    override fun initData() {
        // A missing code becomes an empty string, which is still saved or verified as it is.
        val code = intent?.getStringExtra("code") ?: ""

        // The early return keeps verifyCode from running without a session; on this path the code
        // is only stored.
        if (!isLogin()){
            AppSettingsStore.getInstance(this).saveWxCode(code)
            RoutersUtils.open("ybmpage://login")
            finish()
            return
        }
        viewModel.verifyCode(code = code )

        observeViewModel()

    }

    private fun observeViewModel() {
        viewModel.codeResult.observe(this){

            // Success and failure both end on the main page and close this screen; only success
            // shows a toast, and a null result counts as failure.
            if (it != null && it.isSuccess() ){
                ToastUtils.showShort("绑定成功")
                RoutersUtils.open("ybmpage://main")
                finish()
            }else{
                RoutersUtils.open("ybmpage://main")
                finish()
            }

        }
    }


    /**
     * Reuses the activity_get_voucher layout; no views from it are referenced here.
     */
    override fun getContentViewId(): Int {
      return R.layout.activity_get_voucher
    }

}
