/*
 * Declares a form-encoded POST that reads a merchant's purchase-order switch state, keyed only by
 * merchantId.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.PurchaseSwitchBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PurchaseOrderApi2 {
    @FormUrlEncoded
    @POST("purchaseOrder/querySwitch")
    suspend fun querySwitch(
        @Field("merchantId") merchantId: String
    ): BaseBean<PurchaseSwitchBean>?
}
