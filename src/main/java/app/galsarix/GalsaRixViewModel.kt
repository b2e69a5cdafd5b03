/*
 * Loads a paged product list for the given anchor ids and publishes each page with a refresh flag,
 * a has-more flag and a completion signal. A refresh starts at page 1 and bumps a generation
 * counter so late results from older requests are ignored. The page index advances only after a
 * successful page that explicitly says it is not the end.
 */
package app.galsarix

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.GalsaRixRepository
import app.viewmodel.BaseViewModel
import com.valrifen.bean.RowsBean
import kotlinx.coroutines.launch

class GalsaRixViewModel(appLike: Application) : BaseViewModel(appLike) {

    companion object {
        private const val PAGE_SIZE = 10
    }

    var pageIndex = 1
    val pageSize = PAGE_SIZE

    // Bumped on every refresh so results of requests started before it are dropped.
    private var refreshGeneration = 0

    private val _products = MutableLiveData<Pair<Boolean, List<RowsBean>>>()   // Boolean: isRefresh
    val products: LiveData<Pair<Boolean, List<RowsBean>>> = _products

    private val _hasMore = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean> = _hasMore

    private val _loadCompleted = MutableLiveData<Boolean>()
    val loadCompleted: LiveData<Boolean> = _loadCompleted

    fun loadProducts(isRefresh: Boolean, anchorCsuIds: String) {
        if (isRefresh) {
            showLoading()
        }
        if (isRefresh) {
            pageIndex = 1
            _hasMore.value = true
            refreshGeneration++
        }
        // Load-more calls capture the generation too, so a refresh started meanwhile also discards
        // their result.
        val generation = refreshGeneration
        viewModelScope.launch {
            val bean =
                GalsaRixRepository().getGalsaRix(pageIndex, pageSize, anchorCsuIds)
            if (generation != refreshGeneration) return@launch
            // A missing list is posted as empty, and hideLoading runs for load-more calls as well
            // as refreshes.
            _products.value = Pair(isRefresh, bean.data?.productList ?: ArrayList())
            _loadCompleted.value = true
            hideLoading()

            // On failure the page index is unchanged, so the next call retries the same page. For
            // example, page 1 with isEnd false moves pageIndex to 2 and keeps hasMore true.
            if(bean.isSuccess){
                // 只有明确返回未结束时才还有下一页
                if (bean.data?.isEnd != false) {
                    _hasMore.value = false
                } else {
                    pageIndex++
                    _hasMore.value = true
                }
            }
        }
    }
}
