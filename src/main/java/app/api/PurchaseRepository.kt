/*
 * Wraps the purchase amount and purchase list calls so that each returns a BaseBean even when the
 * request throws. Each call builds a PurchaseOrderApi proxy from the Retrofit instance of
 * MerchantApi.getInstance2(). Any caught Exception goes to toErrorBean together with an empty
 * BaseBean of the matching type, and toErrorBean's result is returned.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.PurchaseAmountBean
import com.valrifen.bean.PurchaseBean

/**
 * 采购数据仓库。
 *
 * 封装采购金额与采购列表接口调用，接口异常时返回统一的错误结构。
 */
class PurchaseRepository {

    /**
     * 查询指定年月的采购金额。
     */
    suspend fun getPurchaseAmount(year: String, month: String): BaseBean<PurchaseAmountBean> {
        return try {
            MerchantApi.getInstance2().retrofit
                .create(PurchaseOrderApi::class.java)
                .queryPurchaseAmount(year, month)
        } catch (e: Exception) {
            toErrorBean(BaseBean<PurchaseAmountBean>(), e)
        }
    }

    /**
     * 查询指定年月的采购列表（分页）。
     */
    suspend fun getPurchaseList(
        year: String,
        month: String,
        pageNum: String,
        pageSize: String,
    ): BaseBean<PurchaseBean> {
        // The page number and page size are passed on unchanged as strings, so the caller chooses
        // the paging values.
        return try {
            MerchantApi.getInstance2().retrofit
                .create(PurchaseOrderApi::class.java)
                .queryPurchaseShopList(year, month, pageNum, pageSize)
        } catch (e: Exception) {
            toErrorBean(BaseBean<PurchaseBean>(), e)
        }
    }
}
