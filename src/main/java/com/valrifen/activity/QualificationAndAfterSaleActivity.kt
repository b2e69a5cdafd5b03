/*
 * Shows a shop's qualification and delivery/after-sale information as swipeable tabs. initData
 * reads the shopCode and isSelf extras, builds a title list and a matching fragment list, and
 * binds them through FragmentAdapter to the ViewPager and SlidingTabLayout. When isSelf parses to
 * 1 the screen has two tabs, otherwise three, and every fragment receives the shop code in its
 * arguments.
 */
package com.valrifen.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.account.fragments.OpenAccountFragment
import app.account.fragments.QualificationBaseFragment
import app.account.fragments.ShopQualificationFragment
import app.account.fragments.ShopQualificationSelfRouteFragment
import app.analytics.AppTracker
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.fragments.ShopQualificationSelfFragment

/**
 * 店铺资质及配送售后
 */

@Router("qualificationandaftersale")
class QualificationAndAfterSaleActivity : BaseActivity() {

    override fun initData() {
        val shopCode: String? = intent.getStringExtra("shopCode")
        AppTracker.trackMapEvent("shopHome_licenseAfterSale", hashMapOf("page_name" to "资质/配送"))
        // isSelf arrives as a string; a missing value or one that is not an integer ends up null,
        // which selects the three-tab layout.
        val isSelf = try {
            intent.getStringExtra("isSelf")?.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Title order has to match the fragment order: "开户流程" is added whenever isSelf is not 1, as the
        // middle tab.
        val titleList = arrayListOf("资质信息")
        if (isSelf != 1) {
            titleList.add("开户流程")
        }
        titleList.add("配送售后")
        findViewById<SlidingTabLayout>(R.id.tabLayout).setTitles(titleList)
        // A missing shopCode is passed to the fragments as an empty string.
        val fragments = if (isSelf == 1) createSelfFragments(shopCode ?: "") else createFragments(shopCode ?: "")
        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.vp).adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById(R.id.vp))
        findViewById<SlidingTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            // Only reselecting the current tab is tracked, reporting the title at that position.
            override fun onTabReselect(position: Int) {
                AppTracker.trackMapEvent("shopHome_licenseAfterSale_Menu_Click", hashMapOf("shop_code" to shopCode, "text" to titleList[position]))
            }
        })
    }

    override fun getContentViewId() = R.layout.activity_qualification_andaftersale

    /**
     * Three fragments for the non-self case, in title order; each gets the code under "params" and
     * "orgId".
     */
    private fun createFragments(shopCode: String): List<Fragment> {
        return listOf(ShopQualificationSelfRouteFragment(),
                OpenAccountFragment(),
                ShopQualificationFragment()
        ).onEach {
            it.arguments = Bundle().apply {
                this.putString("params", shopCode)
                this.putString("orgId", shopCode)
            }
        }
    }

    /**
     * Two fragments for isSelf 1, matching the two titles; each gets the code under "params" and
     * "shopCode".
     */
    private fun createSelfFragments(shopCode: String): List<Fragment> {
        return listOf(ShopQualificationSelfFragment(),
                QualificationBaseFragment()
        ).onEach {
            it.arguments = Bundle().apply {
                this.putString("params", shopCode)
                this.putString("shopCode", shopCode)
            }
        }
    }

    /**
     * Serves the prebuilt fragments by position: the count comes from the list, and getItem
     * returns the same instance for a position each time it is asked.
     */
    @SuppressLint("WrongConstant")
    inner class FragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
