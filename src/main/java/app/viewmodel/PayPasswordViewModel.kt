/*
 * Sends a payment password for checking and fetches the JDPWBean status through PayRepository,
 * posting each result to its own LiveData. Each call starts a coroutine in viewModelScope, builds
 * a new PayRepository and posts the whole BaseBean, so the calls need no set order.
 * checkPayPassword and checkJdPayPassword call the same repository method but post to different
 * LiveData, so observers tell the two results apart by which property they watch.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import app.crypto.CryptoUtils
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckPayPasswordBean
import com.valrifen.bean.JDPWBean
import kotlinx.coroutines.launch

class PayPasswordViewModel(app: Application) : BaseViewModel(app) {

    private val payPasswordMutable = MutableLiveData<BaseBean<CheckPayPasswordBean>>()
    val payPasswordResult: LiveData<BaseBean<CheckPayPasswordBean>> get() = payPasswordMutable

    private val checkPayPasswordMutable = MutableLiveData<BaseBean<CheckPayPasswordBean>>()
    val checkPayPasswordResult: LiveData<BaseBean<CheckPayPasswordBean>> get() = checkPayPasswordMutable

    private val jdPayPasswordMutable = MutableLiveData<BaseBean<JDPWBean>>()
    val jdPayPasswordResult: LiveData<BaseBean<JDPWBean>> get() = jdPayPasswordMutable

    fun checkPayPassword(pwd: String, scence:String,orderId:String, orderNo: String) {
        viewModelScope.launch {
            // The password is encrypted before it is sent, and an empty string takes the place of
            // the tranNo that checkJdPayPassword passes.
            val result = PayRepository().checkPayPassword(CryptoUtils.encryptThirdKey(pwd), scence, orderId, orderNo,"")
            payPasswordMutable.postValue(result)
        }
    }

    fun checkJdPayPassword(pwd: String, scence:String,orderId:String, orderNo: String, tranNo: String) {
        viewModelScope.launch {
            // Same request as checkPayPassword, with the caller's tranNo added.
            val result = PayRepository().checkPayPassword(CryptoUtils.encryptThirdKey(pwd), scence, orderId, orderNo,tranNo)
            checkPayPasswordMutable.postValue(result)
        }
    }

    fun loadPayStatus(){
        viewModelScope.launch {
            val result = PayRepository().getJdpwInfo()
            jdPayPasswordMutable.postValue(result)
        }
    }
}
