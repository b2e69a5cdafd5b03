/*
 * Loads one page of GalsaRix data and turns any thrown exception into an error BaseBean instead of
 * throwing.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.home.newpage.bean.GalsaRixResponseBean

class GalsaRixRepository {

    /**
     * The page numbers are sent as strings, and a null response becomes an exception through !!,
     * which the catch also converts.
     */
    suspend fun getGalsaRix(pageNum: Int, pageSize: Int, anchorCsuIds: String) = try {
        MerchantApi.getInstance().retrofit.create(GalsaRixApi::class.java)
                .getGalsaRixList(pageNum.toString(), pageSize.toString(),anchorCsuIds)!!
    } catch (e: Exception) {
        BaseBean<GalsaRixResponseBean>().toErrorBean(e)
    }


}
