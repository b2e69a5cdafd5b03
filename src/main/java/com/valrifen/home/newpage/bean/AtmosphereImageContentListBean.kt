package com.valrifen.home.newpage.bean

import com.valrifen.xyyreport.spm.TrackData

/**
 *
 * desc: 氛围图内置的列表数据
 */
data class AtmosphereImageContentListBean(
	/**图片链接*/
	val imgUrl: String?,
	/**优惠券id*/
	val activityId: String?,
	/**优惠券名称*/
	val activityName: String?,
	/**1为自定义链接类型， 2为优惠券*/
	val hrefType: String?,
	/**自定义链接*/
	val hrefUrl: String?,
	/**埋点相关*/
	val sptype: String?,
	val sid: String?,
	val trackData: TrackData?
)
