package com.valrifen.bean

import android.widget.LinearLayout
import android.widget.TextView

/**
 * 字段映射结果
 * @param value 实际的值
 * @param container 对应的view
 * @param textView 对应的view
 */
data class FieldMapping(
        val value: String?,
        val container: LinearLayout,
        val textView: TextView
)
