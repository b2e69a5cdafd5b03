/*
 * Holds the signed-in merchant's account and the results of verification-code and pay-password
 * requests as LiveData for a screen to observe. Each request runs in viewModelScope and posts its
 * result with postValue. That makes the value reach observers on the main thread. Both
 * sendVerifyCode and resetPassword read the phone from the account LiveData's current value, so
 * loadAccount must have posted first. Otherwise they send an empty string as the phone.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.db.AccountDao
import app.api.PayRepository
import app.crypto.CryptoUtils
import com.valrifen.bean.AccountBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.VerifyCodeBean
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.launch

class AccountViewModel2(app: Application) : AndroidViewModel(app) {
    private val app : Application = app
    private val _account = MutableLiveData<AccountBean>()
    val account: LiveData<AccountBean> = _account

    private val _verifyCode = MutableLiveData<BaseBean<VerifyCodeBean>>()
    val verifyCode: LiveData<BaseBean<VerifyCodeBean>> = _verifyCode

    private val _result = MutableLiveData<BaseBean<Any>>()
    val result: LiveData<BaseBean<Any>> = _result


    fun loadAccount() {
        viewModelScope.launch {
            // A null DAO result becomes an empty AccountBean. Its phone is then always overwritten
            // from the session store, so the posted phone never comes from the stored record.
            val bean= AccountDao.getAccount(app, UserSessionStore.getMerchantId()) ?: AccountBean()
            bean.phone = UserSessionStore.getDecryptedPhone()
            _account.postValue(bean)
        }
    }

    fun sendVerifyCode() {
        viewModelScope.launch {
            val phone = account.value?.phone?:""
            val result = PayRepository().getVerifyCode(phone, "1")
            _verifyCode.postValue(result)
        }
    }

    fun resetPassword(pwd: String, verifyCode: String) {
        viewModelScope.launch {

            // Only the encrypted password reaches the repository, along with the phone read from
            // the account value and the user's code.
            val encryptPwd = CryptoUtils.encryptThirdKey(pwd)
            val phone = account.value?.phone?:""
            val result = PayRepository().setPayPassword(encryptPwd, phone, verifyCode)
            _result.postValue(result)
        }
    }
}
