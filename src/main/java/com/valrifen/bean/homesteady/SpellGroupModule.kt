package com.valrifen.bean.homesteady

/**
 * 大促拼团强运营位
 */
data class SpellGroupModule(
    var content: SpellGroupContent?
)
