package com.valrifen.bean

/**
 * 推送弱提示、强提示通知显示次数
 */
data class PushNoticeConfigBean(
    val strongRemind: Int = 7,
    val weakRemind: Int = 1
)
