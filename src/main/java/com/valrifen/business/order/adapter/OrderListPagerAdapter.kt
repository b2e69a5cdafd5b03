package com.valrifen.business.order.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valrifen.business.order.ui.OrderListFragment

/**
 * One page per order status; a page's tab title is the name its OrderListFragment was made with.
 */
class OrderListPagerAdapter(fm: FragmentManager, private val fragments: List<OrderListFragment>) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = fragments[position].pageSource ?: ""
}
