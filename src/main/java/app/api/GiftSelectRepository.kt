/*
 * Wraps two promotion-service calls that each pass the caller's parameter map through unchanged.
 * Cancellation is rethrown so coroutine cancellation keeps propagating, while any other exception
 * becomes an error BaseBean of the matching response type.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GiftSubTotalResponseBean
import com.valrifen.bean.SearchGiftSelectResponseBean
import retrofit2.http.FieldMap
import java.util.concurrent.CancellationException

class GiftSelectRepository {

    suspend fun searchGiftSelect(@FieldMap params: Map<String, String>) = try {
        MerchantApi.getInstance().retrofit.create(PromotionService::class.java)
                .getMainProductList(params)
    } catch (e: CancellationException) {
        e.printStackTrace()
        // A cancelled request is rethrown, not turned into a bean.
        throw e
    } catch (e: Exception) {
        BaseBean<SearchGiftSelectResponseBean>().toErrorBean(e)
    }

    suspend fun getGiftSubTotal(@FieldMap params: Map<String, String>) = try {
        MerchantApi.getInstance().retrofit.create(PromotionService::class.java)
                .goGatherOrdersStatistics(params)
    } catch (e: CancellationException) {
        e.printStackTrace()
        throw e
    } catch (e: Exception) {
        BaseBean<GiftSubTotalResponseBean>().toErrorBean(e)
    }

}
