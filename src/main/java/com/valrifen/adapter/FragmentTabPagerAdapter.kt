/*
 * Feeds a fixed list of BaseFragment2 pages to a FragmentPagerAdapter. The list order sets the
 * page order and the page count, and each fragment's title becomes its tab label.
 */
package com.valrifen.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valrifen.common.BaseFragment2

class FragmentTabPagerAdapter(private var fragmentManager: FragmentManager, private val fragments: List<BaseFragment2>) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = fragments[position].title

}
