/*
 * Base for filter list entries, carrying collapse settings and a related entry used for
 * collapsing.
 */
package com.valrifen.bean.searchfilter

import com.calvaria.app.bean.AbstractMutiItemEntity

open class FullSearchFilterBean : AbstractMutiItemEntity() {
    /**
     * 是否启用折叠功能
     */
    var enableCollapse: Boolean = false

    /**
     * 用于折叠功能关联的筛选项
     */
    var relativeSearchFilterBean: FullSearchFilterBean? = null
        private set

    /**
     * 用于折叠功能的最小数量，默认-1
     */
    var collapseMinCount: Int = -1

    /**
     * Neither the title nor the content subclass overrides this, so both also report type 0.
     */
    override fun getItemType(): Int {
        return 0
    }
}
