/*
 * Pairs a time string with a keyword list, serializable through Java serialization.
 */
package com.valrifen.bean

import java.io.Serializable

data class MoreHistoryBean(
        var dataTime: String?,
        var keywords: List<String>?) : Serializable
