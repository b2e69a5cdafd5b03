/*
 * Describes one home tab by nullable strings for its name, link, page and component.
 */
package com.valrifen.bean.homesteady

import java.io.Serializable

/**
 * Implements Serializable, so Java serialization can write instances.
 */
data class HomeTabBean(
        var tabName:String?,
        var tabLink:String?,
        var sptype:String?,
        var sid:String?,
        var pageType:String?,
        var pageId: String?,
        var pageName: String?,
        var componentPosition:String?,
        var componentName:String?,
        var componentTitle:String?
):Serializable
