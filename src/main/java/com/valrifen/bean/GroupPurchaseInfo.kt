package com.valrifen.bean

data class GroupPurchaseInfo(
    var combinedDiscountSub: Double? = 0.0,
    var realPay: String? = "",
    var tips: String = "",
    var title: String = "",
    var mainProduct: RowsBeanCombinedExt,
    var subProducts: List<RowsBeanCombinedExt>,
    var combinedList: List<RowsBeanCombinedExt>? = null,
    val carouselTime: Int = 4, //轮播时长
    var errMsg: String? = null,
    var requestFlag: Boolean = false
)

/**
 * Readies a combined-purchase card: the main product is marked as such and each sub product is
 * bought with it, so it starts selected.
 */
fun initGroup(info: GroupPurchaseInfo?) {
    info ?: return
    info.mainProduct.isMainProduct = true
    info.subProducts.forEach {
        it.isMainProduct = false
        it.selectStatus = 1
    }
}

/**
 * One card per sub product, each the main product with that sub product.
 */
fun copyList(info: GroupPurchaseInfo?): GroupPurchaseInfoCopy {
    val copy = GroupPurchaseInfoCopy()
    info ?: return copy
    info.subProducts.forEach { sub ->
        copy.groupPurchaseInfos.add(info.copy(subProducts = listOf(sub), combinedList = listOf(info.mainProduct, sub)))
    }
    return copy
}

/**
 * Readies an add-on card: the main product is marked as such and the add-ons start unselected
 * until the user adds them.
 */
fun initAdditonal(info: GroupPurchaseInfo?) {
    info ?: return
    info.mainProduct.isMainProduct = true
    info.subProducts.forEach {
        it.isMainProduct = false
        it.selectStatus = 0
    }
}
