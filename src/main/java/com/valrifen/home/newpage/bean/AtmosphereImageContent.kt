package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * desc: 氛围图数据对象
 */
data class AtmosphereImageContent(
	@SerializedName("list") val atmosphereImageContentList: List<AtmosphereImageContentListBean>?,
)
