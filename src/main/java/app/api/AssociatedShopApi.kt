/*
 * Declares one Retrofit suspend call that posts poiId and accountId as form fields to relShop and
 * returns an AssociatedShopBean inside BaseBean.
 */
package app.api

import com.valrifen.bean.AssociatedShopBean
import com.valrifen.bean.BaseBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 *  关联网点检查
 */
internal interface AssociatedShopApi {

    @FormUrlEncoded
    @POST("relShop")
    suspend fun queryAssociatedShop(
        @Field("poiId") poiId: String,
        @Field("accountId") accountId: String,
    ): BaseBean<AssociatedShopBean>

}
