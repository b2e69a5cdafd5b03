/*
 * Shows three account pages as tabs in a ViewPager driven by a SlidingTabLayout, with a back icon
 * that closes the screen. initData sets up the back icon and then calls initTabs, which builds the
 * fragments, gives two of them a tab index argument and binds the list to the pager with the
 * matching titles.
 */
package com.valrifen.activity

import app.account.fragments.ShopManagerFragment
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.fragments.AccountBasicInfoFragment
import com.valrifen.fragments.AccountManagerFragment

@Router("accountbasicinfo")
class AccountBasicInfoActivity : BaseActivity() {

    private var tabFragments: ArrayList<Fragment>? = null
    private var accountManagerFragment: Fragment? = null
    private var accountBasicInfoFragment: Fragment? = null
    /**
     * Titles are paired with fragments by position, so this order must match the order of the adds
     * below.
     */
    private val tabTitles = arrayOf("账号管理","关联店铺", "基本信息")

    //设置切换标题
    private fun initTabs() {
        tabFragments = ArrayList()
        accountManagerFragment = AccountManagerFragment()
        val setandAccountManager = Bundle()
        // The account manager page gets tab index 0, the basic info page gets 1, and the shop
        // manager page gets no arguments.
        setandAccountManager.putInt("extra_basic_info_tabIndex", 0)
        accountManagerFragment?.arguments = setandAccountManager
        val shopManagerFragment = ShopManagerFragment()
        accountBasicInfoFragment = AccountBasicInfoFragment()
        val basicInfo = Bundle()
        basicInfo.putInt("extra_basic_info_tabIndex", 1)
        accountBasicInfoFragment?.arguments = basicInfo
        // Adding in this order puts account manager first, shop manager second and basic info
        // third, matching tabTitles.
        tabFragments?.add(accountManagerFragment!!)
        tabFragments?.add(shopManagerFragment)
        tabFragments?.add(accountBasicInfoFragment!!)


        // The tab layout builds the pager's pages from tabFragments, using this activity as the
        // host.
        findViewById<SlidingTabLayout>(R.id.tabLayout)!!.setViewPager(
                findViewById<ViewPager>(R.id.viewPager), tabTitles, this, tabFragments)
    }




    override fun getContentViewId(): Int {
        return R.layout.layout_activity_account_basic_info
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            finish()
        }

        initTabs()
    }

}
