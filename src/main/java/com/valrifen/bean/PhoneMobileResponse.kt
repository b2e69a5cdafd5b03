/*
 * Holds a nullable mobile number, which defaults to an empty string when omitted.
 */
package com.valrifen.bean

data class PhoneMobileResponse(
    val mobile:String? = ""
)
