/*
 * Wraps three registration and login calls of RegisterApi, built from the Retrofit instance of
 * MerchantApi.getInstance2(), and returns the server's BaseBean as is. On any Exception, coroutine
 * cancellation included, each method returns a new bean of the same type filled by toErrorBean, so
 * callers check the bean instead of catching.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.RegisterBeanV2
import com.valrifen.bean.RegisterStatusBean

/**
 * 账号域 Repository。
 *
 * 封装注册/登录相关网络调用，返回统一 [BaseBean]；
 * 请求异常时返回一个新的 [BaseBean]，并通过 toErrorBean 填入异常信息。
 */
class AccountRepository {

    /**
     * 发送注册短信验证码。
     */
    suspend fun sendSmsCode(mobileNumber: String): BaseBean<EmptyBean> = try {
        // The service proxy is created anew on each call rather than kept in a field.
        MerchantApi.getInstance2()
            .retrofit
            .create(RegisterApi::class.java)
            .sendRegisterSmsCode(mobileNumber)
    } catch (e: Exception) {
        // The fresh bean has the same generic type as the success branch, so both branches fit the
        // declared return type.
        BaseBean<EmptyBean>().toErrorBean(e)
    }

    /**
     * 账号密码注册。
     */
    suspend fun register(
        mobile: String,
        password: String,
        code: String
    ): BaseBean<RegisterBeanV2> = try {
        MerchantApi.getInstance2()
            .retrofit
            .create(RegisterApi::class.java)
            .registerV2(mobile, password, code)
    } catch (e: Exception) {
        BaseBean<RegisterBeanV2>().toErrorBean(e)
    }

    /**
     * 微信绑定注册。
     */
    suspend fun loginWithWechat(
        accessToken: String,
        openid: String
    ): BaseBean<RegisterStatusBean> = try {
        MerchantApi.getInstance2()
            .retrofit
            .create(RegisterApi::class.java)
            .bindWechatRegister(accessToken, openid)
    } catch (e: Exception) {
        BaseBean<RegisterStatusBean>().toErrorBean(e)
    }
}
