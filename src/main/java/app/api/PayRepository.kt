/*
 * Gives callers one suspend function per payment endpoint: bank card binding and signing, pay
 * password setup and checks, SMS codes, wealth and identity queries, a cart change and a
 * pre-credit request. Every function takes the same path: build the BankCardApi service, pass its
 * arguments to one endpoint, and return the parsed response or, if an exception is thrown, a
 * freshly made bean filled from it. The class holds no fields, so the calls share no state here
 * and need no order. The only outside value read is the account id, which comes from
 * UserSessionStore.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BankCardInfo
import com.valrifen.bean.BankCardItem
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BindCardWithNumInfo
import com.valrifen.bean.BuySomethingCasuallyResponse
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.CheckPayPasswordBean
import com.valrifen.bean.IdentityInfo
import com.valrifen.bean.JDPWBean
import com.valrifen.bean.MyWealthItem
import com.valrifen.bean.OneKeySignApply
import com.valrifen.bean.PayNongCheckData
import com.valrifen.bean.PayNongData
import com.valrifen.bean.SignBankBean
import com.valrifen.bean.VerifyCodeBean
import com.valrifen.utils.UserSessionStore
import retrofit2.http.Field
import retrofit2.http.FieldMap

/**
 * Every call here catches any Exception and returns it as an error result, so callers check the
 * returned bean instead of catching. A new BankCardApi is built from MerchantApi.getInstance2()'s
 * Retrofit on each call.
 */
class PayRepository {

    /**
     * 绑定银行卡
     */
    suspend fun bindCardWithNum(params: Map<String, String>): BaseBean<BindCardWithNumInfo> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // The map is forwarded untouched, so its keys and values must already be exactly what
            // the endpoint expects, because nothing is checked or added here.
            payService.contractSignApply(params)
        } catch (e: Exception) {
            // The empty BaseBean takes its type argument from the declared return type, which lets
            // one helper build the error result for every method below.
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 检查订单付款状况
     */
    suspend fun checkPayNongOrder(orderNo: String): BaseBean<PayNongCheckData> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // 第一个参数使用默认值
            payService.checkAbChinaLoan(orderNo = orderNo)
        } catch (e: Exception) {
            // This method only reports the order's status; it does not retry or poll, so a caller
            // that needs to wait must call it again.
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 检查支付密码
     */
    suspend fun checkPayPassword(
        pwd: String,
        scence: String,
        orderId: String,
        orderNo: String,
        tranNo: String
    ): BaseBean<CheckPayPasswordBean> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // The arguments are passed by position, so their order must match checkPayPwdV2's
            // parameters; the scence spelling is the caller-facing name and does not affect the
            // call.
            payService.checkPayPwdV2(pwd, scence, orderId, orderNo, tranNo)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 校验绑定手机号
     */
    suspend fun verifyBindMobile(
        @Field("mobile") mobile: String,//手机号码
        @Field("verifyCode") verifyCode: String//验证码

    ): BaseBean<Any> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // Both values go out as given; there is no format or empty-string check before the
            // request.
            payService.checkVerifyCode(mobile, verifyCode)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }


    /**
     * 提交参数
     */
    suspend fun submitParams(@FieldMap params: Map<String, String>): BaseBean<Any> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // This inner return leaves the function with the service's result, while a thrown
            // exception falls to the catch, whose value becomes the try expression's result.
            return payService.contractSignConfirm(params)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取银行卡列表
     */
    suspend fun getBankCardList(): BaseBean<List<BankCardItem>> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            return payService.getBankCardList()
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询随手买信息
     * merchantId
     * accountId
     * buySomethingCasuallyInfo
     */
    suspend fun buySomethingCasually(
        merchantId: String,
        buySomethingCasuallyInfo: String
    ): BuySomethingCasuallyResponse {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // The account id is read at call time and inside the try, so an exception from the
            // session store also comes back as an error response instead of propagating.
            val accountId = UserSessionStore.getAccountId()
            return payService.queryBuySomethingCasually(merchantId, accountId, buySomethingCasuallyInfo)
        } catch (e: Exception) {
            // This response is not a BaseBean, so instead of wrapping it in one, toErrorBean(e) is
            // called with the new response as its receiver, and apply returns that same filled
            // response.
            BuySomethingCasuallyResponse().apply {
                toErrorBean(e)
            }
        }
    }

    /**
     * 单品购物车
     */
    suspend fun addToCart(
        merchantId: String,
        skuId: String,
        amount: Int

    ): BaseBean<CartDataBean> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // The third argument is always the string "0", so only merchantId, skuId and amount
            // vary per call; amount is not checked here, so zero or negative values reach the
            // server as they are.
            payService.changeCartForPromotion(merchantId, skuId, "0", amount)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 一键签约申请
     */
    suspend fun applyOneKeySign(params: Map<String, String>): BaseBean<OneKeySignApply> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // Like bindCardWithNum, the map is sent without changes, so any required keys must be
            // filled in by the caller.
            return payService.oneKeySignApply(params)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询银行卡信息
     */
    suspend fun getBankCardInfo(@Field("cardNo") cardNo: String): BaseBean<BankCardInfo> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // The card number is sent as given, including any spaces or separators, because no
            // formatting is done here.
            return payService.queryBankCardInfo(cardNo)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取用户身份信息
     */
    suspend fun getIdentityInfo(): BaseBean<IdentityInfo> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            return payService.queryIdentityInfo()
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取我的财富列表
     */
    suspend fun getMyWealthList(): BaseBean<List<MyWealthItem>> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            return payService.queryMyWealthList()
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询一键签约银行
     */
    suspend fun getSignBank(): BaseBean<SignBankBean> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // The list of banks comes back inside a single SignBankBean, so callers read it from
            // that bean rather than from a list.
            return payService.queryOneKeySignBankList()
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询支付密码设置状态
     */
    suspend fun getJdpwInfo(): BaseBean<JDPWBean> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            return payService.queryPWSettingStatus()
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }


    /**
     * 获取验证码
     */
    suspend fun getVerifyCode(
        mobile: String,
        scene: String
    ): BaseBean<VerifyCodeBean> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // mobile and scene are passed by position and must stay in sendVerifyCode's parameter
            // order.
            return payService.sendVerifyCode(mobile, scene)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 设置支付密码
     */
    suspend fun setPayPassword(
        pwd: String,
        mobile: String,
        verifyCode: String
    ): BaseBean<Any> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // The password, phone number and code are forwarded as plain arguments with no local
            // checks, so any checks must happen in the caller or on the server.
            return payService.setPayPwd(pwd, mobile, verifyCode)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取预授信数据
     */
    suspend fun getPayNongData(creditChannel: Int): BaseBean<PayNongData> {
        return try {
            val payService = MerchantApi.getInstance2().retrofit.create(BankCardApi::class.java)
            // 第一个参数使用默认值
            return payService.xydPreApply(creditChannel = creditChannel)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

}
