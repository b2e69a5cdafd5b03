/*
 * Looks up the result of a request by its reqNo and posts the raw BaseBean to requestRes. Unlike
 * the gift calls, it does not call showLoading or hideLoading.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ReqStatusApi
import com.valrifen.bean.BaseBean
import kotlinx.coroutines.launch

class RequestStatusViewModel(app: Application) : BaseViewModel(app) {

    private val _requestRes = MutableLiveData<BaseBean<Any>>()
    val requestRes: LiveData<BaseBean<Any>> = _requestRes

    fun loadRequestRes(reqNo: String) {
        viewModelScope.launch {
            val res = ReqStatusApi().getReqResult(reqNo)
            _requestRes.postValue(res)
        }
    }
}
