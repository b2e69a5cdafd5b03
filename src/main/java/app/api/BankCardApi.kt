/*
 * Retrofit endpoints for a merchant's bank cards, card signing, SMS codes, payment passwords, loan
 * pre-checks, wealth and identity lookups, and a cart promotion change. Each method is a suspend
 * function that posts form-encoded fields. Several methods default merchantId to
 * UserSessionStore.getMerchantid(), which is evaluated on every call that leaves the argument out,
 * so the session store must already hold the current merchant. Most replies are wrapped in
 * BaseBean; queryBuySomethingCasually instead returns BuySomethingCasuallyResponse directly.
 */
package app.api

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
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Form keys have to match the server exactly, so the spelling scence is kept in checkPayPwdV2, in
 * sendVerifyCode (whose parameter is named scene but is sent as scence) and in
 * changeCartForPromotion (scenceType). In xydPreApply and checkAbChinaLoan the defaulted
 * merchantId comes before a required parameter, so a caller can drop merchantId only by naming the
 * rest, as in xydPreApply(creditChannel = 1). checkAbChinaLoan sends orderNo as a URL query
 * parameter, while merchantId goes in the form body. The three signing calls take maps that the
 * caller builds, so this interface does not check their keys.
 */
interface BankCardApi {
    // 我的银行卡列表
    @FormUrlEncoded
    @POST("card/getMyCards")
    suspend fun getBankCardList(@Field("merchantId") merchantId: String = UserSessionStore.getMerchantid()): BaseBean<List<BankCardItem>>

    // 查询银行卡信息
    @FormUrlEncoded
    @POST("card/queryBankCardInfo")
    suspend fun queryBankCardInfo(@Field("cardNo") cardNo: String): BaseBean<BankCardInfo>

    // 获取银行卡一键签约支持的银行列表
    @FormUrlEncoded
    @POST("card/queryOneKeySignBanks")
    suspend fun queryOneKeySignBankList(@Field("merchantId") merchantId: String = UserSessionStore.getMerchantid()): BaseBean<SignBankBean>

    // 验证码校验
    @FormUrlEncoded
    @POST("card/checkVerifyCode")
    suspend fun checkVerifyCode(
            @Field("mobile") mobile: String,
            @Field("verifyCode") verifyCode: String
    ): BaseBean<Any>

    // 一键签约
    @FormUrlEncoded
    @POST("card/oneKeySignApply")
    suspend fun oneKeySignApply(@FieldMap params: Map<String, String>): BaseBean<OneKeySignApply>

    // 签约申请
    @FormUrlEncoded
    @POST("card/contractSignApply")
    suspend fun contractSignApply(@FieldMap params: Map<String, String>): BaseBean<BindCardWithNumInfo>

    // 签约确认
    @FormUrlEncoded
    @POST("card/contractSignConfirm")
    suspend fun contractSignConfirm(@FieldMap params: Map<String, String>): BaseBean<Any>

    // 校验支付密码
    @FormUrlEncoded
    @POST("checkPayPwd/V2")
    suspend fun checkPayPwdV2(
            @Field("pwd") pwd: String,
            @Field("scence") scence: String,
            @Field("orderId") orderId: String,
            @Field("orderNo") orderNo: String,
            @Field("tranNo") tranNo: String
    ): BaseBean<CheckPayPasswordBean>

    // 查询支付密码设置状态
    @FormUrlEncoded
    @POST("payPwd/queryState")
    suspend fun queryPWSettingStatus(@Field("merchantId") merchantId: String = UserSessionStore.getMerchantid()): BaseBean<JDPWBean>

    // 发送短信验证码
    @FormUrlEncoded
    @POST("sendVerifyCode")
    suspend fun sendVerifyCode(
            @Field("mobile") mobile: String,
            @Field("scence") scene: String
    ): BaseBean<VerifyCodeBean>

    // 设置支付密码
    @FormUrlEncoded
    @POST("setPayPwd")
    suspend fun setPayPwd(
            @Field("pwd") pwd: String,
            @Field("mobile") mobile: String,
            @Field("verifyCode") verifyCode: String
    ): BaseBean<Any>

    // 贷款预申请
    @FormUrlEncoded
    @POST("loan/preApply")
    suspend fun xydPreApply(
            @Field("merchantId") merchantId: String = UserSessionStore.getMerchantid(),
            @Field("creditChannel") creditChannel: Int
    ): BaseBean<PayNongData>

    // 校验农行贷款支付渠道
    @FormUrlEncoded
    @POST("abchinaLoan/paymentChannel/check")
    suspend fun checkAbChinaLoan(
            @Field("merchantId") merchantId: String = UserSessionStore.getMerchantid(),
            @Query("orderNo") orderNo: String
    ): BaseBean<PayNongCheckData>

    // 查询我的财富列表
    @FormUrlEncoded
    @POST("queryMyWealths")
    suspend fun queryMyWealthList(@Field("merchantId") merchantId: String = UserSessionStore.getMerchantid()): BaseBean<List<MyWealthItem>>

    // 查询商户身份信息
    @FormUrlEncoded
    @POST("queryIdentityInfo")
    suspend fun queryIdentityInfo(@Field("merchantId") merchantId: String = UserSessionStore.getMerchantid()): BaseBean<IdentityInfo>

    // 购买商品查询
    @FormUrlEncoded
    @POST("order/v1/buySomethingCasuallyQuery")
    suspend fun queryBuySomethingCasually(
            @Field("merchantId") merchantId: String,
            @Field("accountId") accountId: String,
            @Field("buySomethingCasuallyInfo") buySomethingCasuallyInfo: String
    ): BuySomethingCasuallyResponse

    // 变更购物详情
    @FormUrlEncoded
    @POST("changeCartForPromotion")
    suspend fun changeCartForPromotion(
            @Field("merchantId") merchantId: String,
            @Field("skuId") skuId: String,
            @Field("scenceType") scenceType: String,
            @Field("amount") amount: Int
    ): BaseBean<CartDataBean>


}
