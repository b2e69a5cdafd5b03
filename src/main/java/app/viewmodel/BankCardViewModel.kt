/*
 * Loads the bank card list on demand and exposes the full response, wrapper included, as read-only
 * cards backed by a private mutable field.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import com.valrifen.bean.BankCardItem
import com.valrifen.bean.BaseBean
import kotlinx.coroutines.launch

class BankCardViewModel : ViewModel() {
    private val mutableCards = MutableLiveData<BaseBean<List<BankCardItem>>>()
    val cards: LiveData<BaseBean<List<BankCardItem>>> = mutableCards

    fun loadBankCards() {
        viewModelScope.launch {
            val result = PayRepository().getBankCardList()
            // Each load replaces the previous value; nothing is cached between loads.
            mutableCards.postValue(result)
        }
    }
}
