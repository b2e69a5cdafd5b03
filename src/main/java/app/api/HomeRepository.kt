/*
 * Fetches the order banner, recommendation rows, wanted search words, rebate-voucher activity
 * info, a voucher submission and small-amount search results from the merchant backend. Each
 * method builds a RecommendSearchApi or CartApi proxy from the Retrofit instance in
 * MerchantApi.getInstance2(), makes one suspend call and returns its BaseBean as is. Any Exception
 * thrown while building or calling is caught and turned into a BaseBean of the same type through
 * toErrorBean, so callers check the returned bean instead of catching. The class holds no fields,
 * so its methods can be called in any order from a coroutine.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.OftenBuyRecommendRowsBean
import com.valrifen.bean.RebateVoucherStartActInfoBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchFindBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.utils.UserSessionStore
import com.fenterio.bean.OrderTopBannerBean

class HomeRepository {

    suspend fun getOrderTopBanner(): BaseBean<OrderTopBannerBean> {
        return try {
            // The merchant id is read from UserSessionStore on each call, so the request uses
            // whatever session value is current at that moment.
            MerchantApi.getInstance2().retrofit.create(RecommendSearchApi::class.java).getAdRotation(
                UserSessionStore.getMerchantid(),
                "0",
            )
        } catch (e: Exception) {
            // The type arguments must match the declared return type, because toErrorBean is
            // applied to a newly built bean of exactly that type.
            BaseBean<OrderTopBannerBean>().toErrorBean(e)
        }
    }

    suspend fun getRecommendRows(mapParams:Map<String, String>): BaseBean<RefreshWrapperPagerBean<OftenBuyRecommendRowsBean>> {
        return try {
            MerchantApi.getInstance2().retrofit.create(RecommendSearchApi::class.java).listOftenBuyRecommend(mapParams)
        } catch (e: Exception) {
            BaseBean<RefreshWrapperPagerBean<OftenBuyRecommendRowsBean>>().toErrorBean(e)
        }
    }
    suspend fun getRows(mapParams:Map<String, String>): BaseBean<RefreshWrapperPagerBean<RowsBean>> {
        return try {
            MerchantApi.getInstance2().retrofit.create(RecommendSearchApi::class.java).listRecommendRows(mapParams)
        } catch (e: Exception) {
            BaseBean<RefreshWrapperPagerBean<RowsBean>>().toErrorBean(e)
        }
    }

    suspend fun getSearchFind(): BaseBean<SearchFindBean> {
        return try {
            MerchantApi.getInstance2().retrofit.create(RecommendSearchApi::class.java).listWantSearchWords(
                UserSessionStore.getMerchantid(),
            )
        } catch (e: Exception) {
            BaseBean<SearchFindBean>().toErrorBean(e)
        }
    }

    suspend fun getRebateVoucherStartActInfo(): BaseBean<RebateVoucherStartActInfoBean> {
        return try {
            MerchantApi.getInstance2().retrofit.create(CartApi::class.java).getRebateVoucherStartActInfo()
        } catch (e: Exception) {
            BaseBean<RebateVoucherStartActInfoBean>().toErrorBean(e)
        }
    }

    suspend fun getEmptyResult(paramMap:Map<String, String>): BaseBean<EmptyBean> {
        return try {
            // The work is done by CartApi.receiveVoucher, which receives paramMap unchanged; only
            // the BaseBean wrapper around EmptyBean comes back.
            MerchantApi.getInstance2().retrofit.create(CartApi::class.java).receiveVoucher(paramMap)
        } catch (e: Exception) {
            BaseBean<EmptyBean>().toErrorBean(e)
        }
    }

    suspend fun getSearchResult(paramMap:Map<String, String>): BaseBean<SearchResultOPBean> {
        return try {
            // The paramMap is forwarded unchanged, so any paging or filter keys must already be in
            // it.
            MerchantApi.getInstance2().retrofit.create(RecommendSearchApi::class.java).listSmallAmountProducts(paramMap)
        } catch (e: Exception) {
            BaseBean<SearchResultOPBean>().toErrorBean(e)
        }
    }
}
