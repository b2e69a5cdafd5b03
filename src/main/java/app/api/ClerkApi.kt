/*
 * Fetches one page of a merchant's clerks, sending the page number and page size as string form
 * fields along with the merchant id.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.ClerkInfoWithPage
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClerkApi {

    @FormUrlEncoded
    @POST("merchant/clerk")
    suspend fun getClerkInfo(
        @Field("merchantId") merchantId: String,
        @Field("pageNo") pageNo: String,
        @Field("pageSize") pageSize: String,
    ): BaseBean<ClerkInfoWithPage>
}
