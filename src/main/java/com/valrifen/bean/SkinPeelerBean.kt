package com.valrifen.bean

/**
 * Omitting detail in the constructor gives false, which selects the channel-page skin logic.
 */
data class SkinPeelerBean(
    /**
     * true 商详页换皮逻辑 false 频道页换皮逻辑
     */
    val detail:Boolean=false
)
