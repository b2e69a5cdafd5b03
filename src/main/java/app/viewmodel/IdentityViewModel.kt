/*
 * Exposes two request flows as read-only LiveData backed by private mutable fields: submitting
 * card and identity details for a one-key signing application, and loading the stored identity
 * info. Each call starts a coroutine in the view model's scope, builds a fresh PayRepository and
 * posts the whole response bean without filtering it.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.IdentityInfo
import com.valrifen.bean.OneKeySignApply
import kotlinx.coroutines.launch

class IdentityViewModel(app: Application) : AndroidViewModel(app) {

    private val application = app
    private val signApplyMutable = MutableLiveData<BaseBean<OneKeySignApply>>()
    val signApplyResult: LiveData<BaseBean<OneKeySignApply>> get() = signApplyMutable

    private val identityMutable = MutableLiveData<BaseBean<IdentityInfo>>()
    val identityResult: LiveData<BaseBean<IdentityInfo>> get() = identityMutable


    /**
     * 提交身份证信息
     */
    fun submitIdentity(cardType:String,bankCode: String,bankName:String,idNo:String,idName:String) {
        viewModelScope.launch {
            val params = mutableMapOf<String, String>().apply {
                put("cardType", cardType)
                put("bankCode", bankCode)
                put("bankName", bankName)
                // 脱敏后的证件号不再提交
                if(!idNo.contains("*")){
                    put("idNo", idNo)
                    put("idName", idName)
                }
            }
            val applyOneKeySign = PayRepository().applyOneKeySign(params)
            signApplyMutable.postValue(applyOneKeySign)
        }
    }


    /**
     * 加载身份证信息
     */
    fun loadSignApply() {
        viewModelScope.launch {
            val identityInfo = PayRepository().getIdentityInfo()
            identityMutable.postValue(identityInfo)
        }
    }

}
