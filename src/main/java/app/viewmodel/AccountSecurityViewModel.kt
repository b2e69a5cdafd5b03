/*
 * Drives an account security screen through three LiveData streams. Each public method launches a
 * coroutine in viewModelScope, creates a new PhoneVerifyRepository and posts the outcome into one
 * stream. The screen observes the read-only fields, and the methods can be called in any order.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PhoneVerifyRepository
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

/**
 * 负责实名认证状态检测、清除和手机号查询逻辑
 */
class AccountSecurityViewModel : ViewModel() {

    /**
     * Pair of a success flag and a message. The message becomes an empty string when the response
     * has none.
     */
    private val mutableAuthResult = MutableLiveData<Pair<Boolean, String>>()
    val authResult: LiveData<Pair<Boolean, String>> = mutableAuthResult

    private val mutableUnbindResult = MutableLiveData<Pair<Boolean, String>>()
    val unbindResult: LiveData<Pair<Boolean, String>> = mutableUnbindResult

    private val mutableMobile = MutableLiveData<String>()
    val mobile: LiveData<String> = mutableMobile

    /**
     * 查询用户实名认证状态
     */
    fun loadRealNameStatus() {
        viewModelScope.launch {
            val repository = PhoneVerifyRepository()
            val response = repository.unbindPhone()
            mutableAuthResult.postValue(Pair(response.isSuccess, response.msg ?: ""))
        }
    }

    /**
     * 查询绑定手机号，接口未返回时使用本地保存的手机号
     */
    fun loadMobile() {
        viewModelScope.launch {
            val repository = PhoneVerifyRepository()
            val response = repository.getPhoneMobile()
            // Falls back in order: the mobile from the response data, then the locally stored
            // decrypted phone, then an empty string, so the stream never receives null.
            val phone = response.data?.mobile
                ?: UserUtils.getDecryptedPhone()
            mutableMobile.postValue(phone ?: "")
        }
    }

    /**
     * 清除实名认证状态
     */
    fun unbindRealName(phoneCode: String) {
        viewModelScope.launch {
            val repository = PhoneVerifyRepository()
            val response = repository.verifyPhoneCode(phoneCode)
            // On success the server message is replaced by a fixed success text; on failure the
            // server message, or an empty string, is passed on.
            if (response.isSuccess) {
                mutableUnbindResult.postValue(Pair(true, "实名认证清除成功"))
            } else {
                mutableUnbindResult.postValue(Pair(false, response.msg ?: ""))
            }
        }
    }
}
