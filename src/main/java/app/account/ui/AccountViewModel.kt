/*
 * Backs the account screen by holding the saved-account list and the merchant's basic aptitude
 * info in LiveData that the UI observes. Account lists come from AccountDao on the IO dispatcher.
 * filterAccounts narrows the list by shop name. switchAccount logs in with the stored credentials,
 * writes the new session and resets flags and the cart. It then broadcasts the change and reloads
 * both LiveData sources.
 */
package app.account.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import app.account.db.AccountDao
import app.net.MerchantApi
import app.util.ErrorReporter
import app.util.SpUtils
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.AccountBean
import com.valrifen.bean.AptitudeBasicInfoBean
import com.valrifen.bean.Login
import com.valrifen.message.Message
import com.valrifen.utils.LicenseManager
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.YbmCommand
import com.valrifen.utils.YbmPushUtil
import com.valrifen.xyyreport.session.SessionManager
import app.cart.report.CartManager
import app.constant.IntentKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel : ViewModel() {

    /**
     * Posted from IO by loadAccounts and set on Main by filterAccounts, so whichever writes last
     * decides what the UI shows.
     */
    val accountsLiveData = MutableLiveData<ArrayList<AccountBean>>()
    val basicInfoLiveData = MutableLiveData<AptitudeBasicInfoBean>()

    private var cachedBasicInfo: AptitudeBasicInfoBean? = null

    /**
     * Holds the latest filter coroutine so a new keyword can cancel the previous one.
     */
    private var filterJob: Job? = null

    fun loadBasicInfo() {
        val cached = cachedBasicInfo
        if (cached != null) {
            basicInfoLiveData.postValue(cached)
        } else {
            fetchBasicInfo()
        }
    }

    /**
     * Posts response.data, which may be null. The merchant id is read at call time, so after
     * switchAccount the request uses the new account's id.
     */
    private fun fetchBasicInfo() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                val merchantId = UserSessionStore.getMerchantid()
                MerchantApi.getInstance().fetchAptitudeBasicInfo(merchantId)
            }
            cachedBasicInfo = null
            basicInfoLiveData.postValue(response.data)
        }
    }

    /**
     * A null login, or a merchant id that is not positive, leaves the stored session untouched.
     */
    private fun applyLoginSession(loginData: Login?) {
        if (loginData == null) {
            return
        }

        val merchantId = loginData.merchantId
        if (merchantId != null && merchantId.toLong() > 0) {
            // The error reporter reads the id back from the store after it is saved, so it gets
            // the new account's value.
            SessionManager.get().newSession()
            UserSessionStore.saveMerchantId("$merchantId")
            ErrorReporter.setUserId(UserSessionStore.getMerchantid())
            UserSessionStore.saveToken(loginData.token)
        }
    }

    fun loadAccounts() {
        viewModelScope.launch(Dispatchers.IO) {
            val accounts = AccountDao.getAllAccounts(BaseYBMApp.getAppContext())
            accountsLiveData.postValue(accounts)
        }
    }

    /**
     * Passes the Boolean returned by AccountDao.deleteAccount for this merchant id to callback,
     * which runs on viewModelScope's main dispatcher.
     */
    fun checkAccountInUse(accountBean: AccountBean, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val inUse = withContext(Dispatchers.IO) {
                AccountDao.deleteAccount(BaseYBMApp.getAppContext(), accountBean.merchantId)
            }
            callback(inUse)
        }
    }

    fun filterAccounts(keyword: String) {
        // Cancelling first means that during rapid typing only the newest keyword's result is
        // usually published.
        filterJob?.cancel()
        filterJob = viewModelScope.launch(Dispatchers.IO) {
            val accounts = AccountDao.getAllAccounts(BaseYBMApp.getAppContext())
            // Keep only accounts whose shop name contains the keyword
            accounts.removeAll {
                // Matching is case-sensitive. An empty keyword keeps every account, because any
                // string contains the empty string.
                !it.shopName.contains(keyword)
            }
            withContext(Dispatchers.Main) {
                accountsLiveData.value = accounts
            }
        }
    }

    /**
     * Runs entirely on IO. On failure, or on success without data, it only opens the add-account
     * route and leaves the current session as it was.
     */
    fun switchAccount(accountBean: AccountBean) {
        viewModelScope.launch(Dispatchers.IO) {
            val account = accountBean.userName
            val passWord = accountBean.password
            val res = MerchantApi.getInstance().login(account, passWord)
            if (res.isSuccess() && res.data != null) {
                LicenseManager.getInstance().saveLicenseStatus(res.data!!.licenseStatus)
                UserSessionStore.saveEncryptedPhone(accountBean.phone)
                applyLoginSession(res.data)

                // The preference flags are written before any broadcast is sent, so receivers that
                // read them see the new account's values.
                SpUtils.putString("phone", "")
                SpUtils.putInt("show_ad_collect_pop", 1)
                SpUtils.putInt("show_dialog_in_pay_result", 0)
                SpUtils.putBoolean("spKeyLoginIsKa", res.data!!.isKa)
                SpUtils.putBoolean("already_mention", false)
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(Intent(IntentKeys.adCollectHintPopAction))
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(Intent("action_refresh_recommend"))
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(Intent(IntentKeys.loginAction))
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(Intent(IntentKeys.shopNumberAction))
                CartManager.getInstance().reset()
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(Intent(IntentKeys.switchUserAction))
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(Intent(IntentKeys.changeHomeLayoutTypeAction))
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(Intent(IntentKeys.brandSetAction))

                YbmCommand.refreshCartCache()
                YbmPushUtil.uploadPushToken()
                Message.reloadUnreadCount()

                // Both reloads launch their own coroutines after the session has been saved, so
                // they fetch data for the new account.
                loadAccounts()
                fetchBasicInfo()
            } else {
                // 未登录则需要登录
                RoutersUtils.open("ybmpage://addaccount/1")
            }
        }
    }


}
