/*
 * Declares one Retrofit suspend GET with no parameters that returns a
 * RebateVoucherStartActInfoBean wrapped in BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.RebateVoucherStartActInfoBean

import retrofit2.http.GET

internal interface RebateVoucherApi {

    @GET("marketing/rebateVoucher/consumption/startActInfo")
    suspend fun getStartActInfo(): BaseBean<RebateVoucherStartActInfoBean>
}
