package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeviceStatusOnPayBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 金融支付设备相关接口
 */
interface DeviceStatusApi {
    /**
     * 查询设备信息
     * @param merchantId 商家ID
     */
    @FormUrlEncoded
    @POST("card/device/query")
    suspend fun queryDeviceStatus(@Field("merchantId") merchantId: String): BaseBean<DeviceStatusOnPayBean>


    /**
     * 绑定设备
     * @param params 请求参数
     * @param timestamp 请求头中的时间戳
     */
    @FormUrlEncoded
    @POST("card/device/addOrUpdate")
    suspend fun addOrUpdateDevice(
        @FieldMap params: Map<String, String>,
        @Header("timestamp") timestamp: String
    ): BaseBean<Any>


}
