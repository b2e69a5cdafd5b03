/*
 * Dialog image data; the four leading strings default to empty, while component fields and
 * trackData must be passed.
 */
package com.fenterio.bean

import com.valrifen.xyyreport.spm.TrackData

data class ImageDialogBean(
    val action: String = "",
    val imgUrl: String = "",
    val imageColor: String = "",
    //是否透明
    val isHyaline: String = "",
    val componentPosition: String?,
    val componentName: String?,
    val componentTitle: String?,
    val trackData: TrackData?
)
