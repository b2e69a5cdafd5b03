package app.track.spm

/**
 * moduleNo and positionNo are non-null Ints. Every String parameter may be null.
 */
interface SpmDetailListener {
    fun onModuleEvent(moduleName: String?, moduleNo: Int, moduleDesc: String?, remark: String?)

    fun onContentEvent(contentId: String?, name: String?)

    fun onPositionEvent(eventName: String?, positionNo: Int, module: String?, title: String?, storeName: String?)
}
