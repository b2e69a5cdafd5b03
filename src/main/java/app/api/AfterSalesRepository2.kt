/*
 * Wraps the after-sales endpoints of AfterSalesApi for coroutine callers. Each suspend method gets
 * the Retrofit instance from the MerchantApi singleton, builds an AfterSalesApi proxy and returns
 * that endpoint's BaseBean unchanged. Any exception thrown while building the proxy or making the
 * call is caught and returned as a new BaseBean of the same type passed through toErrorBean, so
 * callers check the bean instead of handling exceptions. The class holds no state between calls.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.aftersales.AfterSalesDetailBean
import com.valrifen.bean.aftersales.AfterSalesDetailStatusBean
import retrofit2.http.Field

class AfterSalesRepository2 {
    suspend fun queryAfterSales(paramsMap: Map<String, String>): BaseBean<Any> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val api = retrofitService.create(AfterSalesApi::class.java)
            // paramsMap goes unchanged to saveAfterSalesOperate, and its untyped BaseBean<Any> is
            // returned.
            api.saveAfterSalesOperate(paramsMap)
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }
    }

    suspend fun getAfterSalesDetail(afterSalesNo: String): BaseBean<AfterSalesDetailBean> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val api = retrofitService.create(AfterSalesApi::class.java)
            api.getAfterSalesDetail(afterSalesNo)
        } catch (e: Exception) {
            BaseBean<AfterSalesDetailBean>().toErrorBean(e)
        }
    }

    suspend fun getAfterSalesDetailStatus(afterSalesNo: String): BaseBean<AfterSalesDetailStatusBean> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val api = retrofitService.create(AfterSalesApi::class.java)
            api.queryAfterSalesProcessState(afterSalesNo)
        } catch (e: Exception) {
            BaseBean<AfterSalesDetailStatusBean>().toErrorBean(e)
        }
    }

    suspend fun getImPackUrl(@Field("isThirdCompany") isThirdCompany: String): BaseBean<ImPackUrlBean> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val api = retrofitService.create(AfterSalesApi::class.java)
            // isThirdCompany is forwarded as-is to AfterSalesApi.getImPackUrl.
            api.getImPackUrl(isThirdCompany)
        } catch (e: Exception) {
            BaseBean<ImPackUrlBean>().toErrorBean(e)
        }
    }
}
