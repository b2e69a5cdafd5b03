package com.valrifen.bean

import com.google.gson.annotations.SerializedName

/**
 * 京东PW设置状态与校验类型
 * @param pwSettingStatus PW设置状态，对应字段 state
 * @param deviceStatusOnPay 支付时的设备状态
 * @param checkType 功能判断：0-初始化，1-验证指纹
 */
data class JDPWBean(
    @SerializedName("state") val pwSettingStatus: Int,
    var deviceStatusOnPay: DeviceStatusOnPayBean?,
    var checkType: Int
)
