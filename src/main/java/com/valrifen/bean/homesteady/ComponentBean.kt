/*
 * Open base for page and component tracking fields; the page and component strings start empty,
 * while rank, sid, sptype and jgspid start null.
 */
package com.valrifen.bean.homesteady

open class ComponentBean {
    var pageType: String? = ""
    var pageId: String? = ""
    var pageName: String? = ""
    var componentPosition: String? = ""
    var componentName: String? = ""
    var componentTitle: String? = ""
    var rank: Int? = null
    var sid: String? = null
    var sptype: String? = null
    var jgspid: String? = null
}
