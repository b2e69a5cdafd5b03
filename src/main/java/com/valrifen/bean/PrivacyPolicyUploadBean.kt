/*
 * Holds the privacy and service agreement ids and versions with mobile and check time, as mutable
 * fields defaulting to empty strings.
 */
package com.valrifen.bean

/**
 * Only operateType lacks a default, so every construction must supply it.
 */
data class PrivacyPolicyUploadBean(
        //隐私协议主键Id
        var privacyAgreementId: String? = "",
        //服务协议主键Id
        var userServiceAgreementId: String? = "",
        //隐私协议版本
        var privacyAgreementVersion: String? = "",
        //服务协议版本
        var userServiceAgreementVersion: String? = "",
        var mobile: String? = "",
        //检测时间
        var checkTime: String? = "",
        var operateType: Int
)
