/*
 * Extension keys for add-to-cart popup reporting. addExtensionForAddCartPopupWindow stores the
 * list item's spm/scm beans and its search/goods flags under these keys, and trackAddCartBtnClick
 * reads them back. The action keys hold the beans from the latest reported click.
 */
package com.valrifen.xyyreport.page.common.addCart

/**
 * @description 购物车添加弹窗打点常量
 */
object AddCartPopupWindowConstant {

    /** 商品列表item的spm参数 */
    const val EXTENSION_GOODS_LIST_ITEM_SPM = "goodsListItemSpm"

    /** 商品列表item的scm参数 */
    const val EXTENSION_GOODS_LIST_ITEM_SCM = "goodsListItemScm"

    /** 加购动作的spm/scm参数 */
    const val EXTENSION_ADD_CART_ACTION_ITEM_SPM = "addCartActionSpm"
    const val EXTENSION_ADD_CART_ACTION_ITEM_SCM = "addCartActionScm"

    /** 判断是商品组件还是搜索组件 */
    const val EXTENSION_GOODS_LIST_QT_IS_GOODS = "isGoods"
    const val EXTENSION_GOODS_LIST_QT_IS_SEARCH = "isSearch"
}
