/*
 * Wraps four after-sales calls on AfterSalesApi4 as suspend functions, creating the service from
 * the shared MerchantApi Retrofit instance on every call. Each method returns the server's
 * BaseBean. Any Exception is caught and passed to toErrorBean, which returns a BaseBean of the
 * same type, so callers inspect the returned bean instead of handling exceptions.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CompanyLicenseBean
import com.valrifen.bean.aftersales.AfterSalesLicenseGoodsTemp
import com.valrifen.bean.aftersales.AfterSalesNoBean
import com.valrifen.utils.UserSessionStore
import retrofit2.http.Field

class AfterSalesApi3 {

    /**
     * The merchant id is read from UserSessionStore at call time, so each request uses whatever
     * session is current.
     */
    suspend fun getCompanyLicense(): BaseBean<CompanyLicenseBean> = try {
        MerchantApi.getInstance().retrofit.create(AfterSalesApi4::class.java)
            .queryCredentialTypeByMerchant(UserSessionStore.getMerchantId())
    } catch (e: Exception) {
        BaseBean<CompanyLicenseBean>().toErrorBean(e)
    }

    suspend fun getCompanyLicenseByType(type: String): BaseBean<CompanyLicenseBean> = try {
        MerchantApi.getInstance().retrofit.create(AfterSalesApi4::class.java)
            .queryCredentialType(UserSessionStore.getMerchantId(), type)
    } catch (e: Exception) {
        BaseBean<CompanyLicenseBean>().toErrorBean(e)
    }

    suspend fun getAfterSalesLicenseGoods(
        @Field("orderNo") orderNo: String
    ): BaseBean<List<AfterSalesLicenseGoodsTemp>> = try {
        MerchantApi.getInstance().retrofit.create(AfterSalesApi4::class.java)
            .queryOrderDetailList(orderNo)
    } catch (e: Exception) {
        BaseBean<List<AfterSalesLicenseGoodsTemp>>().toErrorBean(e)
    }

    /**
     * The caller builds paramsMap in full, and it is forwarded unchanged to applyCredential.
     */
    suspend fun getAfterSalesNo(paramsMap: Map<String, String>): BaseBean<AfterSalesNoBean> = try {
        MerchantApi.getInstance().retrofit.create(AfterSalesApi4::class.java)
            .applyCredential(paramsMap)
    } catch (e: Exception) {
        BaseBean<AfterSalesNoBean>().toErrorBean(e)
    }
}
