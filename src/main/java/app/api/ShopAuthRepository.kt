/*
 * Wraps the merchant shop calls: removing an associated shop, checking OCR and submission status,
 * adding shop info, paging login shop info and submitting OCR data. Each method creates the
 * service from RetrofitManager.getInstance2().retrofit at call time, runs the request and returns
 * its BaseBean. Any exception is caught and turned into a BaseBean of the same type by
 * toErrorBean, including a null response that reaches !!. Callers therefore inspect the bean
 * rather than catching.
 */
package app.api

import app.net.MerchantApi as RetrofitManager
import app.net.error.toErrorBean
import com.valrifen.bean.AddShopInfoBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CancelAssociatedPositionBean
import com.valrifen.bean.CheckOcrStatusBean
import com.valrifen.bean.CheckSubmitStatusBean
import com.valrifen.bean.SelectLoginShopInfoWithPage
import com.valrifen.bean.SubmitOcrBean

class ShopAuthRepository {

    suspend fun cancelAssociatedPosition(merchantId: String): BaseBean<CancelAssociatedPositionBean> =
        try {
            // MerchantApi here is the interface resolved in this package, not the manager, because
            // the import renames app.net.MerchantApi to RetrofitManager.
            RetrofitManager.getInstance2().retrofit.create(MerchantApi::class.java)
                .removeRelatedShop(merchantId = merchantId)!!
        } catch (e: Exception) {
            BaseBean<CancelAssociatedPositionBean>().toErrorBean(e)
        }

    suspend fun queryOcrStatus(dataKey: String, type: String): BaseBean<CheckOcrStatusBean> =
        try {
            RetrofitManager.getInstance2().retrofit.create(MerchantApi::class.java)
                .getBusinessAndGeneralData(dataKey, type)!!
        } catch (e: Exception) {
            BaseBean<CheckOcrStatusBean>().toErrorBean(e)
        }

    suspend fun querySubmitStatus(merchantId: String): BaseBean<CheckSubmitStatusBean> =
        try {
            RetrofitManager.getInstance2().retrofit.create(MerchantApi::class.java)
                .getMerchantStatus(merchantId = merchantId)!!
        } catch (e: Exception) {
            BaseBean<CheckSubmitStatusBean>().toErrorBean(e)
        }

    suspend fun addShopInfo(params: Map<String, String>): BaseBean<AddShopInfoBean> =
        try {
            RetrofitManager.getInstance2().retrofit.create(MerchantApi::class.java)
                .getBusinessInfo(params)!!
        } catch (e: Exception) {
            BaseBean<AddShopInfoBean>().toErrorBean(e)
        }

    suspend fun selectLoginShopInfoWithPage(
        pageNo: String,
        pageSize: String
    ): BaseBean<SelectLoginShopInfoWithPage> =
        try {
            // Only paging comes from the caller. The merchant id field and header are always sent
            // as empty strings.
            RetrofitManager.getInstance2().retrofit.create(MerchantApi::class.java)
                .getMerchantList(
                    pageNo = pageNo,
                    pageSize = pageSize,
                    merchantIdBody = "",
                    merchantId = ""
                )!!
        } catch (e: Exception) {
            BaseBean<SelectLoginShopInfoWithPage>().toErrorBean(e)
        }

    suspend fun submitOcr(params: Map<String, String>): BaseBean<SubmitOcrBean> =
        try {
            // As in addShopInfo, the caller's map is passed straight to the service, and no keys
            // are added here.
            RetrofitManager.getInstance2().retrofit.create(MerchantApi::class.java)
                .getOcrResult(params)!!
        } catch (e: Exception) {
            BaseBean<SubmitOcrBean>().toErrorBean(e)
        }
}
