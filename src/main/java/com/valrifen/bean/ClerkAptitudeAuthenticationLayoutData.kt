/*
 * Layout data made of a nullable title, link text and URL, plus a non-null image list.
 */
package com.valrifen.bean

data class ClerkAptitudeAuthenticationLayoutData(var title: String?, var clickableText: String?, var clickableTextUrl: String?, var imageList: List<String>)
