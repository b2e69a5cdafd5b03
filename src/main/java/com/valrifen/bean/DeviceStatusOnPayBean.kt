package com.valrifen.bean

/**
 * 支付后设备状态的数据结构
 */
data class DeviceStatusOnPayBean(
   var deviceStatus:Int,//设备状态
   var switchStatus:Int, //开关状态
   )
