/*
 * Describes one fast-entry cell for a multi-type list: its type, text, action, icon and strategy,
 * its paging position, and tracking values.
 */
package com.valrifen.bean.homesteady

import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.xyyreport.spm.TrackData

data class FastEntryItem(
        var customizedType: Int,
        var entry: String?,
        var action: String?,
        var icon: String?, var strategyId: String?,
        var pageIndex: Int = 0,//当前第几个三行两页
        var pages: Int = 0,//所有三行Item两页总数
        var pageItemCount: Int = 0,//三行Item两页，每一页的Item数量
        var trackPageId: Int = 0,
        var trackModule: Int = 0,

        val sptype: String? = "",
        val sid: String? = "",
        val subModuleType: String? = "",
        val subModulePosition: String? = "",
        val subModuleName: String? = "",
        val trackData: TrackData? = null,

) : AbstractMutiItemEntity() {
    /**
     * No-argument form: customizedType is 0, the four strings are empty, and every later field
     * keeps its declared default.
     */
    constructor() : this(0, "", "", "", "")
}
