/*
 * Runs a product search with the caller's parameters passed through unchanged and publishes the
 * whole response bean through result.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ProductSearchApi2
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchResultBean
import kotlinx.coroutines.launch

class SearchListViewModel : ViewModel() {
    private val mutableResult = MutableLiveData<BaseBean<SearchResultBean>>()
    val result: LiveData<BaseBean<SearchResultBean>> = mutableResult

    fun search(params: Map<String, String>) {
        viewModelScope.launch {
            // Each search makes a new API instance, and result holds whichever response finishes
            // last.
            val bean = ProductSearchApi2().searchProducts(params)
            mutableResult.postValue(bean)
        }
    }
}
