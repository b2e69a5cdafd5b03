/*
 * Describes one agreement record. Its string fields default to empty, while id, agreementType,
 * createTime and isActive must always be supplied.
 */
package com.valrifen.bean

data class PrivacyPolicyBean(
        val agreementName: String? = "",
        val agreementType: Int,
        val clientType: String? = "",
        val createTime: Long,
        val id: Int,
        val isActive: Int,
        val lang: String? = "",
        val url: String? = "",
        val version: String? = ""
)
