/*
 * Holds the capsule's advertisement items, which Gson reads from the JSON key "list".
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName

data class CapsuleContent(
    @SerializedName(value = "list")
    val capsuleAdvertisementList: List<CapsuleAdvertisementItemBean>? = null
)
