/*
 * Copies another bean's order fields onto this one.
 */
package com.valrifen.bean

fun RowsBeanCombinedExt.setOrderData(newBean: RowsBeanCombinedExt) {
    price = newBean.price
    costPrice = newBean.costPrice
    discount = newBean.discount
    selectStatus = newBean.selectStatus
    isMainProduct = newBean.isMainProduct
    // Goes through qty's setter, so newQty follows too.
    qty = newBean.qty
}
