/*
 * Backs the registration screen. Each public method launches a coroutine in viewModelScope and
 * calls a freshly created repository. The response is then either posted to one of the LiveData
 * pairs or acted on directly. A successful registration stores the session before its result is
 * posted. Agreement loading either opens a web page through the router or, with from 0, refills
 * privacyAgreements with the current agreement ids and versions.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AccountRepository
import app.api.LoginRepository
import app.constant.ApiUrls
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.ImgCodeBean
import com.valrifen.bean.PrivacyAgreementsBean
import com.valrifen.bean.RegisterBeanV2
import com.valrifen.bean.RegisterStatusBean
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

/**
 * 注册
 */
class RegisterViewModel : ViewModel() {

    /**
     * Each result has a private mutable holder and a public read-only view. Values arrive through
     * postValue, so they reach observers on the main thread.
     */
    private val registerResult = MutableLiveData<BaseBean<RegisterBeanV2>>()
    val registerResultLiveData: LiveData<BaseBean<RegisterBeanV2>> = registerResult

    private val registerStatus = MutableLiveData<BaseBean<RegisterStatusBean>>()
    val registerStatusLiveData: LiveData<BaseBean<RegisterStatusBean>> = registerStatus

    private val imgCode = MutableLiveData<BaseBean<ImgCodeBean>>()
    private val imgCodeLiveData: LiveData<BaseBean<ImgCodeBean>> = imgCode

    private val emptyResult = MutableLiveData<BaseBean<EmptyBean>>()
    val emptyResultLiveData: LiveData<BaseBean<EmptyBean>> = emptyResult

    /**
     * Filled only by loadLoginAgreement(0). It holds at most two entries: the user service
     * agreement first, then the privacy policy.
     */
    val privacyAgreements by lazy { arrayListOf<PrivacyAgreementsBean>() }

    /**
     * from: 1 打开隐私政策，2 打开用户服务协议，0 记录协议的 id 和版本
     */
    fun loadLoginAgreement(from: Int) {
        // The agreement is fetched whatever from is. Any value other than 0, 1 or 2 fetches it and
        // then does nothing.
        viewModelScope.launch {
            val baseBean = LoginRepository().getLoginAgreement()
            if (from == 1) {
                val data = baseBean.data
                // A missing policy, or a null or empty url, falls back to the fixed ApiUrls page.
                // For example, a policy with url "" opens privacyPolicyUrl.
                if (data?.privacyPolicy != null && !data.privacyPolicy?.url.isNullOrEmpty()) {
                    RoutersUtils.open("ybmpage://commonwebviewactivity?url=${data.privacyPolicy?.url}")
                } else {
                    RoutersUtils.open("ybmpage://commonwebviewactivity?url=${ApiUrls.privacyPolicyUrl}")
                }
            } else if (from == 2) {
                val data = baseBean.data
                if (data?.userServiceAgreement != null && !data.userServiceAgreement?.url.isNullOrEmpty()) {
                    RoutersUtils.open("ybmpage://commonwebviewactivity?url=${data.userServiceAgreement?.url}")
                } else {
                    RoutersUtils.open("ybmpage://commonwebviewactivity?url=${ApiUrls.agreementBj1Url}")
                }
            } else if (from == 0) {
                // The list is cleared before data is checked. A response with null data therefore
                // leaves it empty rather than keeping the previous entries.
                privacyAgreements.clear()
                baseBean.data?.let { data ->
                    var id: Int? = null
                    var version: String? = null
                    data.userServiceAgreement?.let {
                        id = data.userServiceAgreement?.id
                        version = data.userServiceAgreement?.version
                        privacyAgreements.add(PrivacyAgreementsBean(id!!, version))
                    }
                    data.privacyPolicy?.let {
                        id = data.privacyPolicy?.id
                        version = data.privacyPolicy?.version
                        privacyAgreements.add(PrivacyAgreementsBean(id!!, version))
                    }
                }
            }
        }
    }

    fun sendSmsCode(mobileNumber: String) {
        viewModelScope.launch {
            // The response is posted as is, success or failure. Observers must check it
            // themselves.
            emptyResult.postValue(AccountRepository().sendSmsCode(mobileNumber))
        }
    }

    fun register(mobile: String, password: String, code: String) {
        viewModelScope.launch {
            val baseBean = AccountRepository().register(mobile, password, code)
            // Token and account id are saved only on success and before the post. An observer
            // reacting to a successful result can therefore already read them from UserUtils.
            if (baseBean.isSuccess) {
                UserUtils.saveToken(baseBean.data!!.token)
                UserUtils.saveAccountId(baseBean.data!!.accountId)
            }
            // Posted in both cases, so failures also reach registerResultLiveData.
            registerResult.postValue(baseBean)
        }
    }

    fun loginByThirdParty(accessToken: String, openid: String) {
        viewModelScope.launch {
            // The WeChat login response goes to registerStatusLiveData unchanged.
            registerStatus.postValue(AccountRepository().loginWithWechat(accessToken, openid))
        }
    }

    fun reportParams(paramsMap: Map<String, String>) {
        viewModelScope.launch {
            // The response is not read or posted, so nothing observes whether submission
            // succeeded.
            LoginRepository().submitParams(paramsMap)
        }
    }
}
