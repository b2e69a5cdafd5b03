/*
 * Wraps one non-null share info bean in a field of the same name.
 */
package com.valrifen.bean

data class WebcastLiveShareInfo(
    val webcastLiveShareInfo: WebcastLiveShareInfoBean
)
