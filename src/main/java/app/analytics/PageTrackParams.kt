/*
 * Pairs a page's report id with its module tag for tracking.
 */
package app.analytics

/**
 * 页面需要添加埋点标签
 */
data class PageTrackParams(
    val pageId: String, //页面上报id
    val module: String  //模块标识
) {
    override fun toString(): String = "NewTrackParams(pageId=$pageId, module=$module)"
}
