/*
 * Pairs the privacy policy and user service agreement, both non-null PrivacyPolicyBean values.
 */
package com.valrifen.bean

data class LoginAgreementBean(val privacyPolicy: PrivacyPolicyBean, val userServiceAgreement: PrivacyPolicyBean)
