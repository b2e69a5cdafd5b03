/*
 * Mutable holder for an available amount and a tips text; both stay null until set.
 */
package com.valrifen.bean

class PingAnPayChannelTipsBean {
    var availableAmount: String? = null
    var tips: String? = null
}
