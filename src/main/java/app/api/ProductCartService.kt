/*
 * Wraps CartTrialApi so that cart adds, hand-price discounts and product license checks return a
 * BaseBean whether the call succeeds or throws. Each method creates a CartTrialApi proxy from the
 * shared MerchantApi Retrofit instance and forwards its arguments unchanged. Any Exception is
 * caught and passed to toErrorBean on a new bean of the declared type. The catch does not cover
 * Errors, which still propagate.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckProductBean
import com.valrifen.bean.ListItemAddCardBean
import com.valrifen.bean.RowsPriceDiscount

// 商品-购物车 域
class ProductCartService {
    suspend fun addCartItem(
        skuId: String,
        quantity: String,
        orgId: String,
        productPrice: String,
        productType: Int,
        shopCode: String?,
        isThirdCompany: Int?,
        activityClassification: Int,
        smallBuyFreeShippingAmount: String?,
        freightAmount: String?,
    ): BaseBean<ListItemAddCardBean> {
        return try {
            // The ten arguments go through positionally, so their order must match addCartTrial's
            // parameters. The nullable shopCode, isThirdCompany, smallBuyFreeShippingAmount and
            // freightAmount are forwarded as they are, null included.
            MerchantApi.getInstance().retrofit.create(CartTrialApi::class.java).addCartTrial(
                skuId,
                quantity,
                orgId,
                productPrice,
                productType,
                shopCode,
                isThirdCompany,
                activityClassification,
                smallBuyFreeShippingAmount,
                freightAmount,
            )
        } catch (e: Exception) {
            BaseBean<ListItemAddCardBean>().toErrorBean(e)
        }
    }

    /**
     * Unlike addCartItem, this also takes freeShippingFlag and calls addCartTrialWithOperation,
     * which needs fourteen positional arguments.
     */
    suspend fun addCartItemWithFreeShipping(
        skuId: String,
        quantity: String,
        orgId: String,
        productPrice: String,
        productType: Int,
        freeShippingFlag: Boolean,
        shopCode: String?,
        isThirdCompany: Int?,
        activityClassification: Int,
        smallBuyFreeShippingAmount: String?,
        freightAmount: String?,
    ): BaseBean<ListItemAddCardBean> {
        return try {
            // The three empty strings fill positional arguments between productPrice and
            // productType. Keep this order matched to CartTrialApi.addCartTrialWithOperation.
            MerchantApi.getInstance().retrofit.create(CartTrialApi::class.java).addCartTrialWithOperation(
                skuId, quantity, orgId, productPrice, "", "", "",
                productType, freeShippingFlag, shopCode, isThirdCompany, activityClassification, smallBuyFreeShippingAmount, freightAmount
            )
        } catch (e: Exception) {
            BaseBean<ListItemAddCardBean>().toErrorBean(e)
        }
    }

    /**
     * skuIds is one String sent unchanged to getSatisfactoryInHandPrice.
     */
    suspend fun fetchPriceDiscounts(skuIds: String): BaseBean<List<RowsPriceDiscount>> {
        return try {
            // This call has no !!, unlike the calls in OrderDocumentService, so the result is
            // returned exactly as the API gives it.
            MerchantApi.getInstance().retrofit.create(CartTrialApi::class.java).getSatisfactoryInHandPrice(skuIds)
        } catch (e: Exception) {
            BaseBean<List<RowsPriceDiscount>>().toErrorBean(e)
        }
    }

    suspend fun fetchCheckProduct(csuId: String): BaseBean<CheckProductBean> {
        return try {
            // csuId is passed to checkProductLicense; any thrown Exception becomes a BaseBean of
            // CheckProductBean.
            MerchantApi.getInstance().retrofit.create(CartTrialApi::class.java).checkProductLicense(csuId)
        } catch (e: Exception) {
            BaseBean<CheckProductBean>().toErrorBean(e)
        }
    }
}
