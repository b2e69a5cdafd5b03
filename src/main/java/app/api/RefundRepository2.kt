/*
 * Wraps the after-sales endpoints of AfterSalesApi2 so that callers get a BaseBean rather than a
 * thrown Exception. Each method creates the service from MerchantApi's shared Retrofit instance on
 * every call and awaits the suspend request. On any Exception it returns a new empty bean passed
 * through toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FlowDataAnalysisSId
import com.valrifen.bean.RefundOrAfterSalesBean
import com.valrifen.bean.RefundOrAfterSalesCountBean
import com.valrifen.utils.UserSessionStore
import retrofit2.create
import retrofit2.http.FieldMap

/**
 * 退货退款相关请求
 */
class RefundRepository2 {
    /**
     * The merchant id is read from UserSessionStore at call time rather than passed in by the
     * caller.
     */
    suspend fun getFlowSid(): BaseBean<FlowDataAnalysisSId> = try {
        MerchantApi.getInstance().retrofit.create<AfterSalesApi2>()
            .getFlowSid(UserSessionStore.getMerchantid())
    } catch (e: Exception) {
        BaseBean<FlowDataAnalysisSId>().toErrorBean(e)
    }

    suspend fun getAfterSalesCounts(paramsMap: Map<String, String>): BaseBean<RefundOrAfterSalesCountBean> =
        try {
            // The !! turns a null response into a NullPointerException, which the catch below maps
            // to an error bean like any network failure.
            MerchantApi.getInstance().retrofit.create<AfterSalesApi2>().getAfterSalesCounts(paramsMap)!!
        } catch (e: Exception) {
            BaseBean<RefundOrAfterSalesCountBean>().toErrorBean(e)
        }

    suspend fun getAfterSalesList(paramsMap: Map<String, String>): BaseBean<RefundOrAfterSalesBean> =
        try {
            MerchantApi.getInstance().retrofit.create<AfterSalesApi2>().getAfterSalesList(paramsMap)!!
        } catch (e: Exception) {
            BaseBean<RefundOrAfterSalesBean>().toErrorBean(e)
        }

    suspend fun rebuyForOrder(@FieldMap paramsMap: Map<String, String>): BaseBean<Any> =
        try {
            MerchantApi.getInstance().retrofit.create<AfterSalesApi2>().rebuyForOrder(paramsMap)
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }

    suspend fun checkRefundIntervention(refundOrderNo: String, orderNo: String): BaseBean<String> =
        try {
            MerchantApi.getInstance().retrofit.create<AfterSalesApi2>().checkRefundIntervention(refundOrderNo, orderNo)!!
        } catch (e: Exception) {
            BaseBean<String>().toErrorBean(e)
        }
}
