/*
 * Tag with a nullable code and message, plus mutable selection state.
 */
package com.valrifen.bean

class RelatedAptitudeTag(val code: String?, val msg: String?, private val status: Int, var isSelected: Boolean) {
    /**
     * Enabled only when the private status is exactly 1.
     */
    fun isEnable(): Boolean = status == 1
}
