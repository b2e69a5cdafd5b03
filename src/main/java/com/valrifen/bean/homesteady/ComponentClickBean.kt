/*
 * Unannotated holder for a component click; sid, jgspid, sptype and rank start null, and every
 * other field starts as an empty string.
 */
package com.valrifen.bean.homesteady

/**
 * 描述：组件点击
 */
class ComponentClickBean() {
    var sid: String? = null
    var jgspid: String? = null
    var sptype: String? = null
    var rank: Int? = null
    /**
     * 页面类型
     */
    var pageType: String? = ""

    var pageId: String? = ""

    var pageName: String? = ""

    var componentPosition: String? = ""

    var componentName: String? = ""

    var componentTitle: String? = ""

    var clickName: String? = ""

    var clickLink: String? = ""

}
