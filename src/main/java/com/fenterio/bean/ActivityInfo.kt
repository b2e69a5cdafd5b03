package com.fenterio.bean

//首单立减
data class ActivityInfo(
    //活动类型 1：首单立减  2：兑换活动（手机号换券）  3：后续拓展
    var activityType :Int,
    var activityTypeDesc :String,//活动类型描述
    var activityContent :String//活动内容
)
