/*
 * Builds one scrolling list that pages through often-bought products and, once that list reports
 * its end, pages through recommendations appended after a section title. fetchItems is the entry
 * point for this list: it runs one coroutine at a time and picks loadItems or loadRecommend by
 * itemsEnd. Each loader sends the requestParam from the previous response as the next page's
 * query. Both loaders append to the shared _items, which items exposes directly, and post the raw
 * response so observers can redraw and check isItemsEnd or isRecommendEnd. loadPage is separate
 * and fetches goods or shop pages into their own LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.HomeRepository
import app.api.MallRepository
import app.api.ProductSearchApi2
import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OftenBuyEmptyBean
import com.valrifen.bean.OftenBuyGoodsResultBean
import com.valrifen.bean.OftenBuyItemData
import com.valrifen.bean.OftenBuyRecommendRowsBean
import com.valrifen.bean.OftenBuyRecommendTitle
import com.valrifen.bean.OftenBuyShopResultBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.common.YBMAppLike
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 常购清单：先分页加载常购列表，列表结束后继续分页加载推荐列表，两者的 rows 追加到同一个 items 里。
 */
class OftenBuyViewModel : ViewModel() {
    /**
     * Holds the latest fetchItems coroutine; a call made while it is still active does nothing.
     */
    private var loadJob: Job? = null

    /**
     * Shared by both loaders in append order: often-bought rows, then an optional empty bean and
     * the title, then recommendation rows.
     */
    private val _items: MutableList<AbstractMutiItemEntity> = ArrayList()
    private var itemsEnd = false
    private val itemsLiveData = MutableLiveData<BaseBean<OftenBuyItemData>>()
    val itemsData: LiveData<BaseBean<OftenBuyItemData>> = itemsLiveData

    private val goodsLiveData = MutableLiveData<BaseBean<OftenBuyGoodsResultBean>>()
    val goodsData: LiveData<BaseBean<OftenBuyGoodsResultBean>> = goodsLiveData
    private val shopLiveData = MutableLiveData<BaseBean<OftenBuyShopResultBean>>()
    val shopData: LiveData<BaseBean<OftenBuyShopResultBean>> = shopLiveData

    /**
     * 推荐列表请求参数，getRecommendRows(params) 直接使用。未设置时用默认 sptype/pageType/spFrom。
     */
    private var recommendParams: HashMap<String, String>? = null
    private val recommendLiveData = MutableLiveData<BaseBean<RefreshWrapperPagerBean<OftenBuyRecommendRowsBean>>>()
    val recommendData: MutableLiveData<BaseBean<RefreshWrapperPagerBean<OftenBuyRecommendRowsBean>>> = recommendLiveData
    private var recommendEnd = false

    val cartNumText: String
        get() {
            val cartNum = YBMAppLike.cartNum
            // For example, zero or a negative count gives an empty string, 42 gives "42" and 150
            // gives "99+".
            return if (cartNum > 0) {
                if (cartNum > 99) "99+" else cartNum.toString()
            } else ""
        }

    /**
     * Returns the backing list itself, so changes made through it alter the same list the loaders
     * append to.
     */
    val items: MutableList<AbstractMutiItemEntity>
        get() = _items

    fun isItemsEnd(): Boolean = itemsEnd

    fun isRecommendEnd(): Boolean = recommendEnd

    /**
     * 首次请求用传入的 thirtyDays、order 作参数，之后用 response 的 requestParam，rows 追加到列表。
     * 常购列表结束后改为加载推荐列表。
     */
    fun fetchItems(thirtyDays: String, order: String) {
        // A call made while a page is still loading is dropped, not queued, so fetchItems never
        // runs two loaders at once.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            if (!itemsEnd) {
                loadItems(thirtyDays, order)
            } else {
                loadRecommend()
            }
        }
    }

    fun loadPage(params: Map<String, String>, isShop: Boolean) {
        viewModelScope.launch {
            val repo = MallRepository()
            // Unlike fetchItems, this has no job guard, so each call launches its own request.
            if (!isShop) goodsLiveData.value = repo.getOftenBuyGoods(params)
            else shopLiveData.value = repo.getOftenBuyShops(params)
        }
    }

    private suspend fun loadItems(thirtyDays: String, order: String) {
        // thirtyDays and order are used only until itemParams is set, and later pages ignore these
        // arguments.
        itemParams = itemParams ?: hashMapOf("thirtyDays" to thirtyDays, "order" to order)
        val data = ProductSearchApi2().searchOftenProducts(itemParams!!.toMap())
        if (data.isSuccess) {
            itemsEnd = data.data.isEnd
            // A missing requestParam becomes an empty map, so the next request sends no parameters
            // rather than the first ones.
            itemParams = data.data.requestParam ?: HashMap()
            data.data.rows?.let { _items.addAll(it) }
        }
        // 列表结束：无数据时加空视图，再加推荐专区标题
        if (itemsEnd) {
            // This runs once, because a true itemsEnd sends the next fetchItems to loadRecommend;
            // the empty bean is added only when no page added rows.
            if (_items.isEmpty()) {
                _items.add(OftenBuyEmptyBean())
            }
            _items.add(OftenBuyRecommendTitle(""))
        }
        // Posted even on failure, so observers see the error response while items and itemsEnd
        // stay unchanged.
        itemsLiveData.postValue(data)
    }

    private var itemParams: HashMap<String, String>? = null
    private suspend fun loadRecommend() {
        recommendParams = recommendParams
            ?: hashMapOf("sptype" to "3", "pageType" to "7", "spFrom" to "33")

        val response = HomeRepository().getRecommendRows(recommendParams!!.toMap())
        if (response.isSuccess) {
            recommendEnd = response.data.isEnd
            // A null requestParam sets recommendParams to null, so the next call falls back to the
            // default sptype, pageType and spFrom values.
            recommendParams = response.data.requestParam?.let { HashMap(it) }
            response.data.rows?.let { _items.addAll(it) }
        }

        recommendLiveData.postValue(response)

    }


}
