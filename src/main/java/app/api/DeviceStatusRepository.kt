/*
 * Wraps two device calls on the merchant API. Each method creates the service on every call and
 * turns any exception into an error bean, so a failure comes back as a bean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeviceStatusOnPayBean
import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.utils.UserSessionStore

import retrofit2.http.FieldMap

class DeviceStatusRepository {
    suspend fun fetchDeviceStatus(): BaseBean<DeviceStatusOnPayBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(DeviceStatusApi::class.java)
            // The merchant id is read from the session store each time the call runs, not cached.
            val merchantId = UserSessionStore.getMerchantid()
            api.queryDeviceStatus(merchantId)
        } catch (e: Exception) {
            BaseBean<DeviceStatusOnPayBean>().toErrorBean(e)
        }
    }

    suspend fun queryDeviceStatusByTimestamp(@FieldMap params: Map<String, String>, timestamp: String): BaseBean<Any> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(DeviceStatusApi::class.java)
            // Forwards the params map and timestamp unchanged to addOrUpdateDevice; the reply body
            // is untyped.
            api.addOrUpdateDevice(params, timestamp)
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }
    }
}
