/*
 * Holds one tab bar entry from Gson-parsed JSON, reading the key "content" into tabContent.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class Tabbar(
        @SerializedName("content")
        var tabContent: TabContent?,
        val name: String? = null,
        val title: String? = null,
        val trackData: com.valrifen.xyyreport.spm.TrackData?
)
