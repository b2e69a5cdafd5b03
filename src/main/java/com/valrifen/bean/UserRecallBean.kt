/*
 * Mutable pair of a show flag and an optional action string.
 */
package com.valrifen.bean

data class UserRecallBean(
    var isShow: Boolean,
    var action: String?
)
