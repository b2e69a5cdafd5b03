/*
 * Suspend Retrofit calls for after-sales records keyed by an after-sales number: fetching the
 * detail and process state, saving an operation from a caller-built field map, and fetching an IM
 * pack URL. Every call here is a form-encoded POST.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.aftersales.AfterSalesDetailBean
import com.valrifen.bean.aftersales.AfterSalesDetailStatusBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AfterSalesApi {
    @FormUrlEncoded
    @POST("afterSales/detail")
    suspend fun getAfterSalesDetail(@Field("afterSalesNo") afterSalesNo: String): BaseBean<AfterSalesDetailBean>

    @FormUrlEncoded
    @POST("afterSales/queryProcessState")
    suspend fun queryAfterSalesProcessState(@Field("afterSalesNo") afterSalesNo: String): BaseBean<AfterSalesDetailStatusBean>

    /**
     * Each map entry becomes one form field, and the response payload is left untyped as Any.
     */
    @FormUrlEncoded
    @POST("afterSales/saveOperate")
    suspend fun saveAfterSalesOperate(@FieldMap paramsMap: Map<String, String>): BaseBean<Any>

    @FormUrlEncoded
    @POST("messageCenter/getIMPackUrl")
    suspend fun getImPackUrl(@Field("isThirdCompany") isThirdCompany: String): BaseBean<ImPackUrlBean>

}
