/*
 * Form-encoded POST that returns an order's product detail list; each params entry, whose value
 * may be of any type, becomes one form field.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.OrderDetailProductListData
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description 订单详情数据接口
 **/
interface OrderDetailApi {

    @FormUrlEncoded
    @POST("order/queryProductDetailList")
    suspend fun queryProductDetailList(@FieldMap params: HashMap<String, Any>): BaseBean<OrderDetailProductListData>
}
