/*
 * Fetches search results for a parameter map and publishes only the data part of the response
 * through result, leaving out the wrapper.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.api.SearchResultRepository
import com.valrifen.bean.SearchResultBean
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    private val mutableResult = MutableLiveData<SearchResultBean>()
    /**
     * The identity map gives a separate read-only LiveData that follows mutableResult only while
     * something observes it.
     */
    val result: LiveData<SearchResultBean> = mutableResult.map { it }

    fun search(paramsMap: Map<String, String>) {
        viewModelScope.launch {
            val bean = SearchResultRepository().getSearchResults(paramsMap)
            mutableResult.postValue(bean.data)
        }
    }
}
