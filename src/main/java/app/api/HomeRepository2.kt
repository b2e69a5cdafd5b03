/*
 * Loads home-page data (feed stream, hot search words, tab list and module layout) through a
 * HomeFeedApi built from MerchantApi.getInstance2()'s Retrofit on every call. Each method returns
 * the server's BaseBean on success and turns an Exception into a BaseBean via toErrorBean. Three
 * methods first catch CancellationException, print it and return an empty bean with no error
 * filled in; loadHotSearch and loadTabList lack that branch, so a cancellation there goes through
 * toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.home.newpage.bean.HomeFeedStreamResponse
import com.valrifen.home.newpage.bean.HomeModulesResponse
import com.valrifen.home.newpage.bean.HomeSearchContentResponse
import com.valrifen.home.newpage.bean.TabBeanResponse
import java.util.concurrent.CancellationException

//首页
class HomeRepository2 {

    suspend fun getHomeFeedStream(
        tabId: String,
        tabType: String,
        pageNum: String,
        pageSize: String,
        isGuaranteed: Boolean,
        sptype: String?,
        sid: String?
    ): BaseBean<HomeFeedStreamResponse> {

        return try {
            // A null sptype or sid is replaced by an empty string, so both are passed non-null.
            MerchantApi.getInstance2().retrofit.create(HomeFeedApi::class.java)
                .getFeedStreamInfo(
                    pageNum = pageNum,
                    pageSize = pageSize,
                    tabId = tabId,
                    tabType = tabType,
                    isGuaranteed = isGuaranteed,
                    sptype = sptype ?: "",
                    sid = sid ?: ""
                )
        } catch (e: CancellationException) {
            // This branch must come before the Exception catch, because CancellationException is
            // itself an Exception subclass and would otherwise be routed to toErrorBean.
            e.printStackTrace()
            BaseBean<HomeFeedStreamResponse>();
        } catch (e: Exception) {
            BaseBean<HomeFeedStreamResponse>().toErrorBean(e)
        }
    }

    suspend fun loadHomeFeedByParams(
        params: Map<String, String>
    ): BaseBean<HomeFeedStreamResponse> {
        return try {
            // The caller's map supplies every request parameter as given, with no defaults or null
            // replacement here.
            MerchantApi.getInstance2().retrofit.create(HomeFeedApi::class.java)
                .getFeedStreamInfoByMap(params)
        } catch (e: CancellationException) {
            e.printStackTrace()
            BaseBean<HomeFeedStreamResponse>();
        } catch (e: Exception) {
            BaseBean<HomeFeedStreamResponse>().toErrorBean(e)
        }
    }

    suspend fun loadHotSearch(): BaseBean<List<HomeSearchContentResponse>> {
        return try {
            MerchantApi.getInstance2().retrofit.create(HomeFeedApi::class.java)
                .getSearchHotKeyword()
        } catch (e: Exception) {
            BaseBean<List<HomeSearchContentResponse>>().toErrorBean(e)
        }
    }

    suspend fun loadTabList(): BaseBean<TabBeanResponse> {
        return try {
            MerchantApi.getInstance2().retrofit.create(HomeFeedApi::class.java).getTabList()
        } catch (e: Exception) {
            BaseBean<TabBeanResponse>().toErrorBean(e)
        }
    }

    suspend fun loadHomeModules(tabId: String, tabType: String): BaseBean<HomeModulesResponse> {
        return try {
            MerchantApi.getInstance2().retrofit.create(HomeFeedApi::class.java)
                .getIndexData(tabId, tabType)
        } catch (e: CancellationException) {
            e.printStackTrace()
            BaseBean<HomeModulesResponse>()
        } catch (e: Exception) {
            BaseBean<HomeModulesResponse>().toErrorBean(e)
        }
    }
}
