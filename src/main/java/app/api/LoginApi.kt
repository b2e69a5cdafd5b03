/*
 * Declares account and login endpoints as a Retrofit interface, where each suspend function is one
 * HTTP request whose response is converted into a BaseBean of the named type. Relative paths
 * resolve against the base URL of the Retrofit instance that creates the proxy. Methods marked
 * FormUrlEncoded send their Field or FieldMap values as a form body, while the rest send data only
 * through headers or not at all.
 */
package app.api

import com.valrifen.bean.AccountIdBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.LoginAgreementBean
import com.valrifen.bean.LoginInfo
import com.valrifen.bean.LoginMerchantInfo
import com.valrifen.bean.ReceiveMoneyAccountInfo
import com.valrifen.bean.RegisterStatusBean
import com.valrifen.bean.WechatOauthInfo
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {
    @POST("getAccountId")
    suspend fun getAccountId(): BaseBean<AccountIdBean>

    @FormUrlEncoded
    @POST("wechat/accessToken")
    suspend fun getWechatAccessToken(@Field("code") tempToken: String): BaseBean<WechatOauthInfo>

    /**
     * The static Remove-TOKEN header is sent exactly as written; what it changes depends on
     * interceptors configured on the client.
     */
    @FormUrlEncoded
    @Headers("Remove-TOKEN:1")
    @POST("v2/login")
    suspend fun login(
        @Field("mobileNumber") mobileNumber: String,
        @Field("password") password: String,
        @Field("loginType") loginType: String? = null,
    ): BaseBean<LoginInfo>

    /**
     * Merchant id, account id and token go as explicit headers on this request;
     * initMerchantInfoById posts to the same path with only the merchantId header.
     */
    @POST("initMerchantInfo")
    suspend fun initMerchantInfo(
        @Header("merchantId") merchantId: String,
        @Header("accountId") accountId: String,
        @Header("token") token: String,
    ): BaseBean<LoginMerchantInfo>

    @POST("initMerchantInfo")
    suspend fun initMerchantInfoById(
        @Header("merchantId") merchantId: String,
    ): BaseBean<LoginMerchantInfo>

    @FormUrlEncoded
    @Headers("Remove-TOKEN:1")
    @POST("wechat/login")
    suspend fun loginByWechat(
        @FieldMap data: Map<String, String>,
    ): BaseBean<LoginInfo>

    @FormUrlEncoded
    @POST("account/wechat/customer/bind/v2")
    suspend fun bindWechatCustomer(
        @Field("code") code: String,
    ): BaseBean<EmptyBean>

    @GET("loginAgreement/getLoginAgreement")
    suspend fun getLoginAgreement(): BaseBean<LoginAgreementBean>

    @GET("account/wechat/bindStatus")
    suspend fun getWechatBindStatus(): BaseBean<RegisterStatusBean>

    @FormUrlEncoded
    @POST("account/wechat/bind/status")
    suspend fun checkWechatBind(
        @Field("accessToken") accessToken: String,
        @Field("openid") openid: String,
    ): BaseBean<RegisterStatusBean>

    @FormUrlEncoded
    @POST("loginAgreement/addLog")
    suspend fun addLoginAgreementLog(@FieldMap paramsMap: Map<String, String>): BaseBean<EmptyBean>

    @FormUrlEncoded
    @POST("order/queryAccountInfo")
    suspend fun queryAccountInfo(@Field("orderNo") orderNo: String): BaseBean<ReceiveMoneyAccountInfo>
}
