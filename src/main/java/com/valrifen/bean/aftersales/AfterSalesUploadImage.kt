/*
 * Wraps an optional list of image path strings, null when unset.
 */
package com.valrifen.bean.aftersales

class AfterSalesUploadImage {

    var imagePathList: List<String>? = null//图片路径列表

}
