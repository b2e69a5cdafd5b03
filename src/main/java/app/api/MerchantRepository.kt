/*
 * Wraps calls to a FinanceApi Retrofit service so that each suspend method returns a BaseBean,
 * whether the request succeeds or throws. Each method builds a FinanceApi proxy from
 * MerchantApi.getInstance().retrofit, awaits one endpoint and returns that endpoint's BaseBean
 * unchanged. On any Exception it returns a new empty BaseBean of the same type passed through
 * toErrorBean. The class keeps no fields, so its methods can be called in any order and from
 * separate coroutines.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.JDPrePay
import com.valrifen.bean.OrderStatusNumber
import com.valrifen.bean.PayNongData
import com.valrifen.bean.PingAnPrePay
import com.valrifen.bean.PushNoticeConfigBean
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.bean.UseToolsBean
import com.valrifen.business.order.bean.OrderFilterBean

class MerchantRepository {

    /**
     * sceneType is passed to getBoothData unchanged, with no merchant id.
     */
    suspend fun loadBoothData(sceneType: String): BaseBean<BoothData> {
        return try {
            // The proxy is created inside the try, so a failure in getInstance or create is caught
            // along with a failed request.
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            api.getBoothData(sceneType)
        } catch (e: Exception) {
            // Callers get the error as a BaseBean<BoothData> and never see the exception, so they
            // must inspect the bean rather than catch.
            BaseBean<BoothData>().toErrorBean(e)
        }
    }

    suspend fun getUseTools(merchantId: String): BaseBean<List<UseToolsBean>> {
        return try {
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            api.getCommonTools(merchantId)
        } catch (e: Exception) {
            BaseBean<List<UseToolsBean>>().toErrorBean(e)
        }
    }

    suspend fun getJdPrePay(merchantId: String): BaseBean<JDPrePay> {
        return try {
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            api.requestJdPrePay(merchantId)
        } catch (e: Exception) {
            BaseBean<JDPrePay>().toErrorBean(e)
        }
    }

    suspend fun getPayNong(merchantId: String): BaseBean<PayNongData> {
        return try {
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            // The endpoint behind getPayNong is requestAbchinaLoanPreApply, not a method named
            // after PayNong.
            api.requestAbchinaLoanPreApply(merchantId)
        } catch (e: Exception) {
            BaseBean<PayNongData>().toErrorBean(e)
        }
    }

    suspend fun getOrderStatusNumber(merchantId: String): BaseBean<OrderStatusNumber> {
        return try {
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            // Counts come from the server for this merchantId and are not changed or cached here.
            api.getOrderStatusNumber(merchantId)
        } catch (e: Exception) {
            BaseBean<OrderStatusNumber>().toErrorBean(e)
        }
    }

    suspend fun getPingAnPrePay(merchantId: String): BaseBean<PingAnPrePay> {
        return try {
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            api.requestPingAnPrePay(merchantId)
        } catch (e: Exception) {
            BaseBean<PingAnPrePay>().toErrorBean(e)
        }
    }


    suspend fun getShoppingGoldRecharge(merchantId: String): BaseBean<ShoppingGoldRechargeBean> {

        return try {
            val api = MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            // The recharge data comes from the getRechargeDiscount endpoint.
            api.getRechargeDiscount(merchantId)
        } catch (e: Exception) {

            BaseBean<ShoppingGoldRechargeBean>().toErrorBean(e)
        }
    }

    /**
     * Takes no arguments, so the config is requested without a merchant id.
     */
    suspend fun getPushNoticeConfig(): BaseBean<PushNoticeConfigBean> {
        return try {
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            api.getPushNoticeConfig()
        } catch (e: Exception) {
            BaseBean<PushNoticeConfigBean>().toErrorBean(e)
        }
    }
    suspend fun requestUrl(merchantId: String, url: String): BaseBean<String> {
        return try {
            val api = MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            // Sends both merchantId and url to loginJd and returns its String payload as is.
            api.loginJd(merchantId, url)
        } catch (e: Exception) {
            BaseBean<String>().toErrorBean(e)
        }
    }

    /**
     * The filter options are requested without any merchant or scene argument.
     */
    suspend fun getOrderFilters(): BaseBean<List<OrderFilterBean>> {
        return try {
            val api =
                MerchantApi.getInstance().retrofit.create(FinanceApi::class.java)
            api.getOrderFilterOptions()
        } catch (e: Exception) {
            BaseBean<List<OrderFilterBean>>().toErrorBean(e)
        }
    }
}
