/*
 * Passes the given params map unchanged to HomeAlertApi.fetchHomeAlert and returns its BaseBean;
 * any exception becomes an error BaseBean built by toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAlertBean

class HomeAlertRepository {
    suspend fun fetchHomeAlert(params: Map<String, String>): BaseBean<HomeAlertBean> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val api = retrofitService.create(HomeAlertApi::class.java)
            api.fetchHomeAlert(params)
        } catch (e: Exception) {
            BaseBean<HomeAlertBean>().toErrorBean(e)
        }
    }
}
