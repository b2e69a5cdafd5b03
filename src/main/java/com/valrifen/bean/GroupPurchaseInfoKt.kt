/*
 * Extension functions that split, tag and set up a GroupPurchaseInfo. copyList turns one info into
 * one info per sub-product, and copyNew builds each of these. handleTrackInfoForBottomPop writes
 * tracking fields onto every row. initAdditonal and initGroup set starting quantities from
 * activity start numbers, and initGroup also marks every product as selected.
 */
@file:JvmName("GroupPurchaseInfoKt")

package com.valrifen.bean

import app.util.JsonUtils

/**
 * Example: with three sub-products, the result holds three infos, each carrying only the
 * sub-product at its own index.
 */
fun GroupPurchaseInfo.copyList(): GroupPurchaseInfoCopy {
    val groupPurchaseInfoCopy: GroupPurchaseInfoCopy = GroupPurchaseInfoCopy()
    this.subProducts.forEachIndexed { index, _ ->
        groupPurchaseInfoCopy.groupPurchaseInfos.add(this.copyNew(index))
    }
    return groupPurchaseInfoCopy
}

/**
 * The main product goes through JSON serialize-then-parse, so each result gets its own object. The
 * chosen sub-product is the same shared reference, not a copy, and a null tips becomes an empty
 * string.
 */
fun GroupPurchaseInfo.copyNew(index: Int): GroupPurchaseInfo {
    return GroupPurchaseInfo(
        combinedDiscountSub,
        realPay,
        tips ?: "",
        title,
        JsonUtils.fromJson(
            JsonUtils.toJson(mainProduct),
            RowsBeanCombinedExt::class.java
        ),
        mutableListOf(subProducts[index]),
        combinedList?.map { it.copy() } as? MutableList<RowsBeanCombinedExt>,
        carouselTime,
        errMsg,
    )
}

//底部弹窗需要打点
fun GroupPurchaseInfo.handleTrackInfoForBottomPop(
    scmId: String?,
    qtListData: String?,
    searchRecPurchaseStrategyCode: String?
) {
    // A single lambda applies the same flags and values to the main, sub and combined rows, which
    // keeps them consistent.
    val handleFun: (RowsBean) -> Unit = {
        it.mIsFromBottomPop = true
        it.isSingleCombinationPurchase = true
        it.scmId = scmId
        it.qtListData = qtListData
        it.searchRecPurchaseStrategyCode = searchRecPurchaseStrategyCode
    }
    handleFun(mainProduct)
    subProducts.forEach {
        handleFun(it)
    }
    // A null combined list is skipped.
    combinedList?.forEach {
        handleFun(it)
    }
}

fun GroupPurchaseInfo.initAdditonal() {
    for (child in subProducts) {
        // Without actPt a child starts at zero; otherwise at skuStartNum, and the !! throws if
        // that value is null.
        if (child.actPt == null) {
            child.qty = 0
        } else {
            child.qty = child.actPt?.skuStartNum!!
        }
    }
}

/**
 * actPt takes precedence over actPgby, then zero; for example, a child having both uses actPt's
 * start number.
 */
fun GroupPurchaseInfo.initGroup() {
    for (child in subProducts) {
        when {
            child.actPt != null -> {
                child.qty = child.actPt?.skuStartNum!!
            }
            child.actPgby != null -> {
                // The !! throws if the conversion returns null.
                child.qty = child.actPgby?.skuStartNumToInt(0)!!
            }
            else -> {
                child.qty = 0
            }
        }
        //默认都是选中状态
        child.selectStatus = 1
    }
    //主商品默认是选中状态
    mainProduct.selectStatus = 1
    //主商品
    when {
        // The main product uses the same precedence as the sub-products.
        mainProduct.actPt != null -> {
            mainProduct.qty = mainProduct.actPt?.skuStartNum!!
        }
        mainProduct.actPgby != null -> {
            mainProduct.qty =
                mainProduct.actPgby?.skuStartNumToInt(0)!!
        }
        else -> {
            mainProduct.qty = 0
        }
    }
}
