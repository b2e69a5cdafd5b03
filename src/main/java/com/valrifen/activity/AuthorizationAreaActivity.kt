/*
 * Shows authorization lists in three tabs, each an AuthorizationListFragment given an
 * authorizationCategory argument. The categories are -1, 1 and 0 in tab order. The tabs are joined
 * to a SlidingTabLayout through a NoScrollViewPager, and the order-area text leads to
 * AgentOrderActivity.
 */
package com.valrifen.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.account.fragments.AuthorizationListFragment
import com.flyco.tablayout.SlidingTabLayout
import com.valrifen.R
import com.valrifen.adapter.FragmentTabPagerAdapter
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseFragment2
import com.valrifen.view.NoScrollViewPager

class AuthorizationAreaActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_authorization_area
    }

    override fun initData() {
        val pagers = ArrayList<BaseFragment2>()
        pagers.add(createFragment(-1))
        pagers.add(createFragment(1))
        pagers.add(createFragment(0))

        val pagerAdapter = FragmentTabPagerAdapter(supportFragmentManager,pagers)
        // With three pages, a limit of 3 keeps every tab's fragment alive while switching.
        findViewById<NoScrollViewPager>(R.id.nvp).offscreenPageLimit = 3
        findViewById<NoScrollViewPager>(R.id.nvp).adapter = pagerAdapter
        findViewById<NoScrollViewPager>(R.id.nvp).setScroll(false)
        findViewById<SlidingTabLayout>(R.id.stl).setViewPager(findViewById<NoScrollViewPager>(R.id.nvp))
        findViewById<SlidingTabLayout>(R.id.stl).setIndicatorWidthEqualTitleHalf(true)
        findViewById<TextView>(R.id.tv_order_area).setOnClickListener(this::onOrderAreaClick)
    }

    /**
     * The category reaches the fragment only through its arguments bundle, which is set before the
     * fragment is handed to the adapter.
     */
    private fun createFragment(authorizationCategory: Int) : BaseFragment2{
        val fragment = AuthorizationListFragment()
        val bundle = Bundle()
        bundle.putInt("authorizationCategory", authorizationCategory)
        fragment.arguments = bundle

        return fragment
    }

    private fun onOrderAreaClick(view: View) {
        // finish closes this screen, so going back from the order screen does not return here.
        gotoAtivity(AgentOrderActivity::class.java)
        finish()
    }
}
