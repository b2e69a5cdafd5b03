/*
 * Drives bank-card binding by posting each PayRepository response to its own LiveData, so the
 * screen can react to every step separately. sendVerifyCode and submitVerifyCode both look up the
 * stored account for the session's merchant id and use its phone. The first posts to
 * verifyCodeResult, the second to sendCodeResult. bindCard and checkVerifyCode forward
 * caller-supplied maps after replacing null values with empty strings. Each call builds a new
 * PayRepository.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.db.AccountDao
import app.api.PayRepository
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BindCardWithNumInfo
import com.valrifen.bean.VerifyCodeBean
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.launch

/**
 * 银行卡绑定
 *
 */
class BindCardViewModel2(app: Application) : BaseViewModel(app) {

    private val _bindCardInfo = MutableLiveData<BaseBean<BindCardWithNumInfo>>()
    val bindCardInfo: LiveData<BaseBean<BindCardWithNumInfo>> = _bindCardInfo

    private val _checkCodeResult = MutableLiveData<BaseBean<Any>>()
    val checkCodeResult: LiveData<BaseBean<Any>> = _checkCodeResult

    //获取验证码结果
    private val _verifyCodeResult = MutableLiveData<BaseBean<VerifyCodeBean>>()
    val verifyCodeResult: LiveData<BaseBean<VerifyCodeBean>> = _verifyCodeResult

    private val _sendCodeResult = MutableLiveData<BaseBean<Any>>()
    /**
     * Unlike the other results, this one is exposed as MutableLiveData, so code outside the view
     * model can also set it.
     */
    val sendCodeResult: MutableLiveData<BaseBean<Any>>
        get() = _sendCodeResult

    /**
     * A map such as cardNo mapped to null is sent with cardNo as an empty string, so every key
     * reaches the request.
     */
    fun bindCard(params: Map<String, String?>) {
        viewModelScope.launch {
            // 空值参数以空字符串提交
            val result = PayRepository().bindCardWithNum(params.mapValues { it.value ?: "" })
            _bindCardInfo.postValue(result)
        }
    }

    fun submitVerifyCode(verifyCode: String) {
        viewModelScope.launch {
            val merchantId = UserSessionStore.getMerchantId()
            // The DAO is handed the app's current activity as its context rather than an
            // Application.
            val account = AccountDao.getAccount(BaseYBMApp.getApp().currActivity, merchantId)
            val mobileNo = account.phone
            val result = PayRepository().verifyBindMobile(mobileNo, verifyCode)
            // The verification response is posted to sendCodeResult, not checkCodeResult, so
            // observers must watch that field for this step.
            _sendCodeResult.postValue(result)
        }
    }

    /**
     * 提交验证码参数，空值参数以空字符串提交
     */
    fun checkVerifyCode(params: Map<String, String>) {
        viewModelScope.launch {
            val result = PayRepository().submitParams(params.mapValues { it.value ?: "" })
            _checkCodeResult.postValue(result)
        }
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode() {
        viewModelScope.launch {
            val merchantId = UserSessionStore.getMerchantId()
            val account = AccountDao.getAccount(BaseYBMApp.getApp().currActivity, merchantId)
            val mobileNo = account.phone
            // Uses the same phone lookup as submitVerifyCode, so the code is sent to the number
            // that is later verified.
            val result = PayRepository().getVerifyCode(mobileNo, "1")
            _verifyCodeResult.postValue(result)
        }
    }
}
