/*
 * Wraps a single nullable, mutable sid string.
 */
package com.valrifen.bean

data class FlowDataAnalysisSId(
    var sid:String?,
)
