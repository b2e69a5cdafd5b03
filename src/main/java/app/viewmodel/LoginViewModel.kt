/*
 * Runs every login flow of the app and posts each outcome to LiveData for the screen to observe.
 * The flows cover password, WeChat token or OAuth data, and explicit merchant selection. Each flow
 * launches in viewModelScope, calls LoginRepository, and on success writes the session through
 * saveLoginInfo and then saveMerchantInfo. That order matters because saveMerchantInfo reads back
 * the password and login type that saveLoginInfo stored. LoginRoute turns a LoginInfo's shop count
 * and audit flag into a target page. Only the single audited shop case goes on to fetch merchant
 * details in the same flow; every other case posts the login result and stops.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.db.AccountDao
import app.analytics.AppTracker
import app.api.LoginRepository
import app.api.PhoneVerifyRepository
import app.cart.report.CartManager
import app.constant.ApiUrls
import app.crypto.CryptoUtils
import trace.TraceManager
import trace.TraceReporter
import app.util.ErrorReporter
import app.util.SpUtils
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.AccountBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.LoginInfo
import com.valrifen.bean.LoginMerchantInfo
import com.valrifen.bean.LoginWithMerchantBean
import com.valrifen.bean.MerchantInfo
import com.valrifen.bean.PrivacyAgreementsBean
import com.valrifen.bean.ReceiveMoneyAccountInfo
import com.valrifen.bean.RegisterStatusBean
import com.valrifen.bean.WechatOauthInfo
import com.valrifen.common.util.Abase
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.LicenseManager
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SharedIntHolder
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.YbmPushUtil
import com.valrifen.xyyreport.XyyReportManager
import com.valrifen.xyyreport.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(app: Application) : BaseViewModel(app) {

    /**
     * 登录成功后的跳转路由。
     */
    sealed class LoginRoute {
        /** 单门店且已审核跳转主页 */
        object MainRoute : LoginRoute() {
            /**
             * The cart style flag is appended to the main page URL unless SharedIntHolder.value is
             * exactly 3, so any other value, including the default, gets the longer URL.
             */
            override fun getUrl(): String {
                return if (SharedIntHolder.value == 3)
                    "ybmpage://main"
                else
                    "ybmpage://main?action_cart_style=true"
            }
        }

        /** 单门店需认证跳转选店页 */
        object SingleShopRoute : LoginRoute() {
            override fun getUrl(): String = "ybmpage://selectloginshop"
        }

        /** 多门店跳转选店页 */
        object MultiShopRoute : LoginRoute() {
            override fun getUrl(): String = "ybmpage://selectloginshop"
        }

        /** 无门店跳转绑店页 */
        object LinkShopRoute : LoginRoute() {
            override fun getUrl(): String = "ybmpage://linkshop"
        }

        /**
         * Each route object returns a fixed router URL; SingleShopRoute and MultiShopRoute both
         * lead to the same shop selection page.
         */
        abstract fun getUrl(): String

        companion object {
            /**
             * 根据 LoginInfo 解析对应的跳转路由
             * @return LoginRoute 或 null（无法解析时）
             */
            fun resolveRoute(loginData: LoginInfo): LoginRoute? = when {
                // Branches are checked top to bottom. For example, shopCount 1 with isAudit true
                // gives MainRoute, shopCount 1 with isAudit false gives SingleShopRoute, shopCount
                // 3 gives MultiShopRoute, and shopCount 0 or a negative count gives LinkShopRoute.
                loginData.shopCount == 1 && loginData.isAudit -> MainRoute
                loginData.shopCount == 1 && !loginData.isAudit -> SingleShopRoute
                loginData.shopCount > 1 -> MultiShopRoute
                loginData.shopCount < 1 -> LinkShopRoute
                else -> null
            }
        }
    }

    /**
     * Password, WeChat OAuth and WeChat data flows all post their final login outcome here,
     * including failure beans built with null data.
     */
    private val loginData = MutableLiveData<BaseBean<LoginInfo>>()
    val loginResult: LiveData<BaseBean<LoginInfo>> = loginData

    /**
     * Receives both failed OAuth results and successful OAuth results, the latter when the server
     * still needs binding or registration, so observers must check isSuccess before reading data.
     */
    private val wechatOauthData = MutableLiveData<BaseBean<WechatOauthInfo>>()
    val wechatOauthResult: LiveData<BaseBean<WechatOauthInfo>> = wechatOauthData

    private val statusData = MutableLiveData<Int>()
    val statusResult: LiveData<Int> = statusData

    private val phoneData = MutableLiveData<String>()
    val phoneResult: LiveData<String> = phoneData

    /**
     * Used only by loginWithMerchant, which posts a combined login and merchant bean.
     */
    private val merchantLoginData = MutableLiveData<BaseBean<LoginWithMerchantBean>>()
    val merchantLoginResult: LiveData<BaseBean<LoginWithMerchantBean>> = merchantLoginData

    /**
     * Fed by loginAndPostMerchant and loginMerchantWithJump with the raw merchant result.
     */
    private val loginMerchantData = MutableLiveData<BaseBean<LoginMerchantInfo>>()
    val loginMerchantResult: LiveData<BaseBean<LoginMerchantInfo>> = loginMerchantData

    val receiveMoneyAccountData = MutableLiveData<ReceiveMoneyAccountInfo?>()
    val receiveMoneyAccount: LiveData<ReceiveMoneyAccountInfo?> = receiveMoneyAccountData

    private var stage = 1
    /**
     * Filled by loadAgreement(0) with up to two entries: the service agreement first, then the
     * privacy policy.
     */
    val privacyAgreements: ArrayList<PrivacyAgreementsBean> by lazy { arrayListOf() }

    /**
     * Null WeChat fields are sent as empty strings. Login info is saved only when the request
     * succeeds and returns a non-empty token, and the account is stored encrypted with login type
     * "3".
     */
    private suspend fun loginWithWechatInfo(data: WechatOauthInfo): BaseBean<LoginInfo> {
        val repository = LoginRepository()
        val params = mapOf(
            "openid" to (data.openid ?: ""),
            "accessToken" to (data.access_token ?: ""),
            "unionid" to (data.unionid ?: "")
        )
        val result = repository.loginByParams(params)
        if (result.isSuccess && !result.data.token.isNullOrEmpty()) {
            saveLoginInfo(result.data, CryptoUtils.encryptDefault(result.data.account), result.data.password ?: "", "3")
        }
        return result
    }

    /**
     * mobileNumber arrives encrypted and is decrypted only for the request, while the encrypted
     * form is what gets persisted. A successful response flagged needUpdatePassword == 1 is
     * returned without saving anything, so no session is created until the password is changed.
     */
    private suspend fun loginWithPassword(mobileNumber: String, password: String): BaseBean<LoginInfo> {
        val repository = LoginRepository()
        val phone = CryptoUtils.decryptDefault(mobileNumber)
        val result = repository.login(phone, password)
        if (result.isSuccess && result.data?.needUpdatePassword != 1) {
            saveLoginInfo(result.data, mobileNumber, password, "0")
        }
        return result
    }

    private suspend fun fetchMerchantLoginWithJump(
        merchantId: String,
        phone: String,
        jumpUrl: String
    ): BaseBean<LoginMerchantInfo> {
        val repository = LoginRepository()
        val result = repository.getLoginMerchant(merchantId)
        // The phone is attached to the merchant data on any success, but the session is only
        // written when the jump target is the main page. A shop selection URL therefore leaves the
        // stored merchant unchanged.
        if (result.isSuccess) {
            result.data.phone = phone
            if (jumpUrl.startsWith("ybmpage://main")) {
                saveMerchantInfo(result.data, merchantId, result.data.isCrawler)
            }
        }
        return result
    }

    suspend fun fetchWechatOauth(tempToken: String): BaseBean<WechatOauthInfo> {
        val repository = LoginRepository()
        return repository.getWechatOauthInfo(tempToken)
    }

    /**
     * Unlike fetchMerchantLoginWithJump, this always persists merchant info on success.
     */
    private suspend fun fetchLoginMerchant(merchantId: String, phone: String): BaseBean<LoginMerchantInfo> {
        val repository = LoginRepository()
        val result = repository.getLoginMerchant(merchantId)
        if (result.isSuccess) {
            result.data.phone = phone
            saveMerchantInfo(result.data, merchantId, result.data.isCrawler)
        }
        return result
    }

    /**
     * 根据LoginInfo解析登录成功后的跳转地址
     */
    private fun resolveJumpUrl(loginData: LoginInfo): String {
        // Falls back to an empty string when no route matches.
        return LoginRoute.resolveRoute(loginData)?.getUrl() ?: ""
    }

    /**
     * loginSucceedUrl is set before the LoginInfo is handed to UserSessionStore, so the stored
     * object carries its jump target. The call also resets ad and payment dialog flags, clears the
     * KA marker and resets the cart.
     */
    private fun saveLoginInfo(loginData: LoginInfo, phone: String, password: String, loginType: String?) {
        loginData.mobileNo = phone
        loginData.password = password
        loginData.loginSucceedUrl = resolveJumpUrl(loginData)
        UserSessionStore.saveLoginInfo(loginData)
        SpUtils.putInt("show_ad_collect_pop", 1)
        SpUtils.putInt("show_dialog_in_pay_result", 0)
        SpUtils.putBoolean("spKeyLoginIsKa", false)
        UserSessionStore.saveToken(loginData.token)
        UserSessionStore.saveAccountId(loginData.accountId)
        UserSessionStore.saveEncryptedPhone(phone)
        UserSessionStore.savePassword(password)
        UserSessionStore.saveLoginType(loginType)
        if (TraceManager.getInstance().isEnabled()) {
            // The merchant id read here is whatever is currently stored, because saveMerchantInfo
            // runs only after this method.
            TraceReporter.getInstance().bindUser(UserSessionStore.getDecryptedPhone(), UserSessionStore.getMerchantId())
        }
        CartManager.getInstance().reset()
    }

    /**
     * Steps run in order inside one try block. A new report session starts first, then the
     * merchant id is saved before ErrorReporter reads it back. The AccountBean takes its password
     * and login type from the store, so saveLoginInfo must already have run for this login. Any
     * exception skips all remaining steps, keeps the ones already done, and is reported as a
     * generic missing-login-info error.
     */
    private fun saveMerchantInfo(data: LoginMerchantInfo, merchantId: String, isCrawler: Boolean) {
        try {
            SessionManager.get().newSession()
            UserSessionStore.saveMerchantId(merchantId)
            ErrorReporter.setUserId(UserSessionStore.getMerchantId())
            SpUtils.putBoolean("spKeyLoginIsSaas", data.saasUser == 1)
            UserSessionStore.saveLoginMerchantInfo(data)
            val baseInfo = MerchantInfo.BaseInfo()
            baseInfo.provinceCode = data.provinceCode
            baseInfo.province = data.province
            baseInfo.cityCode = data.cityCode
            baseInfo.city = data.city
            baseInfo.areaCode = data.areaCode
            baseInfo.district = data.district
            SpUtils.putString("provinceCode", data.provinceCode)
            SpUtils.putString("province", data.province)
            AppTracker.loginWithMerchant(merchantId, baseInfo)
            XyyReportManager.setSignInfo(
                Abase.getContext(),
                merchantId,
                UserSessionStore.getAccountId(),
                UserSessionStore.getGgDeviceId()
            )
            AppTracker.trackEvent(AppTracker.actionLogin)
            LicenseManager.getInstance().saveLicenseStatus(data.licenseStatus)
            UserSessionStore.saveValidity(data.validity)
            val accountBean = AccountBean().apply {
                userName = data.realName
                password = UserSessionStore.getPassword()
                this.merchantId = merchantId
                shopName = data.shopName
                phone = data.phone
                address = data.fullAddress
                addTime = System.currentTimeMillis().toString()
                loginType = UserSessionStore.getLoginType()
            }
            AccountDao.saveAccount(BaseYBMApp.getApp().currActivity, accountBean)
            // Push tokens are uploaded only for non-crawler merchants.
            if (!isCrawler) {
                YbmPushUtil.uploadPushToken()
            }
        } catch (e: Exception) {
            ErrorReporter.reportException(Throwable("登录信息缺失"))
        }
    }

    /**
     * Uses the server's mobile number if present, otherwise the locally stored decrypted phone,
     * and posts an empty string when both are null.
     */
    private suspend fun fetchMobileNumber() {
        val repository = PhoneVerifyRepository()
        val result = repository.getPhoneMobile()
        val mobileNumber = result.data?.mobile ?: UserSessionStore.getDecryptedPhone()
        phoneData.postValue(mobileNumber ?: "")
    }

    private suspend fun fetchRegisterStatus(accessToken: String, openid: String): BaseBean<RegisterStatusBean> {
        val repository = LoginRepository()
        return repository.bindWechat(accessToken, openid)
    }

    /**
     * Runs three steps in sequence: fetch OAuth info, check WeChat binding, then post the OAuth
     * result and the phone number. A failed binding request posts a failure bean with null data. A
     * non-zero binding status only shows a toast and posts nothing, so observers get no update in
     * that case.
     */
    fun loginWithWechatToken(tmpToken: String) {
        viewModelScope.launch {
            val result = fetchWechatOauth(tmpToken)
            if (!result.isSuccess) {
                wechatOauthData.postValue(result)
                return@launch
            }
            val accessToken = result.data.access_token ?: ""
            val openid = result.data.openid ?: ""
            val registerResult = fetchRegisterStatus(accessToken, openid)
            if (!registerResult.isSuccess) {
                wechatOauthData.postValue(BaseBean.newFailureBaseBean(null))
                return@launch
            }
            if (registerResult.data.status != 0) {
                ToastUtils.showLong(registerResult.data.msg)
                return@launch
            }
            wechatOauthData.postValue(result)
            fetchMobileNumber()
        }
    }

    /**
     * When useGivenMerchantId is false, the merchant comes from the login response and is only
     * fetched for MainRoute. When it is true, the route check is skipped and the caller's
     * merchantId is used.
     */
    fun loginWithMobile(mobileNumber: String, password: String, useGivenMerchantId: Boolean = false, merchantId: String = "") {
        viewModelScope.launch {
            var loginResult = loginWithPassword(mobileNumber, password)
            if (!loginResult.isSuccess || (loginResult.data?.needUpdatePassword == 1)) {
                loginData.postValue(loginResult)
                return@launch
            }
            val merchantResult = if (!useGivenMerchantId) {
                if (LoginRoute.resolveRoute(loginResult.data) !is LoginRoute.MainRoute) {
                    loginData.postValue(loginResult)
                    return@launch
                }
                fetchLoginMerchant(loginResult.data.merchantId ?: "", mobileNumber)
            } else {
                fetchLoginMerchant(merchantId, mobileNumber)
            }
            if (merchantResult.isSuccess) {
                loginResult.data.isCrawler = merchantResult.data.isCrawler
            } else {
                // The login session saved by loginWithPassword stays in place even though a
                // failure bean is posted here.
                loginResult = BaseBean.newFailureBaseBean(null)
            }
            loginData.postValue(loginResult)
        }
    }

    /**
     * A successful login with state == 0 is reported through wechatOauthData with the OAuth result
     * rather than through loginResult.
     */
    fun loginWithWechatOauth(tmpToken: String) {
        viewModelScope.launch {
            val oauthResult = fetchWechatOauth(tmpToken)
            if (!oauthResult.isSuccess) {
                wechatOauthData.postValue(oauthResult)
                return@launch
            }
            var loginResult = loginWithWechatInfo(oauthResult.data)
            if (!loginResult.isSuccess) {
                loginData.postValue(loginResult)
                return@launch
            }
            if (loginResult.data.state == 0) {
                wechatOauthData.postValue(oauthResult)
                return@launch
            }
            if (LoginRoute.resolveRoute(loginResult.data) !is LoginRoute.MainRoute) {
                loginData.postValue(loginResult)
                return@launch
            }
            val merchantId = loginResult.data.merchantId ?: ""
            // The account is encrypted here so it matches the encrypted phone form stored by
            // loginWithWechatInfo.
            val encryptedMobile = CryptoUtils.encryptDefault(loginResult.data.account)
            val merchantResult = fetchLoginMerchant(merchantId, encryptedMobile)
            if (merchantResult.isSuccess) {
                loginResult.data.isCrawler = merchantResult.data.isCrawler
            } else {
                loginResult = BaseBean.newFailureBaseBean(null)
            }
            loginData.postValue(loginResult)
        }
    }

    /**
     * Follows the same path as loginWithWechatOauth but starts from WeChat fields the caller
     * already has, and has no state == 0 branch.
     */
    fun loginWithWechatData(openid: String?, accessToken: String?, unionid: String?) {
        viewModelScope.launch {
            val wechatInfo = WechatOauthInfo(openid = openid, access_token = accessToken, unionid = unionid)
            var loginResult = loginWithWechatInfo(wechatInfo)
            if (!loginResult.isSuccess) {
                loginData.postValue(loginResult)
                return@launch
            }
            if (LoginRoute.resolveRoute(loginResult.data) !is LoginRoute.MainRoute) {
                loginData.postValue(loginResult)
                return@launch
            }
            val merchantId = loginResult.data.merchantId ?: ""
            val encryptedMobile = CryptoUtils.encryptDefault(loginResult.data.account)
            val merchantResult = fetchLoginMerchant(merchantId, encryptedMobile)
            if (merchantResult.isSuccess) {
                loginResult.data.isCrawler = merchantResult.data.isCrawler
            } else {
                loginResult = BaseBean.newFailureBaseBean(null)
            }
            loginData.postValue(loginResult)
        }
    }

    /**
     * Always persists the merchant on success and posts the raw result whether it succeeded or
     * failed.
     */
    fun loginAndPostMerchant(merchantId: String, phone: String) {
        viewModelScope.launch {
            val merchantResult = fetchLoginMerchant(merchantId, phone)
            loginMerchantData.postValue(merchantResult)
        }
    }

    fun loginMerchantWithJump(merchantId: String, phone: String, jumpUrl: String) {
        viewModelScope.launch {
            val merchantResult = fetchMerchantLoginWithJump(merchantId, phone, jumpUrl)
            loginMerchantData.postValue(merchantResult)
        }
    }

    /**
     * Nothing is saved until both the login and the merchant selection succeed. The selection uses
     * accountId and token straight from the login response, falling back to empty strings when
     * they are null. A login failure posts a failure bean carrying the login data, while a
     * selection failure posts an empty LoginWithMerchantBean.
     */
    fun loginWithMerchant(mobileNumber: String, password: String, merchantId: String, loginType: String?) {
        viewModelScope.launch {
            val repository = LoginRepository()
            val phone = CryptoUtils.decryptDefault(mobileNumber)
            val loginResult = repository.login(phone, password, loginType)
            if (!loginResult.isSuccess || (loginResult.data?.needUpdatePassword == 1)) {
                merchantLoginData.postValue(BaseBean.newFailureBaseBean(LoginWithMerchantBean(loginResult.data, null)))
                return@launch
            }
            val accountId = loginResult.data.accountId ?: ""
            val token = loginResult.data.token ?: ""
            val merchantResult = LoginRepository().selectMerchant(merchantId, accountId, token)
            if (merchantResult.isSuccess) {
                val merchantBean = LoginWithMerchantBean(loginResult.data, merchantResult.data)
                // The login is saved before the merchant so that saveMerchantInfo reads this
                // login's password and login type.
                merchantBean.loginInfo?.let { saveLoginInfo(it, mobileNumber, password, loginType) }
                merchantBean.loginMerchantInfo?.let { saveMerchantInfo(it, merchantId, merchantResult.data.isCrawler) }
                merchantLoginData.postValue(BaseBean.newSuccessBaseBean(merchantBean))
            } else {
                merchantLoginData.postValue(BaseBean.newFailureBaseBean(LoginWithMerchantBean()))
            }
        }
    }

    /**
     * The request runs without waiting for a reply, and its result is ignored.
     */
    fun uploadParams(paramsMap: Map<String, String>) {
        viewModelScope.launch {
            val repository = LoginRepository()
            repository.submitParams(paramsMap)
        }
    }

    fun loadRegisterStatus() {
        viewModelScope.launch {
            val repository = LoginRepository()
            val result = repository.getRegisterStatus()
            // A missing status is posted as 0.
            statusData.postValue(result.data?.status ?: 0)
        }
    }

    fun loadAccountId() {
        viewModelScope.launch {
            val repository = LoginRepository()
            val result = repository.getAccountId()
            if (result.isSuccess) {
                UserSessionStore.saveAccountId(result.data.accountId)
            }
        }
    }

    /**
     * Type 1 opens the privacy policy and type 2 the user service agreement. Each falls back to
     * the built-in URL when the server gives no URL. Type 0 only rebuilds privacyAgreements, and
     * any other value does nothing.
     */
    fun loadAgreement(agreementType: Int) {
        viewModelScope.launch {
            val repository = LoginRepository()
            val result = repository.getLoginAgreement()
            when {
                agreementType == 1 -> {
                    if (result.data?.privacyPolicy != null && !result.data.privacyPolicy.url.isNullOrEmpty()) {
                        RoutersUtils.open("ybmpage://commonwebviewactivity?url=" + result.data.privacyPolicy.url)
                    } else {
                        RoutersUtils.open("ybmpage://commonwebviewactivity?url=" + ApiUrls.privacyPolicyUrl)
                    }
                }
                agreementType == 2 -> {
                    if (result.data?.userServiceAgreement != null && !result.data.userServiceAgreement.url.isNullOrEmpty()) {
                        RoutersUtils.open("ybmpage://commonwebviewactivity?url=" + result.data.userServiceAgreement.url)
                    } else {
                        RoutersUtils.open("ybmpage://commonwebviewactivity?url=" + ApiUrls.agreementBj1Url)
                    }
                }
                agreementType == 0 -> {
                    // The list is cleared first, so repeated calls replace its entries instead of
                    // adding to them.
                    privacyAgreements.clear()
                    if (result.data?.userServiceAgreement != null) {
                        val agreement = result.data.userServiceAgreement
                        agreement.id
                        val agreementsBean = PrivacyAgreementsBean(
                            result.data.userServiceAgreement.id,
                            result.data.userServiceAgreement.version
                        )
                        privacyAgreements.add(agreementsBean)
                    }
                    if (result.data?.privacyPolicy != null) {
                        val agreement = result.data.privacyPolicy
                        agreement.id
                        val agreementsBean = PrivacyAgreementsBean(
                            result.data.privacyPolicy.id,
                            result.data.privacyPolicy.version
                        )
                        privacyAgreements.add(agreementsBean)
                    }
                }
            }
        }
    }

    /**
     * 查询收款账号信息。
     */
    fun queryReceiveMoneyAccount(merchantId: String?) {
        // Runs on the IO dispatcher. postValue is usable from that background thread, and a null
        // merchantId is sent as an empty string.
        viewModelScope.launch(Dispatchers.IO) {
            val repository = LoginRepository()
            val result = repository.getReceiveMoneyAccount(merchantId ?: "")
            // Posts null when the result or its data is missing.
            receiveMoneyAccountData.postValue(result?.data)
        }
    }
}
