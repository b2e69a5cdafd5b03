/*
 * Wraps merchant, shop, voucher, invoice, refund, qualification and login HTTP endpoints behind
 * suspend functions on one shared instance. Construction builds a single OkHttpClient with shared
 * interceptors and 30-second timeouts, then a Retrofit bound to that client and the configured
 * base URL. Each fetch method creates the matching service proxy from that Retrofit and calls one
 * endpoint. Exceptions thrown inside each call are caught and converted by toErrorBean into a
 * BaseBean, so callers check the returned bean rather than catching. The private constructor
 * leaves the companion accessors as the only way in, and all of them return the same object.
 */
package app.net

import app.api.AccountCancelApi
import app.api.AccountInfoApi
import app.api.FreightApi
import app.api.InvoiceApi
import app.api.LicenseAuditApi
import app.api.LoginApi2
import app.api.PriceDiscountApi
import app.api.QualificationApi
import app.api.RefundApi2
import app.api.RefundReasonApi
import app.api.ShopApi
import app.api.VoucherApi
import app.common.support.ErrorReportInterceptor
import app.common.support.MerchantIdInterceptor
import app.common.support.UserAgentInterceptor
import app.common.support.WafCheckInterceptor
import app.constant.ApiUrls
import app.net.error.toErrorBean
import com.tencent.bugly.network.BuglyListenerFactory
import com.calvaria.app.common.OkHttpManager
import com.valrifen.bean.AptitudeBasicInfoBean
import com.valrifen.bean.AptitudeXyyBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartVoucher
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.FreightTipBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.InvoiceListBaseBean
import com.valrifen.bean.Login
import com.valrifen.bean.OpenAccount
import com.valrifen.bean.RefundReason
import com.valrifen.bean.RowsPriceDiscount
import com.valrifen.bean.ServiceType
import com.valrifen.bean.ShopBasicInfoBean
import com.valrifen.bean.ShopTab
import com.fenterio.bean.ShopBaseInfo
import com.fenterio.bean.ShopListBean
import com.fenterio.bean.VoucherShopListTabBean
import network.params.BaseParamsInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

/**
 * 商家/资质/店铺/优惠券等网络接口集合
 * 统一持有 Retrofit 实例。
 */
class MerchantApi private constructor() {
    /**
     * Property initializers run in declaration order, so this must stay above retrofit. If it were
     * moved below, createHttpClient would read the field's default of 0, and OkHttp treats a 0
     * timeout as no timeout at all.
     */
    private val timeoutSeconds = 30
    /**
     * Built once per instance and exposed publicly. Every request from this class goes through
     * this Retrofit and shares its client's connection pool and interceptor chain.
     */
    val retrofit: Retrofit = createRetrofit(createHttpClient())

    // OkHttp 配置：补充通用拦截器和超时时间
    private fun createHttpClient(): OkHttpClient {
        // Application interceptors see the request in the order added, from MerchantIdInterceptor
        // to WafCheckInterceptor, and see the response in reverse order. They run once per call.
        // The network interceptor runs once per network attempt, so retries allowed by
        // retryOnConnectionFailure pass through it again. The connect, read and write limits are
        // separate, each 30 seconds.
        return OkHttpClient.Builder()
            .eventListenerFactory(BuglyListenerFactory.getInstance())
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(MerchantIdInterceptor())
            .addInterceptor(OkHttpManager.TimingInterceptor("new"))
            .addInterceptor(BaseParamsInterceptor())
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(ErrorReportInterceptor())
            .addInterceptor(WafCheckInterceptor())
            .addNetworkInterceptor(OkHttpManager.NetworkTimingInterceptor())
            .dns(OkHttpManager.SystemDns())
            .build()
    }

    // Retrofit 构建：设置基础地址、转换器与客户端
    private fun createRetrofit(client: OkHttpClient): Retrofit {
        // Retrofit.Builder rejects a base URL whose path does not end in a slash. If
        // ApiUrls.apiBaseUrl breaks that rule, building the singleton throws.
        return Retrofit.Builder()
            .baseUrl(ApiUrls.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory2.create())
            .client(client)
            .build()
    }

