/*
 * Carries one optional image-upload tip text, null when absent.
 */
package com.valrifen.bean.aftersales

class AfterSalesTips {

    /**
     * 上传图片提示
     */
    var tips: String? = null

}
