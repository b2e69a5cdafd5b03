package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.MyWealthItem
import com.valrifen.bean.PayNongData
import kotlinx.coroutines.launch

/**
 * Loads the wealth item list and PayNongData from PayRepository. Each load runs in its own
 * viewModelScope coroutine and posts the whole BaseBean to a separate LiveData. The two loads are
 * independent and may be called in any order.
 */
class WealthViewModel : ViewModel() {

    private val wealthItemsMutable = MutableLiveData<BaseBean<List<MyWealthItem>>>()
    val wealthItems: MutableLiveData<BaseBean<List<MyWealthItem>>> get() = wealthItemsMutable

    private val payNongDataMutable = MutableLiveData<BaseBean<PayNongData>>()
    val payNongData: MutableLiveData<BaseBean<PayNongData>> get() = payNongDataMutable

    fun loadWealthItems(){
        viewModelScope.launch {
            val result = PayRepository().getMyWealthList()
            wealthItemsMutable.postValue(result)
        }
    }

    /**
     * source defaults to 4 when the caller gives none, and it is passed to getPayNongData
     * unchanged.
     */
    fun loadPayNong(source: Int = 4){
        viewModelScope.launch {
            val result = PayRepository().getPayNongData(source)
            payNongDataMutable.postValue(result)
        }
    }
}
