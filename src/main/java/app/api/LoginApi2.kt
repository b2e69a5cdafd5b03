/*
 * Declares a suspending form-encoded login call that returns a BaseBean of Login.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.Login
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 登录接口 2
 */
interface LoginApi2 {

    /**
     * The loginPhone argument is sent under the field name mobileNumber.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("mobileNumber") loginPhone: String,
        @Field("password") password: String
    ): BaseBean<Login>
}
