/*
 * Gathers the data behind coupon recommendations: frequently bought goods and shops, restocking
 * vouchers, claiming them, and recommended product search, all through RecommendVoucherApi. Every
 * method builds that service from MerchantApi's shared Retrofit client, suspends on a single
 * request, and returns a BaseBean. When a call throws an Exception, toErrorBean turns it into an
 * error bean, so the exception does not reach the caller.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OftenBuyGoodsResultBean
import com.valrifen.bean.OftenBuyShopResultBean
import com.valrifen.bean.RestockingVoucherData
import com.valrifen.bean.SearchResultOPBean

/**
 * @Description 推券模块的数据获取
 **/
class MallRepository {

    /***
     * 获取经常购买的商品
     */
    suspend fun getOftenBuyGoods(params :Map<String, String>): BaseBean<OftenBuyGoodsResultBean> {
        return try {
            // The params map is handed to the API unchanged, and this layer adds no keys of its
            // own.
            MerchantApi.getInstance().retrofit.create(RecommendVoucherApi::class.java).listFrequentlyBuyGoods(params)
        } catch (e: Exception) {
            BaseBean<OftenBuyGoodsResultBean>().toErrorBean(e)
        }
    }

    /***
     * 获取经常购买的店铺
     */
    suspend fun getOftenBuyShops(params : Map<String, String>): BaseBean<OftenBuyShopResultBean> {
        return try {
            MerchantApi.getInstance().retrofit.create(RecommendVoucherApi::class.java).listFrequentlyBuyShops(params)
        } catch (e: Exception) {
            BaseBean<OftenBuyShopResultBean>().toErrorBean(e)
        }
    }

    /**
     * 获取经营券
     */
    suspend fun getRestockingVoucher(): BaseBean<RestockingVoucherData> {
        return try {
            MerchantApi.getInstance().retrofit.create(RecommendVoucherApi::class.java).getRestockCoupon()
        } catch (e: Exception) {
            BaseBean<RestockingVoucherData>().toErrorBean(e)
        }
    }

    /**
     * 领取经营券
     */
    suspend fun getCouponVouchers(couponTemplateIds: String): BaseBean<RestockingVoucherData> {
        return try {
            // Claims vouchers with whatever couponTemplateIds string the caller built; the reply
            // has the same type as getRestockingVoucher.
            MerchantApi.getInstance().retrofit.create(RecommendVoucherApi::class.java).receiveRestockCoupon(couponTemplateIds)
        } catch (e: Exception) {
            BaseBean<RestockingVoucherData>().toErrorBean(e)
        }
    }

    /**
     * 搜索推荐商品
     */
    suspend fun searchProducts(params :Map<String, String>): BaseBean<SearchResultOPBean> {
        return try {
            // Unlike SearchResultRepository, this search goes through RecommendVoucherApi and
            // yields SearchResultOPBean.
            MerchantApi.getInstance().retrofit.create(RecommendVoucherApi::class.java).listRecommendProducts(params)
        } catch (e: Exception) {
            BaseBean<SearchResultOPBean>().toErrorBean(e)
        }
    }
}
