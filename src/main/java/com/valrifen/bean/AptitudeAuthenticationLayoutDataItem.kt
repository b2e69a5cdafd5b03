/*
 * Describes one entry with a nullable name, licenseCode and list of image URL strings.
 */
package com.valrifen.bean

data class AptitudeAuthenticationLayoutDataItem(
        var name: String?,
        var licenseCode: String?,
        var listImgUrls: List<String>?
)
