/*
 * Pairs the nullable sqwtsSampleImageUrl string with a nullable list of
 * AptitudeAuthenticationLayoutDataItem entries.
 */
package com.valrifen.bean

data class AptitudeAuthenticationLayoutData(
        var sqwtsSampleImageUrl: String?,
        var list: List<AptitudeAuthenticationLayoutDataItem>?
)
