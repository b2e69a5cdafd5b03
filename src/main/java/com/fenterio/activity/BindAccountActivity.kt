/*
 * Links a third-party login identity (openId and accessToken) to a phone account using an SMS
 * code. initData reads the extras that createIntent writes and prefills and locks the phone field
 * when a mobile number is passed. The code view posts the phone number to the send-code URL:
 * status 1 starts a 60-second countdown, and any other status opens a registration dialog. The
 * bind button posts phone, code, openid and accessToken: status 1 returns RESULT_OK with the
 * bindAccount flag and finishes, and other statuses open the same dialog. Each request shows
 * progress first and dismisses it in both callbacks.
 */
package com.fenterio.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.Bind
import butterknife.OnClick
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.LoginInfo
import com.valrifen.bean.RegisterStatusBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.TextCountDownTimer
import com.valrifen.view.ButtonObserver
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import app.util.ScreenUtils

class BindAccountActivity : BaseActivity() {
    /**
     * openId and accessToken are sent with the bind request and also form the path of the
     * registration route.
     */
    var openId : String? = null
    var accessToken : String? = null
    var unionid : String? = null
    /**
     * When this is non-empty, initData locks the phone field to this value, so both requests use
     * it.
     */
    var mobile : String? = ""
    /**
     * Falls back to an empty string when the extra is absent, so it is never null.
     */
    var checkTime : String = ""
    /**
     * Kept so that onDestroy can dismiss a dialog that is still showing.
     */
    var dialogBind: CommonDialog2? = null

    @Bind(R.id.et_mobile)
    internal lateinit var etMobile: EditText

    @Bind(R.id.et_v_code)
    internal lateinit var etVCode: EditText



    @Bind(R.id.btn_bind)
    internal lateinit var btnBind: ButtonObserver


    @Bind(R.id.tv_get_v_code)
    internal lateinit var tvGetVCode: TextView

    override fun getContentViewId(): Int {
        return R.layout.activity_bind_account
    }
    @OnClick(R.id.btn_bind)
    fun clickView(v : View?){
        // A null view matches no branch, so nothing happens.
        when(v?.id){
            R.id.btn_bind ->{
                bindAccount()

            }
        }

    }

