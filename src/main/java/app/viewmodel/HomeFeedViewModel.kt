/*
 * Home-screen view model that fetches tabs, modules, hot search, aptitude status and a paged feed
 * through repositories, posting each result into a private MutableLiveData exposed as read-only
 * LiveData. The feed keeps paging state across calls: pageNo, the guaranteed flag and the
 * server-returned requestParams. A refresh resets that state, and later calls reuse requestParams
 * for the next page. Each load creates a new repository instance.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.api.AptitudeStatusRepository
import app.api.HomeRepository2

import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAptitudeStatus
import com.valrifen.home.newpage.bean.HomeFeedStreamResponse
import com.valrifen.home.newpage.bean.HomeModulesResponse
import com.valrifen.home.newpage.bean.HomeSearchContentResponse
import com.valrifen.home.newpage.bean.TabBeanResponse

import kotlinx.coroutines.launch

class HomeFeedViewModel(app: Application) : BaseViewModel(app) {

    private val mutableAptitudeStatus = MutableLiveData<BaseBean<HomeAptitudeStatus>>()
    val aptitudeStatus: LiveData<BaseBean<HomeAptitudeStatus>> = mutableAptitudeStatus

    private val mutableSearchResult = MutableLiveData<BaseBean<List<HomeSearchContentResponse>>>()
    val searchResult: LiveData<BaseBean<List<HomeSearchContentResponse>>> = mutableSearchResult

    private val mutableTabs = MutableLiveData<BaseBean<com.valrifen.home.newpage.bean.TabBeanResponse>>()
    val tabs: LiveData<BaseBean<com.valrifen.home.newpage.bean.TabBeanResponse>> = mutableTabs

    private val mutableModules = MutableLiveData<BaseBean<HomeModulesResponse>>()
    val modules: LiveData<BaseBean<HomeModulesResponse>> = mutableModules

    /**
     * The Pair's first element carries the isRefresh flag of the call that produced the response.
     */
    private val mutableFeedStream = MutableLiveData<Pair<Boolean, BaseBean<HomeFeedStreamResponse>>>()
    val feedStream: LiveData<Pair<Boolean, BaseBean<HomeFeedStreamResponse>>> = mutableFeedStream

    /**
     * Starts at 1 and is advanced only after a successful response whose isEnd is false.
     */
    private var pageNo: Int = 1
    private val pageSize: Int = 18

    // 商品瀑布流刷新回调
    private val mutableFeedRefreshing = MutableLiveData<Boolean>()
    val feedRefreshing: LiveData<Boolean> = mutableFeedRefreshing

    // 商品瀑布流loadmore刷新回调
    private val mutableEndReached = MutableLiveData<Boolean>(false)
    val endReached: LiveData<Boolean> = mutableEndReached

    // 商品瀑布流loadmore刷新回调
    val mutableLoadMoreEnabled = MutableLiveData<Boolean>(false)
    var enabled: Boolean = false

    /**
     * Copied from the last successful response's isGuaranteed and sent with page-based requests; a
     * refresh clears it.
     */
    private var guaranteed = false

    /**
     * Null until the first response, then replaced by each response's requestParam; a null value
     * sends the next call back to the page-based request.
     */
    private var requestParams: Map<String, String>? = null

    /**
     * Writes mutableEndReached through value rather than postValue, so this must be called on the
     * main thread.
     */
    suspend fun fetchFeedStream(
        tabId: String,
        tabType: String,
        isRefresh: Boolean,
        sptype: String?,
        sid: String?,
    ) {
        if (isRefresh) {
            pageNo = 1
            mutableEndReached.value = false
            guaranteed = false

        }
        // Example: the first call or a refresh requests page 1 with size 18, and later calls
        // replay the params the server returned.
        val ret = if (isRefresh || requestParams == null) {
            HomeRepository2().getHomeFeedStream(
                tabId,
                tabType,
                pageNo.toString(),
                pageSize.toString(),
                guaranteed,
                sptype,
                sid,
            )
        } else {
            HomeRepository2().loadHomeFeedByParams(requestParams ?: emptyMap())
        }


        val data = ret.data
        val qtDatas = data?.qtListData
        // Gives every feed item's product the response-level qtListData.
        data?.feedStreamList?.forEach {
            it.product?.qtListData = qtDatas
        }
        requestParams = data?.requestParam

        // postValue delivers later on the main thread, while endReached below changes immediately,
        // so observers can see endReached update before feedStream.
        mutableFeedStream.postValue(Pair(isRefresh, ret))
        mutableFeedRefreshing.postValue(isRefresh)
        if (ret.isSuccess) {
            ret.data?.let {
                it.responseLocalTime = System.currentTimeMillis()
                guaranteed = it.isGuaranteed == true
            }
            // With isEnd false, pageNo goes from 1 to 2 and endReached becomes true; with isEnd
            // true or null, endReached becomes false and pageNo stays put.
            if (ret.data?.isEnd == false) {
                pageNo++
                mutableEndReached.value = true
            } else {
                mutableEndReached.value = false
            }
        }
    }

    suspend fun loadModules(tabId: String, tabType: String) {
        showLoading()
        val result = HomeRepository2().loadHomeModules(tabId, tabType)
        hideLoading()
        mutableModules.postValue(result)
    }

    fun loadAptitudeStatus() {
        viewModelScope.launch {
            val result = AptitudeStatusRepository().getAptitudeStatus()
            mutableAptitudeStatus.postValue(result)
        }
    }

    fun loadSearchResults() {
        viewModelScope.launch {
            val result = HomeRepository2().loadHotSearch()
            mutableSearchResult.postValue(result)
        }
    }

    fun loadTabs() {
        viewModelScope.launch {
            val result = HomeRepository2().loadTabList()
            mutableTabs.postValue(result)
        }
    }

    companion object
}
