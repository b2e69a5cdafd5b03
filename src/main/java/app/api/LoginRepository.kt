/*
 * Wraps each LoginApi endpoint in a suspend function that returns the server's BaseBean directly
 * or, when the call throws an Exception, a new empty BaseBean of the same type passed through
 * toErrorBean with that exception. Callers therefore get a BaseBean back instead of a thrown
 * Exception and need no try block of their own. No state is kept between calls, since each method
 * asks NetworkService.instance.retrofit for a fresh LoginApi proxy, so the calls need no
 * particular order.
 */
package app.api

import app.net.MerchantApi as NetworkService
import app.net.error.toErrorBean
import com.valrifen.bean.AccountIdBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.LoginAgreementBean
import com.valrifen.bean.LoginInfo
import com.valrifen.bean.LoginMerchantInfo
import com.valrifen.bean.ReceiveMoneyAccountInfo
import com.valrifen.bean.RegisterStatusBean
import com.valrifen.bean.WechatOauthInfo

/**
 * Holds no fields, so sharing one instance or creating several behaves the same.
 */
class LoginRepository {

    suspend fun getRegisterStatus(): BaseBean<RegisterStatusBean> {
        return try {
            // The repository name and the LoginApi name differ here (getRegisterStatus calls
            // getWechatBindStatus), as they do for most methods below, so trace endpoints by the
            // LoginApi name.
            NetworkService.instance.retrofit.create(LoginApi::class.java).getWechatBindStatus()
        } catch (e: Exception) {
            (BaseBean<RegisterStatusBean>()).toErrorBean(e)
        }
    }

    suspend fun submitVerifyCode(code: String): BaseBean<EmptyBean> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).bindWechatCustomer(code)
        } catch (e: Exception) {
            (BaseBean<EmptyBean>()).toErrorBean(e)
        }
    }

    suspend fun getAccountId(): BaseBean<AccountIdBean> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).getAccountId()
        } catch (e: Exception) {
            (BaseBean<AccountIdBean>()).toErrorBean(e)
        }
    }

    suspend fun getLoginAgreement(): BaseBean<LoginAgreementBean> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).getLoginAgreement()
        } catch (e: Exception) {
            (BaseBean<LoginAgreementBean>()).toErrorBean(e)
        }
    }

    suspend fun getLoginMerchant(merchantId: String): BaseBean<LoginMerchantInfo> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).initMerchantInfoById(merchantId)
        } catch (e: Exception) {
            (BaseBean<LoginMerchantInfo>()).toErrorBean(e)
        }
    }

    /**
     * Unlike getLoginMerchant, which sends only merchantId, this also forwards accountId and
     * token, to initMerchantInfo.
     */
    suspend fun selectMerchant(merchantId: String, accountId: String, token: String): BaseBean<LoginMerchantInfo> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).initMerchantInfo(merchantId, accountId, token)
        } catch (e: Exception) {
            (BaseBean<LoginMerchantInfo>()).toErrorBean(e)
        }
    }

    suspend fun getReceiveMoneyAccount(orderNo: String): BaseBean<ReceiveMoneyAccountInfo> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).queryAccountInfo(orderNo)
        } catch (e: Exception) {
            (BaseBean<ReceiveMoneyAccountInfo>()).toErrorBean(e)
        }
    }

    /**
     * loginType defaults to null, so a two-argument call takes the branch that omits it.
     */
    suspend fun login(mobileNumber: String, password: String, loginType: String? = null): BaseBean<LoginInfo> {
        return try {
            val api = NetworkService.instance.retrofit.create(LoginApi::class.java)
            // An empty or "0" login type falls back to the API's default login type
            if (loginType.isNullOrEmpty() || loginType == "0") {
                api.login(mobileNumber, password)
            } else {
                // Any other value, such as "2", is forwarded unchanged as the third argument.
                api.login(mobileNumber, password, loginType)
            }
        } catch (e: Exception) {
            (BaseBean<LoginInfo>()).toErrorBean(e)
        }
    }

    /**
     * The map is handed over as is, and no keys are added or checked here.
     */
    suspend fun loginByParams(params: Map<String, String>): BaseBean<LoginInfo> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).loginByWechat(params)
        } catch (e: Exception) {
            (BaseBean<LoginInfo>()).toErrorBean(e)
        }
    }

    suspend fun submitParams(paramsMap: Map<String, String>): BaseBean<EmptyBean> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).addLoginAgreementLog(paramsMap)
        } catch (e: Exception) {
            (BaseBean<EmptyBean>()).toErrorBean(e)
        }
    }

    /**
     * Despite the name, this calls checkWechatBind and returns a RegisterStatusBean, the same type
     * as getRegisterStatus.
     */
    suspend fun bindWechat(accessToken: String, openid: String): BaseBean<RegisterStatusBean> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).checkWechatBind(accessToken, openid)
        } catch (e: Exception) {
            (BaseBean<RegisterStatusBean>()).toErrorBean(e)
        }
    }

    suspend fun getWechatOauthInfo(tempToken: String): BaseBean<WechatOauthInfo> {
        return try {
            NetworkService.instance.retrofit.create(LoginApi::class.java).getWechatAccessToken(tempToken)
        } catch (e: Exception) {
            // This is the same error path as the other methods, and the missing outer parentheses
            // make no difference.
            BaseBean<WechatOauthInfo>().toErrorBean(e)
        }
    }

}
