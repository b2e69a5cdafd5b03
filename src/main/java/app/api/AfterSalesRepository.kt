/*
 * Fetches an order's after-sales guide and its outbound-document PDF URLs through
 * OrderDocumentApi, building that service from MerchantApi's shared Retrofit client on every call.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean

/**
 * @Description 售后
 **/
class AfterSalesRepository {

    /***
     * 获取售后指引
     * orgId: 机构 id
     * orderNo: 订单号
     */
    suspend fun getAfterSalesGuide(orderNo: String, orgId: String): BaseBean<String> {
        return try {
            MerchantApi.getInstance().retrofit.create(OrderDocumentApi::class.java).getAfterSalesGuide(orderNo, orgId)
        } catch (e: Exception) {
            // Any thrown Exception becomes an empty bean passed through toErrorBean, so callers
            // always get a bean back.
            BaseBean<String>().toErrorBean(e)
        }
    }

    /***
     * 出库单据
     */
    suspend fun getOutOrderPdfUrls(orderNo: String, formType: String, branchCode:String): BaseBean<List<String>> {
        return try {
            // formType is sent as the docType form field.
            MerchantApi.getInstance().retrofit.create(OrderDocumentApi::class.java).queryOutOrderPdfUrls(orderNo, formType, branchCode)
        } catch (e: Exception) {
            BaseBean<List<String>>().toErrorBean(e)
        }
    }
}
