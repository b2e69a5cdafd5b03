/*
 * Wraps six gift-pool endpoints behind suspend functions. Each one builds a GiftPoolApi proxy from
 * the shared MerchantApi retrofit instance, passes the caller's parameter map through unchanged
 * and returns the response bean. Any exception thrown while creating the proxy or awaiting the
 * call is caught. It is handed, with a new BaseBean, to toErrorBean, and that result is returned
 * instead. Callers therefore get a BaseBean back rather than an exception. The class holds no
 * state, so the functions can be called in any order.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GiftSelectNormalResponse

import java.util.HashMap

class CommonApi {

    suspend fun deleteAutoGiveUp(params: HashMap<String, @JvmSuppressWildcards Any>): BaseBean<Any> {
        return try {
            // Retrofit's create builds a new proxy on every call, and nothing here caches it.
            val giftPoolAdBean = MerchantApi.instance.retrofit.create(GiftPoolApi::class.java)
            giftPoolAdBean.deleteAutoGiveUpFlag(params)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }

    }

    suspend fun getGiftSku(params: HashMap<String, @JvmSuppressWildcards Any>): BaseBean<GiftSelectNormalResponse> {
        return try {
            val giftPoolAdBean = MerchantApi.instance.retrofit.create(GiftPoolApi::class.java)
            giftPoolAdBean.getGiftSkuPool(params)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }

    }

    suspend fun addAutoGiveUp(params: HashMap<String, @JvmSuppressWildcards Any>): BaseBean<Any> {
        return try {
            val giftPoolAdBean = MerchantApi.instance.retrofit.create(GiftPoolApi::class.java)
            giftPoolAdBean.addAutoGiveUpFlag(params)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }


    }

    /**
     * Sends params through GiftPoolApi.cancelItemGiftPool and returns that bean unchanged.
     */
    suspend fun submitForm(params: HashMap<String, @JvmSuppressWildcards Any>): BaseBean<Any> {
        return try {
            val giftPoolAdBean = MerchantApi.instance.retrofit.create(GiftPoolApi::class.java)
            giftPoolAdBean.cancelItemGiftPool(params)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }

    }

    /**
     * Same pattern as above, forwarding params to selectItemGiftPool.
     */
    suspend fun selectItemGift(params: HashMap<String, @JvmSuppressWildcards Any>): BaseBean<Any> {
        return try {
            val commonAdapterApi = MerchantApi.instance.retrofit.create(GiftPoolApi::class.java)
            commonAdapterApi.selectItemGiftPool(params)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }
    }

    /**
     * Forwards params to changeGiftPool, with failures mapped through toErrorBean.
     */
    suspend fun changeGift(params: HashMap<String, @JvmSuppressWildcards Any>): BaseBean<Any> {
        return try {
            val commonAdapterApi = MerchantApi.instance.retrofit.create(GiftPoolApi::class.java)
            commonAdapterApi.changeGiftPool(params)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }

    }

}
