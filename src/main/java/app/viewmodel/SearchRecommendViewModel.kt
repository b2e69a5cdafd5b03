/*
 * Loads the recommendations shown when search starts, on the IO dispatcher, and exposes them as
 * read-only LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SearchRecommendRepository
import com.valrifen.bean.SearchStartRecommend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchRecommendViewModel : ViewModel() {

    private val searchRecommendMutable = MutableLiveData<SearchStartRecommend>()
    val searchRecommend: LiveData<SearchStartRecommend> get() = searchRecommendMutable

    fun loadSearchRecommend() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = SearchRecommendRepository().getStartRecommend()
            // Only the data field is posted; a null result or null data posts null, so observers
            // must handle null.
            searchRecommendMutable.postValue(result?.data)
        }
    }
}
