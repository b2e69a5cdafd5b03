/*
 * Declares a Retrofit call that posts merchant and organisation ids as form fields and returns the
 * account details wrapped in BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.OpenAccount
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountInfoApi {
    @FormUrlEncoded
    @POST("company/center/companyInfo/getAccountInfo")
    suspend fun getAccountInfo(@Field("merchantId") merchantId: String, @Field("orgId") orgId: String): BaseBean<OpenAccount>
}
