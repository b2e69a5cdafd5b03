/*
 * Wraps a fixed title as a tab entry for the tab layout library, with no icon resources.
 */
package com.valrifen.business.shop.ui

import com.flyco.tablayout.listener.CustomTabEntity

class TabItem(private val title: String) : CustomTabEntity {

    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = 0
    override fun getTabUnselectedIcon(): Int = 0
}
