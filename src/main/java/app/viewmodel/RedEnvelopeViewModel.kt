/*
 * Loads the red envelope list and the red envelope records in viewModelScope and posts each result
 * to its own LiveData. Both loaders follow the same path: they call a new RedEnvelopeService, then
 * post the data on success or null otherwise.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.RedEnvelopeService
import com.valrifen.bean.RedEnvelopeData
import com.valrifen.bean.RedEnvelopeRecordData
import kotlinx.coroutines.launch

/**
 * 红包列表 ViewModel
 */
class RedEnvelopeViewModel: ViewModel() {

    private var redEnvelopeResultMutable = MutableLiveData<RedEnvelopeData>()
    val redEnvelopeResult = redEnvelopeResultMutable

    private var recordResultMutable = MutableLiveData<RedEnvelopeRecordData>()
    val recordResult = recordResultMutable

    /**
     * 请求红包列表数据
     */
    fun loadRedEnvelopes(queryStatus: String, pageNum: String, pageSize: String) {
        viewModelScope.launch {
            // The status and paging arguments are passed through unchanged as strings.
            val result = RedEnvelopeService().queryRedEnvelopes(queryStatus, pageNum, pageSize)
            if (result.isSuccess()) {
                redEnvelopeResultMutable.postValue(result.data)
            } else {
                // Null stands for a failed request, so observers must handle a null value as a
                // failure.
                redEnvelopeResultMutable.postValue(null)
            }
        }
    }

    fun loadRedEnvelopeRecords(tradeType: String, pageNum: String, pageSize: String) {
        viewModelScope.launch {
            val result = RedEnvelopeService().queryRedEnvelopeRecords(tradeType, pageNum, pageSize)
            if (result.isSuccess()) {
                recordResultMutable.postValue(result.data)
            } else {
                recordResultMutable.postValue(null)
            }
        }
    }

}
