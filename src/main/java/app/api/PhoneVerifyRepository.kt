/*
 * Wraps three AccountApi calls: unbindPhone requests a verification code, verifyPhoneCode submits
 * one, and getPhoneMobile reads the account's phone info. Each method builds an AccountApi proxy
 * from MerchantApi.instance2 on every call. Each also catches exceptions and converts them with
 * toErrorBean, so callers receive a typed BaseBean instead of a throw.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.PhoneMobileResponse

class PhoneVerifyRepository {
    
    /**
     * 提交验证码
     */
    suspend fun verifyPhoneCode(code: String): BaseBean<EmptyBean> {
        return try {
            val api = MerchantApi.instance2.retrofit.create(AccountApi::class.java)
            // The code goes to clearAccountIdentity unchanged, with no local check, so an empty
            // code still reaches the server.
            api.clearAccountIdentity(code)
        } catch (e: Exception) {
            BaseBean<EmptyBean>().toErrorBean(e)
        }
    }
    
    /**
     * 获取手机号信息
     */
    suspend fun getPhoneMobile(): BaseBean<PhoneMobileResponse> {
        return try {
            val api = MerchantApi.instance2.retrofit.create(AccountApi::class.java)
            api.getAccountInfo()
        } catch (e: Exception) {
            BaseBean<PhoneMobileResponse>().toErrorBean(e)
        }
    }

    /**
     * 解绑手机号，发送验证码接口
     */
    suspend fun unbindPhone(): BaseBean<EmptyBean> {
        return try {
            val api = MerchantApi.instance2.retrofit.create(AccountApi::class.java)
            api.sendClearIdentityVerifyCode()
        } catch (e: Exception) {
            BaseBean<EmptyBean>().toErrorBean(e)
        }
    }
}