    /**
     * 获取IM跳转地址
     */
    suspend fun fetchImPackUrl(isThirdCompany: String): BaseBean<ImPackUrlBean> {
        // Every call below follows this pattern. Any Exception from the request or from parsing is
        // turned into a BaseBean by toErrorBean instead of being thrown, so callers handle failure
        // through the returned bean. Here a CancellationException is rethrown first.
        return try {
            // The non-null assertion turns a null body into a NullPointerException. The catch
            // below turns that into an error bean like any other failure.
            retrofit.create(ShopApi::class.java).getImPackUrl(isThirdCompany)!!
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 注销账号
     */
    suspend fun fetchMerchantEmpty(merchantId: String): BaseBean<EmptyBean> {
        return try {
            // Returns the service's BaseBean unchanged on success. Any exception, including
            // network or parse errors, becomes an error bean through toErrorBean.
            retrofit.create(AccountCancelApi::class.java).cancelAnAccount(merchantId)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * Despite the function name, this calls cancelDropAccount on AccountCancelApi. Its result
     * carries an EmptyBean payload.
     */
    suspend fun fetchMerchantStatus(merchantId: String): BaseBean<EmptyBean> {
        return try {
            retrofit.create(AccountCancelApi::class.java).cancelDropAccount(merchantId)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询注销账号状态
     */
    suspend fun fetchMerchantFlag(merchantId: String): BaseBean<Boolean> {
        return try {
            // The payload is a Boolean flag wrapped in BaseBean. On failure the error bean from
            // toErrorBean is returned instead.
            retrofit.create(AccountCancelApi::class.java).findCancelAnAccountStatus(merchantId)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取购物车优惠券
     */
    suspend fun fetchCartVoucher(merchantId: String, templateIds: String): BaseBean<CartVoucher> {
        return try {
            retrofit.create(VoucherApi::class.java).selectCartVoucher(merchantId, templateIds)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 按模板获取优惠券列表
     */
    suspend fun fetchCouponList(
        merchantId: String,
        templateIds: String
    ): BaseBean<List<CouponInfoBean>> {
        return try {
            retrofit.create(VoucherApi::class.java)
                .getMyVoucherListByTemplate(merchantId, templateIds)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询订单发票
     */
    suspend fun fetchInvoiceList(merchantId: String, orderId: String): BaseBean<InvoiceListBaseBean> {
        return try {
            // As in fetchImPackUrl, a null response is forced into an exception here so it reaches
            // the catch and becomes an error bean.
            retrofit.create(InvoiceApi::class.java).queryInvoice(merchantId, orderId)!!
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取退货须知
     */
    suspend fun fetchOrgName(orgId: String): BaseBean<String> {
        return try {
            // Calls getReturnNotice on FreightApi and returns its String payload, whatever the
            // function name suggests.
            retrofit.create(FreightApi::class.java).getReturnNotice(orgId)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取店铺基本信息
     */
    suspend fun fetchShopBasicInfo(
        merchantId: String,
        orgId: String,
        selectDeliveryAddress: Boolean
    ): BaseBean<ShopBasicInfoBean> {
        return try {
            // Forwards the selectDeliveryAddress flag unchanged to getPopCompanyDetail. The
            // non-null assertion sends a null response into the catch.
            retrofit.create(ShopApi::class.java)
                .getPopCompanyDetail(merchantId, orgId, selectDeliveryAddress)!!
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取企业资质
     */
    suspend fun fetchAptitudeXyy(originId: String): BaseBean<AptitudeXyyBean> {
        return try {
            retrofit.create(QualificationApi::class.java).fetchCorporationQualification(originId)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取价格折扣
     */
    suspend fun fetchPriceDiscounts(ids: String): BaseBean<List<RowsPriceDiscount>> {
        return try {
            // The ids string is passed through as one value. Any joining of several ids has to
            // happen in the caller.
            retrofit.create(PriceDiscountApi::class.java).getSatisfactoryPrices(ids)!!
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询退款原因
     */
    suspend fun fetchRefundReasons(
        orderNo: String,
        merchantId: String,
        refundOrderDetailList: String
    ): BaseBean<List<RefundReason>> {
        return try {
            retrofit.create(RefundReasonApi::class.java)
                .queryRefundReasons(orderNo, merchantId, refundOrderDetailList)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取运费信息
     */
    suspend fun fetchFreightTip(merchantId: String, shopCode: String): BaseBean<FreightTipBean> {
        return try {
            retrofit.create(FreightApi::class.java).queryFreight(merchantId, shopCode)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取店铺资质
     */
    suspend fun fetchAptitudeXyyByShop(merchantId: String, shopCode: String): BaseBean<AptitudeXyyBean> {
        return try {
            // Same payload type as fetchAptitudeXyy, but looked up by merchant and shop code
            // through fetchShopLicense instead of by origin id.
            retrofit.create(QualificationApi::class.java).fetchShopLicense(merchantId, shopCode)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    suspend fun fetchShopBaseInfo(merchantId: String, shopCode: String): BaseBean<ShopBaseInfo> {
        return try {
            // A null response becomes a NullPointerException here and is then reported as an error
            // bean.
            retrofit.create(ShopApi::class.java).getShopBaseInfo(merchantId, shopCode)!!
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 查询售后服务类型
     */
    suspend fun fetchServiceTypes(
        orderNo: String,
    ): BaseBean<List<ServiceType>> {
        return try {
            // Because generics are erased, this cast checks only the raw BaseBean type at runtime.
            // A mismatched payload type would surface later, when an element is read as
            // ServiceType.
            retrofit.create(RefundApi2::class.java).queryRefundAfterSales(orderNo) as BaseBean<List<ServiceType>>
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取开户信息
     */
    suspend fun fetchOpenAccount(merchantId: String, orgId: String): BaseBean<OpenAccount> {
        return try {
            retrofit.create(AccountInfoApi::class.java).getAccountInfo(merchantId, orgId)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取店铺标签
     */
    suspend fun fetchShopTabs(merchantId: String): BaseBean<List<ShopTab>> {
        return try {
            // Only the merchant id is sent. A null response is converted to an error bean through
            // the catch.
            retrofit.create(ShopApi::class.java).getFbpShopTabs(merchantId)!!
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取店铺列表
     */
    suspend fun fetchShopList(params: Map<String, String>): BaseBean<ShopListBean?> {
        return try {
            // The params map is forwarded as-is to getVoucherShopList. The cast, like the others
            // here, checks only the raw BaseBean type at runtime.
            retrofit.create(VoucherApi::class.java).getVoucherShopList(params) as BaseBean<ShopListBean?>
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取优惠券关联的店铺tab列表
     */
    suspend fun fetchVoucherShopListTab(
        merchantId: String,
        templateIds: String,
    ): BaseBean<VoucherShopListTabBean?> {
        return try {
            // Returns a nullable payload type, so a successful bean may still carry no tab data.
            retrofit.create(VoucherApi::class.java).getVoucherShopListTab(merchantId, templateIds) as BaseBean<VoucherShopListTabBean?>
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 账号密码登录
     */
    suspend fun login(
        name: String,
        password: String,
    ): BaseBean<Login?> {
        return try {
            // The name and password go to LoginApi2.login exactly as given. The returned Login
            // payload is typed as nullable.
            retrofit.create(LoginApi2::class.java).login(name, password) as BaseBean<Login?>
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 获取商户资质基本信息
     */
    suspend fun fetchAptitudeBasicInfo(merchantId: String): BaseBean<AptitudeBasicInfoBean> {
        return try {
            // Payload is AptitudeBasicInfoBean, looked up from LicenseAuditApi by merchant id
            // alone.
            retrofit.create(LicenseAuditApi::class.java)
                .getMerchantBasicInfo(merchantId)
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    /**
     * 发送发票邮件
     */
    suspend fun sendInvoiceEmail(
        merchantId: String,
        orderId: String,
        email: String,
    ): BaseBean<Any> {
        return try {
            // The email address is passed through unchanged. A null response is forced into an
            // exception and returned as an error bean.
            retrofit.create(InvoiceApi::class.java).sendInvoiceEmail(merchantId, orderId, email)!!
        } catch (e: Exception) {
            toErrorBean(BaseBean(), e)
        }
    }

    companion object {
        /**
         * Created eagerly when the companion is first initialized, which also builds the client
         * and Retrofit at that moment. Construction failures surface there.
         */
        private val INSTANCE = MerchantApi()

        /**
         * Returns the same object as getInstance and both properties below.
         */
        fun getInstance2(): MerchantApi = INSTANCE

        /**
         * This function compiles to getInstance() on the JVM, which is why the property below
         * needs a renamed getter.
         */
        fun getInstance(): MerchantApi = INSTANCE

        /**
         * Without this rename, the property's getter would also compile to getInstance() and clash
         * with the function above. Java callers use instance() instead.
         */
        @get:JvmName("instance")
        val instance: MerchantApi
            get() = INSTANCE

        /**
         * Renamed for the same reason, to avoid a JVM signature clash with getInstance2().
         */
        @get:JvmName("instance2")
        val instance2: MerchantApi
            get() = INSTANCE
    }
}
