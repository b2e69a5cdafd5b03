/*
 * Pairs an agreement id with its version string, which defaults to empty.
 */
package com.valrifen.bean

data class PrivacyAgreementsBean(
        var agreementId: Int,
        var agreementVersion: String? = ""
)
