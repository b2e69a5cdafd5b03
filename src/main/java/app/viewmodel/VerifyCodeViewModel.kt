/*
 * Submits a verification code through a new LoginRepository in viewModelScope and posts the whole
 * BaseBean result. Observers of codeResult must read success or failure from that result.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.LoginRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import kotlinx.coroutines.launch

class VerifyCodeViewModel(app: Application) : BaseViewModel(app) {

    private val codeResultMutable = MutableLiveData<BaseBean<EmptyBean>>()
    val codeResult: LiveData<BaseBean<EmptyBean>> get() = codeResultMutable

    fun verifyCode(code: String) {
        viewModelScope.launch {
            val result = LoginRepository().submitVerifyCode(code)
            codeResultMutable.postValue(result)
        }
    }
}
