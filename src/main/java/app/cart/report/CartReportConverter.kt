/*
 * Turns a CartBean response into a CartReportBean tree of shops, product groups and products, each
 * with a 1-based position. It also caches flattened views of the tree in CartReportDataUtil.
 * convert clears the cached lists and calls buildReportBean, which walks buildShops, then
 * buildProdGroups, then buildProds. It then fills the group list and product map and stores the
 * bean and the shop list. getInstance hands out one shared converter.
 */
package app.cart.report

import com.valrifen.bean.cart.CartBean
import com.valrifen.bean.cart.CartShopList
import com.valrifen.bean.cart.CartShoppingGroupFrontBean
import com.valrifen.bean.cart.CartSortedNewBean
import com.valrifen.xyyreport.page.cart.CartReportDataUtil
import com.valrifen.xyyreport.page.common.goods.CartReportBean
import com.valrifen.xyyreport.page.common.goods.CartReportProd
import com.valrifen.xyyreport.page.common.goods.CartReportProdGroup
import com.valrifen.xyyreport.page.common.goods.CartReportShop
import com.valrifen.xyyreport.spm.SpmUtil

/**转换购物车接口数据，整理成上报用的店铺、商品组、商品信息*/
class CartReportConverter {

    /**接口信息，初步整理成购物车上报对象*/
    private fun buildReportBean(
        cartData: CartBean?
    ): CartReportBean {
        // Shops of all companies go into one list in company order, so shop positions run across
        // companies. For example, companies with 2 and 3 shops give shop positions 1 to 5.
        val shopList = cartData
            ?.company
            ?.run {
                val list = mutableListOf<CartShopList>()
                forEach {
                    list.addAll(it.shop)
                }
                list
            }
        val cartReportCartList = shopList?.let {
            buildShops(it)
        }
        val cartReportData = CartReportBean(
            cartReportCartList = cartReportCartList
        )
        return cartReportData
    }

    /**店铺内的商品组，序号从1开始*/
    private fun buildProdGroups(prodGroupList: List<CartShoppingGroupFrontBean>?,
        parentIndex: Int, shopCode: String?): List<CartReportProdGroup>? {
        val cartReportProdGroupList = prodGroupList?.let {
            mutableListOf<CartReportProdGroup>().apply {
                // p + 1 is the group's position within its shop and is passed down so each product
                // records it.
                for (p in prodGroupList.indices) {
                    val prodGroup = prodGroupList[p]
                    val cartProdList: List<CartReportProd>? =
                        buildProds(prodGroup.sorted, parentIndex, p + 1, shopCode)
                    add(CartReportProdGroup(cartProdList, p + 1))
                }
            }
        }
        return cartReportProdGroupList
    }

    private fun buildProds(prods: List<CartSortedNewBean>?, parentIndex: Int,
        prodGroupIndex: Int, shopCode: String?): List<CartReportProd>? {
        val cartProdList = prods?.let {
            mutableListOf<CartReportProd>().apply {
                for (p in prods.indices) {
                    val cartItemBean = prods[p]
                    // Each product carries its shop position, group position and own 1-based
                    // position. For example, the second product of the first group in the third
                    // shop gets 3, 1, 2.
                    val reportProd = CartReportProd(
                        cartItemBean.item.name, shopCode, cartItemBean.item.shopName,
                        cartItemBean.item.id.toLong(), parentIndex, prodGroupIndex, p+1
                    )
                    add(reportProd)
                }
            }
        }
        return cartProdList
    }

    private fun buildShops(shopList: List<CartShopList>?): List<CartReportShop>? {
        val cartReportShopList = shopList?.let {
            mutableListOf<CartReportShop>().apply {
                for (s in shopList.indices) {
                    val shop = shopList[s]
                    val prodGroups = buildProdGroups(
                        shop.shoppingGroupFrontDtos,
                        s + 1, shop.originalShopCode
                    )
                    add(
                        CartReportShop(
                            prodGroups, shop.originalShopName, shop.originalShopCode, s + 1
                        )
                    )
                }
            }
        }
        return cartReportShopList
    }

    /**
     * 转换购物车数据，并把店铺、商品组、商品信息保存到CartReportDataUtil
     */
    fun convert(cartBean: CartBean?): CartReportBean {
        // Cached values are cleared first, so a cart without shops leaves the group list and
        // product map null instead of holding the previous cart's data. mScmId becomes null when
        // cartBean is null.
        CartReportDataUtil.apply {
            mCartReportShopList = null
            mCartReportProdGroupList = null
            mCartReportProdMap = null
            mScmId = cartBean?.scmId
        }
        val reportBean = buildReportBean(cartBean)

        //一维化
        reportBean.cartReportCartList?.let { shopList ->
            val shopGroups: MutableList<CartReportProdGroup> = mutableListOf()
            for (shop in shopList) {
                val prodGroups = shop.cartProdGroupList
                //购物车信息埋点店铺名特殊处理
                if (prodGroups != null) {
                    shop.mShopName = SpmUtil.checkReportSpmFormat(shop.mShopName)
                }
                shopGroups.addAll(prodGroups ?: emptyList())
            }
            CartReportDataUtil.mCartReportProdGroupList = shopGroups
            val prods: MutableList<CartReportProd> = mutableListOf()
            shopGroups.forEach {
                prods.addAll(it.cartProdGroupList ?: emptyList())
            }
            prods.forEach {
                CartReportDataUtil.apply {
                    // The map is created lazily, so it stays null when no product exists. Products
                    // with the same getProductId() replace earlier ones, and the last one wins.
                    if (mCartReportProdMap == null) {
                        mCartReportProdMap = mutableMapOf()
                    }
                    mCartReportProdMap!!.put(it.getProductId(), it)
                }
            }
        }
        // Both values are replaced on every call, even when the bean's shop list is null.
        CartReportDataUtil.apply {
            mCartData = reportBean
            mCartReportShopList = reportBean.cartReportCartList
        }
        return reportBean
    }

    /**
     * The converter is created on the first getInstance call and reused afterwards, so the !!
     * cannot fail once INSTANCE is assigned.
     */
    companion object {
        private var INSTANCE: CartReportConverter? = null
        fun getInstance(): CartReportConverter {
            return ensureInstance()!!
        }

        private fun ensureInstance(): CartReportConverter? {
            if (INSTANCE == null) {
                INSTANCE = CartReportConverter()
            }
            return INSTANCE
        }
    }
}
