/*
 * Raw goods record that mappingData converts into AfterSalesLicenseGoods.
 */
package com.valrifen.bean.aftersales

data class AfterSalesLicenseGoodsTemp(
        val imageUrl: String?,
        val varietyNum: Int,   // 品种
        val productName: String?,
        val imaproductPricegeUrl: String?,
        val skuId: String?,
        val spec: String?)   {

    /**
     * Copies skuId, productName, spec and imageUrl across and starts both state flags false;
     * varietyNum and imaproductPricegeUrl are dropped.
     */
    fun mappingData(): AfterSalesLicenseGoods {
        return AfterSalesLicenseGoods(
                skuId,
                productName,
                spec,
                imageUrl,
                false,
                false
        )
    }
}
