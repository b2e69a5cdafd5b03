/*
 * Immutable value holder of ten non-null fields, nine Strings and one Int, with data-class
 * equality and copy.
 */
package com.valrifen.bean

data class WebcastLiveShareInfoBean(
    val roomId: String,
    val roomPicUrl: String,
    val webcastInstanceID: String,
    val branchId: String,
    val webcastStime: String,
    val webcastName: String,
    val webcastDesciption: String,
    val webcastStatus: Int,
    val webcastUrl: String,
    val instancePicUrl: String,
)
