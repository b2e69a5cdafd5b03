/*
 * Wraps three backend calls in coroutines on viewModelScope: fetching download records, fetching
 * related tags for a category, and submitting an order form. Each call shows loading, builds a
 * fresh OrderDocumentService, posts the returned bean to its own LiveData and then hides loading.
 * Screens observe relatedTags, submitResult and downloadRecords instead of receiving return
 * values.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.OrderDocumentService
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DownloadRecordBean
import com.valrifen.bean.RelatedAptitudeTag
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

class AptitudeSubmitViewModel(app: Application) : BaseViewModel(app) {

    /**
     * The mutable backing fields stay private, so observers only get the read-only LiveData views
     * below.
     */
    private val _relatedTags = MutableLiveData<BaseBean<List<RelatedAptitudeTag>>>()
    val relatedTags: LiveData<BaseBean<List<RelatedAptitudeTag>>> = _relatedTags

    private val _submitResult = MutableLiveData<BaseBean<Any>>()
    val submitResult: LiveData<BaseBean<Any>> = _submitResult

    private val _downloadRecords = MutableLiveData<BaseBean<List<DownloadRecordBean>>>()
    val downloadRecords: LiveData<BaseBean<List<DownloadRecordBean>>> = _downloadRecords

    fun fetchDownloadRecords(ruleType: String?) {
        viewModelScope.launch {
            showLoading()
            // A null ruleType is sent as an empty string instead of being omitted.
            val bean = OrderDocumentService().fetchDownloadRecords(ruleType ?: "")
            _downloadRecords.postValue(bean)
            hideLoading()
        }
    }

    fun fetchRelatedTags(categoryId: String?, categoryName: String?) {
        viewModelScope.launch {
            showLoading()
            // The merchant id is read from UserUtils each time this coroutine runs; null category
            // arguments become empty strings.
            val bean = OrderDocumentService().fetchRelatedAptitudeTags(categoryName ?: "", categoryId ?: "", UserUtils.getMerchantid())
            _relatedTags.postValue(bean)
            hideLoading()
        }
    }

    fun submitAptitude(params: Map<String, String>) {
        viewModelScope.launch {
            showLoading()
            val bean = OrderDocumentService().submitOrderForm(params)
            _submitResult.postValue(bean)
            hideLoading()
        }
    }

}