    override fun initData() {
        setTitle("绑定账号")
        // These keys must match the ones written by createIntent, or the fields stay null.
        accessToken = intent.getStringExtra("accessToken")
        openId = intent.getStringExtra("openId")
        unionid = intent.getStringExtra("unionid")
        mobile = intent.getStringExtra("mobile")
        checkTime = intent.getStringExtra("checkTime") ?: ""

        btnBind.watchAll(etVCode,etMobile)
        // The completed flag reported by ButtonObserver for the watched fields directly sets
        // whether the bind button is enabled.
        btnBind.setOnItemClickListener { completed -> btnBind.isEnabled = completed  }
        if(!mobile.isNullOrEmpty()){
            etMobile.isEnabled = false
            etMobile.setText(mobile)
        }

        // The !! throws if the layout has no iv_back view.
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            onBackPressed()
        }
        tvGetVCode.setOnClickListener {  sendVertifycode() }
    }
   private fun sendVertifycode(){
        showProgress()
       var params = RequestParams()
       // The phone number is trimmed, and a null text becomes an empty string.
       params.putEncodedParam("phone",etMobile.text?.trim()?.toString() ?: "")
       HttpClient.getInstance().request(ApiUrls.wechatSendBindValidCodeUrl,params, object : BaseResponse<RegisterStatusBean>() {
           override fun onSuccess(msg: String?, response: BaseBean<RegisterStatusBean>?, bean: RegisterStatusBean?) {
               dismissProgress()
               // A null or failed response only dismisses the progress indicator and leaves the
               // view as it is.
               if(response != null && response.isSuccess){
                   if(bean != null && bean.status == 1){
                       // The timer runs 60000 ms and ticks every 1000 ms. The view stays disabled
                       // while it counts and is re-enabled with new text when it finishes.
                       TextCountDownTimer(tvGetVCode, 60000, 1000).setCountdownListener(object : TextCountDownTimer.CountdownListener{
                           override fun onTick(tv: TextView?, secondsNum: String) {
                               tv?.text = "已发送($secondsNum)"
                               tv?.isEnabled = false
                           }

                           override fun onFinish(tv: TextView?) {
                               tv?.text = "重新获取"
                               tv?.isEnabled = true
                           }
                       }).start()

                   }else{
                       // A null bean or any status other than 1 is treated as an unregistered
                       // account.
                       showRegisterDialog()

                   }

               }

           }

           override fun onFailure(error: NetError?) {
               dismissProgress()
           }
       })
    }
    private fun showRegisterDialog(){
        // Uses the activity title set in initData. The register action opens a route built as the
        // prefix plus accessToken, a slash and openId, so a null value appears there as the text
        // "null".
        dialogBind = CommonDialog2(this).setTitle(title).setMessage("账号未注册，是否注册新账号？")
            .setCanceledOnTouchOutside2(false)
            .addNegativeButton("取消") { dialog: CommonDialog2?, which: Int ->
                dialog!!.dismiss()
            }
            .setButtonTextColor(ScreenUtils.getColor(R.color.red10))
            .addPositiveButton("注册") { dialog: CommonDialog2?, i: Int ->

                RoutersUtils.open(
                    "ybmpage://register/" + accessToken + "/" + openId
                )
                dialog!!.dismiss()
            }.setCardStyle()
        dialogBind?.show()

    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        if (dialogBind != null) {
            dialogBind?.dismiss()
        }


        super.onDestroy()
    }

    private  fun bindAccount(){
        showProgress()
        var params = RequestParams()
        params.putEncodedParam("phone",etMobile.text?.trim()?.toString() ?: "")
        params.putEncodedParam("code",etVCode.text?.trim()?.toString() ?: "")
        // openId and accessToken are passed as read from the intent and can be null.
        params.putEncodedParam("openid",openId)
        params.putEncodedParam("accessToken",accessToken)
        HttpClient.getInstance().request(ApiUrls.wechatBindUrl,params, object : BaseResponse<LoginInfo>() {
            override fun onSuccess(msg: String?, response: BaseBean<LoginInfo>?, bean: LoginInfo?) {
                dismissProgress()
                // A null response falls through with only the progress indicator dismissed.
                response?.apply {
                    if(this.isSuccess){
                       if(bean != null && bean.status == 1){
                           if(checkTime.isEmpty() && mobile.isNullOrEmpty()){
                               //表示绑定成功
                               var intent = Intent()
                               // Sets RESULT_OK with bindAccount set to true, so the caller learns
                               // the binding succeeded.
                               intent.putExtra(IntentKeys.bindAccount,true)
                               setResult(Activity.RESULT_OK,intent)

                               finish()
                           }else{
                               var intent = Intent()
                               intent.putExtra(IntentKeys.bindAccount,true)
                               setResult(Activity.RESULT_OK,intent)

                               finish()
                           }
                       }else{
                           // Any non-1 status here shows the same registration dialog used after
                           // sending the code.
                           showRegisterDialog()
                       }

                    }

                }
            }

            override fun onFailure(error: NetError?) {
                dismissProgress()

            }

        })
    }
    companion object {


        /**
         * Builds the launch intent; its keys must match those read in initData, and a null
         * checkTime later becomes an empty string.
         */
        fun createIntent(
            mcontext: Activity,
            accessToken: String,
            openId: String,
            unionid: String,
            mobile: String?,
            checkTime: String?
        ): Intent {
            val intent =
                Intent(mcontext, BindAccountActivity::class.java)
            intent.putExtra("accessToken", accessToken)
            intent.putExtra("openId", openId)
            intent.putExtra("unionid", unionid)
            intent.putExtra("mobile", mobile)
            intent.putExtra("checkTime", checkTime)
            return intent
        }
    }
}
