package com.valrifen.xyyreport.page.commodity

/**
 * @description 商品的spm埋点常量
 */
object CommoditySpmConstant {

    /** 商品列表item相同规格品popupWindow扩展绑定sameSpecScmId */
    const val EXTENSION_GOODS_LIST_SAME_SPEC_SCM_ID = "sameSpecScmId"
}
