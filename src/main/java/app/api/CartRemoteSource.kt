/*
 * Wraps cart endpoints of CartApi in suspend functions that turn any thrown Exception into an
 * error BaseBean via toErrorBean, so callers check the returned bean instead of catching. Each
 * call builds a fresh CartApi proxy from the Retrofit instance held by
 * app.net.MerchantApi.getInstance2(), so nothing is kept between calls. Several wrapper names
 * differ from the CartApi method they call, so the body alone fixes which endpoint is hit.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.AbstractChangeCart
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.SettleBean
import com.valrifen.bean.cart.CartBean

class CartRemoteSource {
    // Created on every call, inside each request's try block
    private val cartApi: CartApi
        get() = MerchantApi.getInstance2().retrofit.create(CartApi:: class.java)

    /**
     * Forwards the ids string unchanged to batchCollectFavorites and passes its bean through as
     * is.
     */
    suspend fun removeCartItems(ids:String): BaseBean<EmptyBean>? {
        return try {
            cartApi.batchCollectFavorites(ids)
        } catch (e: Exception) {
            val bean = BaseBean<EmptyBean>().toErrorBean(e)
            bean
        }
    }

    suspend fun getCartChanges(paramMap: Map<String, String>): BaseBean<AbstractChangeCart>? {
        return try {
            cartApi.cancelAllItems(paramMap)
        } catch (e: Exception) {
            val bean = BaseBean<AbstractChangeCart>().toErrorBean( e)
            bean
        }
    }
    suspend fun getChangeCartInfo(paramMap: Map<String, String>): BaseBean<AbstractChangeCart>? {
        return try {
            cartApi.cancelItem(paramMap)
        } catch (e: Exception) {
            val bean = BaseBean<AbstractChangeCart>().toErrorBean( e)
            bean
        }
    }

    suspend fun getCartData(paramMap: Map<String, String>): BaseBean<CartDataBean>? {
        return try {
            // Copies paramMap into a new HashMap, so changeCart gets its own mutable map and
            // changes on either side do not reach the other.
            val hashMap = HashMap<String, String>(paramMap)
            cartApi.changeCart(hashMap)
        } catch (e: Exception) {
            val bean = BaseBean<CartDataBean>().toErrorBean( e)
            bean
        }
    }

    suspend fun getCart(merchantId:String): BaseBean<CartBean>? {
        return try {
            cartApi.getCart(merchantId)
        } catch (e: Exception) {
            val bean = BaseBean<CartBean>().toErrorBean( e)
            bean
        }
    }

    suspend fun updateCart(paramMap: Map<String, String>): BaseBean<EmptyBean>? {
        return try {
            cartApi.receiveVoucher(paramMap)
        } catch (e: Exception) {
            val bean = BaseBean<EmptyBean>().toErrorBean( e)
            bean
        }
    }

    suspend fun getSettlementInfo(paramMap: Map<String, String>): BaseBean<SettleBean>? {
        return try {
            cartApi.preSettle(paramMap)
        } catch (e: Exception) {
            val bean = BaseBean<SettleBean>().toErrorBean( e)
            bean
        }
    }

    /**
     * Arguments go to batchRemoveFromCart in the positional order merchantId, packageIds, ids;
     * swapping them changes which values are sent.
     */
    suspend fun cartRemoveCartPackageItems(merchantId:String,packageIds:String,ids:String): BaseBean<EmptyBean>? {
        return try {
            cartApi.batchRemoveFromCart(merchantId,packageIds,ids)
        } catch (e: Exception) {
            val bean = BaseBean<EmptyBean>().toErrorBean( e)
            bean
        }
    }


    suspend fun getCartChangeSummary(paramMap: Map<String, String>): BaseBean<AbstractChangeCart>? {
        return try {
            cartApi.selectAllItems(paramMap)
        } catch (e: Exception) {
            val bean = BaseBean<AbstractChangeCart>().toErrorBean( e)
            bean
        }
    }

    /**
     * Forwards to selectItem, while getCartChangeSummary forwards to selectAllItems; both return
     * the AbstractChangeCart result type.
     */
    suspend fun   checkCartChanges(paramMap: Map<String, String>): BaseBean<AbstractChangeCart>? {
        return try {
            cartApi.selectItem(paramMap)
        } catch (e: Exception) {
            val bean = BaseBean<AbstractChangeCart>().toErrorBean( e)
            bean
        }
    }
}
