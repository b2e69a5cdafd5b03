/*
 * Adds a page number and a page size, both nullable strings, to the feed component.
 */
package com.valrifen.bean.homesteady

//模块FEED
class FeedComponentBean : ComponentBean() {
    var pageNum: String? = null
    var pageSize: String? = null
}
