/*
 * Holds a selected position and an optional text as a mutable model entry. Equality and hashing
 * use both fields, so calling setSelectedPosition changes the hash of an entry already stored in a
 * hash-based collection.
 */
package com.valrifen.view

// 创建一个模型数据，记录选中的进度和文本
class AptitudeProgressEntry(private var selectedPosition: Int = 0, private var text: String?){

    constructor(text: String?) : this(0, text)

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getText(): String? {
        return text
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AptitudeProgressEntry) return false

        if (selectedPosition != other.selectedPosition) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedPosition.hashCode()
        // A null text adds 0 to the hash, which agrees with equals treating two null texts as
        // equal.
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AptitudeProgressEntry(selectedPosition=$selectedPosition, text=$text)"
    }

}
