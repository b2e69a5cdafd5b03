/*
 * Gson-mapped holder for streamer items, read from the JSON key "list".
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class StreamerContent(
    @SerializedName("list")
    var streamerItemList: List<StreamerItem>?
)
