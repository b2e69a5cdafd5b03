/*
 * Runs one authentication-processing query for each authenticate call and publishes the whole
 * response bean through authentication, which observers can read while only this class writes it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AuthenticationRepository
import com.valrifen.bean.AuthenticationProcessingInfo
import com.valrifen.bean.BaseBean
import kotlinx.coroutines.launch

class AuthenticationViewModel : ViewModel() {
    private val mutableAuthentication = MutableLiveData<BaseBean<AuthenticationProcessingInfo>>()
    val authentication: LiveData<BaseBean<AuthenticationProcessingInfo>> = mutableAuthentication

    fun authenticate(accountId: String, merchantId: String) {
        viewModelScope.launch {
            val bean = AuthenticationRepository().queryAuthenticationProcessingInfo(accountId, merchantId)
            // postValue hands the bean to the main thread, so overlapping calls post in the order
            // they finish.
            mutableAuthentication.postValue(bean)
        }
    }
}
