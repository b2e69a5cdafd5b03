package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderListBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 订单相关API接口
 */
interface OrderApi {

    /**
     * 获取对账单订单列表
     */
    @FormUrlEncoded
    @POST("findOrders")
    suspend fun findOrders(@FieldMap map: Map<String, String>): BaseBean<CheckOrderListBean>?
}
