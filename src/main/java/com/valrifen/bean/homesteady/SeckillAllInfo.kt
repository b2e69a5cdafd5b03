/*
 * Mutable holder for a status, three Long timestamps and optional time text.
 */
package com.valrifen.bean.homesteady

data class SeckillAllInfo(
        var status: Int,
        var startDate: Long,//开始时间
        var endDate: Long,//结束时间
        var currentDate: Long,
        var time: String?

)
