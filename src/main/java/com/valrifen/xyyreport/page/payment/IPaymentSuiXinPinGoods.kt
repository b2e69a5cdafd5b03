package com.valrifen.xyyreport.page.payment

/**
 * 提单页-随心拼-商品
 */
interface IPaymentSuiXinPinGoods {

    //-------------------------------spmScm参数-----------------------------------

    /**商品唯一id*/
    val productSkuSkuId: String?

    /**算法扩展参数*/
    val expId: String?

    /**推荐位标记scmId*/
    val scmId: String?

    /**随心拼位置标记scId*/
    val suiXinPinScmId: String?

    //-------------------------------详细参数-----------------------------------

    /**longSkuId*/
    val longSkuId: Long

    //查询该商品可拼购商品列表list（定义 qtsListData）
    val qtSkuData: String?

    /**该几条数据的名字，并置换成#的形式，如当前数据为“产品标题” #“产品标题2”, #“产品标题3”*/
    val suiXinPinQtListData: String?;

    /**随心拼专区：skuName 购物车：skuName*/
    val skuName: String?

    //随心拼专区：排序，从0开始 购物车：空
    val rank: String?
}
