/*
 * Declares Retrofit suspend endpoints that each post one form-encoded merchantId field for account
 * cancellation status, cancellation and withdrawal, with replies wrapped in BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Callers obtain implementations through Retrofit's create, and the relative paths resolve against
 * that Retrofit instance's base URL.
 */
interface AccountCancelApi {

    /**
     * 查询注销账号状态
     */
    @FormUrlEncoded
    @POST("findCancelAnAccountStatus")
    suspend fun findCancelAnAccountStatus(@Field("merchantId") merchantId: String): BaseBean<Boolean>

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("cancelAnAccount")
    suspend fun cancelAnAccount(@Field("merchantId") merchantId: String): BaseBean<EmptyBean>

    /**
     * 撤销账号注销
     */
    @FormUrlEncoded
    @POST("cancelDropAccount")
    suspend fun cancelDropAccount(@Field("merchantId") merchantId: String): BaseBean<EmptyBean>
}
