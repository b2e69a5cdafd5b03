/*
 * Exposes payment-related server requests as suspend functions that return BaseBean results. Every
 * method follows the same path: it gets the MerchantApi instance, builds a PaymentApi2 proxy from
 * its retrofit, awaits one request and returns that bean. The class holds no fields, so calls
 * share no state here and need no set order. Each caught Exception comes back as a bean built by
 * toErrorBean, so callers check the bean instead.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.OpenRedEnvelopData
import com.valrifen.bean.PayDialogBean
import com.valrifen.bean.PayResultBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import com.valrifen.common.joinNonBlank
import com.fenterio.bean.RebateVoucherBean
import retrofit2.http.FieldMap

/**
 * Wraps PaymentApi2 calls so each returns a BaseBean instead of throwing. Any Exception from the
 * request becomes an empty bean of the matching type via toErrorBean, so callers check the bean
 * rather than catch.
 */
class OrderPaymentApi {

    suspend fun autoReceiveRebateVouchers(orderNo: String, merchantId: String): BaseBean<Unit?> =
        try {
            // Each call creates a PaymentApi2 proxy from MerchantApi's retrofit. Nothing is cached
            // here, so each request goes through whatever retrofit getInstance returns at that
            // moment.
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .autoReceiveRebateVouchers(orderNo, merchantId)
        } catch (e: Exception) {
            // The fallback is typed BaseBean<Unit?>, matching the success type, so callers handle
            // both outcomes through one return type.
            toErrorBean(BaseBean<Unit?>(), e)
        }

    /**
     * The caller's map goes unchanged to queryExhibitionPosition, and no keys are added or checked
     * here.
     */
    suspend fun queryExhibitionPosition(params: Map<String, String>): BaseBean<BoothData> =
        try {
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .queryExhibitionPosition(params)
        } catch (e: Exception) {
            toErrorBean(BaseBean<BoothData>(), e)
        }

    /**
     * orderNo and payCode pass straight through as two separate request arguments.
     */
    suspend fun fetchPayDialog(orderNo: String, payCode: String): BaseBean<PayDialogBean> =
        try {
            MerchantApi.getInstance().retrofit
                .create(PaymentApi2::class.java)
                .fetchPayDialog(orderNo, payCode)
        } catch (e: Exception) {
            toErrorBean(BaseBean<PayDialogBean>(), e)
        }

    /**
     * The request goes to PaymentApi2.listPayProducts with the given map, and its
     * SearchResultOPBean is returned as is.
     */
    suspend fun searchOftenBuyProducts(params: Map<String, String>): BaseBean<SearchResultOPBean> =
        try {
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .listPayProducts(params)
        } catch (e: Exception) {
            toErrorBean(BaseBean<SearchResultOPBean>(), e)
        }

    /**
     * The request goes to queryPay. The bean's data type is nullable PayResultBean, so callers
     * must handle null data as well as an error bean.
     */
    suspend fun updateAddressLogin(params: Map<String, String>): BaseBean<PayResultBean?> =
        try {
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .queryPay(params)
        } catch (e: Exception) {
            toErrorBean(BaseBean<PayResultBean?>(), e)
        }

    /**
     * Only the order number is sent, through queryConsumeRebateDetail.
     */
    suspend fun listConsumePayAwards(orderNo: String): BaseBean<PaymentConsumeRebateDetailBean> =
        try {
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .queryConsumeRebateDetail(orderNo)
        } catch (e: Exception) {
            toErrorBean(BaseBean<PaymentConsumeRebateDetailBean>(), e)
        }

    /**
     * The request goes to queryRebateVoucherTemplates with the given map and returns its
     * RebateVoucherBean.
     */
    suspend fun getRefundOrderTabNumber(params: Map<String, String>): BaseBean<RebateVoucherBean> =
        try {
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .queryRebateVoucherTemplates(params)
        } catch (e: Exception) {
            toErrorBean(BaseBean<RebateVoucherBean>(), e)
        }

    /**
     * The map is forwarded unchanged to PaymentApi2.openRedEnvelope.
     */
    suspend fun openRedEnvelope(@FieldMap map: Map<String, String>): BaseBean<OpenRedEnvelopData> =
        try {
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .openRedEnvelope(map)
        } catch (e: Exception) {
            toErrorBean(BaseBean<OpenRedEnvelopData>(), e)
        }

    suspend fun submitPaymentEvidence(
        orderId: String,
        merchantId: String,
        evidenceImages: ArrayList<String>
    ): BaseBean<Any?> {
        return try {
            // The image list is joined inside the try block. An exception thrown while building
            // this string is caught and also becomes an error bean instead of reaching the caller.
            val images = evidenceImages.joinNonBlank()
            MerchantApi.getInstance()
                .retrofit
                .create(PaymentApi2::class.java)
                .submitPaymentEvidence(orderId, merchantId, images)
        } catch (e: Exception) {
            // The fallback type is Any?, matching the untyped payload declared for this request.
            toErrorBean(BaseBean<Any?>(), e)
        }
    }

}
