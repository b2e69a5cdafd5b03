package com.valrifen.bean

import com.google.gson.annotations.SerializedName

/**
 * 我的财富
 */
data class MyWealthItem(val title: String?,

                        /**
                         * 提示
                         */
                        val tips: String?,

                        /**
                         * 该字段废弃了，直接根据 [state] 判断
                         */
                        @Deprecated("V12.0.06 delete pingAnCreditState", replaceWith = ReplaceWith("state"))
                        val pingAnCreditState: Int,

                        /**
                         * 跳转地址
                         */
                        val reqUrl: String? = "",

                        /**
                         * 类型，对应接口字段 itemType
                         */
                        @SerializedName("itemType")
                        val wealthItemType: Int,

                        val state: Int,
                        val accountState: Int)
