/*
 * Backs the search home screen. Each loader launches a coroutine in viewModelScope, calls a new
 * HomeRepository, and posts the result to its own LiveData. Calls therefore run independently and
 * are cancelled when the ViewModel is cleared. The selected filter map and label configs are also
 * held here, so the screen can read them and publish them again.
 */
package app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.HomeRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.RebateVoucherStartActInfoBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchDynamicLabelConfig
import com.valrifen.bean.SearchFindBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class SearchHomeViewModel : ViewModel() {

    private val rowsData = MutableLiveData<BaseBean<RefreshWrapperPagerBean<RowsBean>>>()
    val rows: LiveData<BaseBean<RefreshWrapperPagerBean<RowsBean>>> = rowsData

    private val searchFindData = MutableLiveData<BaseBean<SearchFindBean>>()
    val searchFind: LiveData<BaseBean<SearchFindBean>> = searchFindData

    /**
     * Exposed as MutableLiveData, so code outside this class can post a refresh; it carries no
     * payload.
     */
    val refreshSignal = MutableLiveData<Unit>()

    private val labelConfigData = MutableLiveData<List<SearchDynamicLabelConfig>>()
    val labelConfigs: LiveData<List<SearchDynamicLabelConfig>> = labelConfigData

    private val selectedMapData = MutableLiveData<Map<String, String>>()
    val selectedMap: LiveData<Map<String, String>> = selectedMapData

    private val emptyData = MutableLiveData<BaseBean<EmptyBean>>()
    val empty: LiveData<BaseBean<EmptyBean>> = emptyData

    private val rebateVoucherData = MutableLiveData<BaseBean<RebateVoucherStartActInfoBean>>()
    val rebateVoucher: LiveData<BaseBean<RebateVoucherStartActInfoBean>> = rebateVoucherData

    fun loadRows(searchParameter: Map<String, String>?) {

        // A null parameter map becomes an empty one, so the repository always receives a map.
        val searchParameter: Map<String, String> = searchParameter ?: LinkedHashMap()
        viewModelScope.launch(Dispatchers.IO) {
            val result = HomeRepository().getRows(searchParameter)
            // Results with null data are dropped, so observers keep the previous value instead of
            // receiving an empty page.
            if (result.data != null) {
                rowsData.postValue(result)
            }
        }
    }

    fun searchResult(paramMap: Map<String, String>): LiveData<BaseBean<SearchResultOPBean>> {
        // A new LiveData is made per call instead of using a shared field, so each caller observes
        // only its own request's result.
        val res = MutableLiveData<BaseBean<SearchResultOPBean>>()
        viewModelScope.launch {
            val result = HomeRepository().getSearchResult(paramMap)
            res.postValue(result)
        }
        return res
    }

    fun republishSelectedMap() {
        // Posts a copy of the current selection to re-emit it; a null current value becomes an
        // empty map.
        val selected = LinkedHashMap<String, String>()
        selected.putAll(selectedMapData.value ?: emptyMap())
        selectedMapData.postValue(selected)
    }

    fun loadSearchFind() {
        viewModelScope.launch {
            val result = HomeRepository().getSearchFind()
            searchFindData.postValue(result)
        }
    }

    /**
     * Fetches rebate voucher activity info and posts it to rebateVoucher; rows is not touched.
     */
    fun loadRowsPage() {
        viewModelScope.launch {
            val result = HomeRepository().getRebateVoucherStartActInfo()
            rebateVoucherData.postValue(result)
        }
    }

    fun loadVoucherTemplate(voucherTemplateId: String?) {
        viewModelScope.launch {
            // An empty or null id skips the request, and nothing is posted to empty.
            if (!TextUtils.isEmpty(voucherTemplateId)) {
                val resenvelopparm = LinkedHashMap<String, String>()
                // The merchant id is read from the session store when the coroutine runs.
                resenvelopparm["merchantId"] = UserSessionStore.getMerchantid()
                // The isEmpty check above has already ruled out null here.
                resenvelopparm["voucherTemplateId"] = voucherTemplateId!!
                val result = HomeRepository().getEmptyResult(resenvelopparm)
                emptyData.postValue(result)
            }
        }

    }


    fun updateLabelConfigs(labelConfig: List<SearchDynamicLabelConfig>) {
        labelConfigData.postValue(labelConfig)
    }

    /**
     * The caller's map is posted as is, with no copy, unlike republishSelectedMap.
     */
    fun updateSelectedMap(selectedMap: Map<String, String>) {
        selectedMapData.postValue(selectedMap)
    }
}
