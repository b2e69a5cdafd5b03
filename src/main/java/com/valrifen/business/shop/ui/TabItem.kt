package com.valrifen.business.shop.ui

import n2.a_2

/**
 * A title-only tab; both icon getters return 0.
 */
class TabItem(private val title: String) : a_2 {

    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = 0
    override fun getTabUnselectedIcon(): Int = 0
}
