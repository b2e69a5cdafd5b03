package com.valrifen.bean

import java.io.Serializable

/**
 * 搜索页面标签bean
 * 不同的标签对应不同的uiType值
 */
data class Tag(val name: String, val uiType: Int, val value: Int) : Serializable
