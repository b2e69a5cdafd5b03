/*
 * Holds one seckill session's timing, its product lists, and the jump link, title images and
 * background used to show it.
 */
package com.valrifen.bean.homesteady

/**
 * Only bgUrl and bgColor are non-null, so the constructor can't take null for them.
 */
data class SeckillInfo(
                       var status: Int,
                       var startDate: Long,
                       var endDate: Long,
                       var currentDate: Long,
                       var time: String?,
                       var products: List<SeckillProduct>?,
                       var list: List<SeckillProduct>?,
                       var jumpUrl: String?,
                       var jumpName: String?,
                       var mainTitleUrl: String?,
                       var subTitleUrl: String?,
                       var bgUrl: String,
                       var bgColor: String)
