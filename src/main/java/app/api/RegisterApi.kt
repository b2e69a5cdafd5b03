/*
 * Declares the registration endpoints: registering with mobile, password and code, sending the
 * registration SMS code, and binding a WeChat account during registration. All three are
 * form-encoded POSTs.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.RegisterBeanV2
import com.valrifen.bean.RegisterStatusBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RegisterApi {

    @FormUrlEncoded
    @POST("v2/register")
    suspend fun registerV2(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String,
    ): BaseBean<RegisterBeanV2>

    @FormUrlEncoded
    @POST("registerSendMsmMsgCode")
    suspend fun sendRegisterSmsCode(
        @Field("mobileNumber") mobileNumber: String,
    ): BaseBean<EmptyBean>

    /**
     * The Kotlin parameter openId is sent as the form field openid.
     */
    @FormUrlEncoded
    @POST("account/wechat/register/bind")
    suspend fun bindWechatRegister(
        @Field("accessToken") accessToken: String,
        @Field("openid") openId: String,
    ): BaseBean<RegisterStatusBean>
}
