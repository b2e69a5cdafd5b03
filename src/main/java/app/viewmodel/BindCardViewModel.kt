/*
 * Backs a bank-card binding screen: each method launches in viewModelScope, calls a new
 * PayRepository and posts the outcome to LiveData the UI observes. loadBankCard feeds
 * identityResult with identity info, and bindCard feeds bindCardResult with card details built
 * from the request map plus the returned contract number.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import com.google.gson.Gson
import com.valrifen.bean.BankCardInfo
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BindCardInfo
import com.valrifen.bean.BindCardWithNumInfo
import com.valrifen.bean.IdentityInfo
import kotlinx.coroutines.launch

class BindCardViewModel(private val app: Application) : AndroidViewModel(app) {
    private val bankCardLiveData = MutableLiveData<BaseBean<BankCardInfo>>()
    private val bankCardResult: LiveData<BaseBean<BankCardInfo>> = bankCardLiveData

    private val identityLiveData = MutableLiveData<BaseBean<IdentityInfo>>()
    val identityResult: LiveData<BaseBean<IdentityInfo>> = identityLiveData

    private val bindCardLiveData = MutableLiveData<BaseBean<BindCardInfo>>()
    val bindCardResult: LiveData<BaseBean<BindCardInfo>> = bindCardLiveData

    fun loadBankCard() {
        viewModelScope.launch {
            val identityInfo = PayRepository().getIdentityInfo()
            identityLiveData.postValue(identityInfo)
        }
    }

    fun bindCard(params: Map<String, String>, bindCardNum: String) {
        viewModelScope.launch {
            val bindResult = PayRepository().bindCardWithNum(params)
            // The request parameters double as the card details to report back
            val bindCardInfo = Gson().fromJson(Gson().toJson(params), BindCardInfo::class.java)
            if (bindResult.isSuccess) {
                // Success requires data to be a BindCardWithNumInfo, and null or any other type
                // makes this cast throw.
                val bindCardWithNumInfo = bindResult.data as BindCardWithNumInfo
                bindCardInfo.contractNo = bindCardWithNumInfo.contractNo
                // The caller's bindCardNum overrides any cardNum that came from the map.
                bindCardInfo.cardNum = bindCardNum
                bindCardLiveData.postValue(
                    BaseBean.newSuccessBaseBean(bindCardInfo)
                )
            } else {
                // On failure, observers get empty card details and must check the bean's status
                // instead.
                bindCardLiveData.postValue(
                    BaseBean.newFailureBaseBean(BindCardInfo())
                )
            }


        }
    }
}
