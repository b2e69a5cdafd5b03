/*
 * Tip attached to a tool entry: an integer type and non-null content.
 */
package com.valrifen.bean

data class UserToolsTipBean(
    var type: Int,
    var content: String
)
