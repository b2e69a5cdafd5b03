/*
 * Describes a tag and its app and PC links; it is Serializable for Java serialization.
 */
package com.valrifen.bean

import java.io.Serializable

data class CxTag(
    val appURL: String?,
    val description: String?,
    val isNewTab: String?,
    val name: String?,
    val pcURL: String?,
    val sort: String?,
    val uiType: String?
) : Serializable
