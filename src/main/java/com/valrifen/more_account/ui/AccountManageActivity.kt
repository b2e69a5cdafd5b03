/*
 * Hosts a two-page screen with a tab strip over a ViewPager2, where the first page lists accounts
 * and the second shows basic info. titles drives both the page count in AccountPagerAdapter and
 * each tab's label, and TabLayoutMediator links tabs to pages once attach is called.
 * TabStyleListener makes the selected tab's label larger and black and the deselected one smaller
 * and gray.
 */
package com.valrifen.more_account.ui

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.account.ui.AccountListFragment
import app.account.ui.AptitudeInfoFragment
import com.github.mzule.activityrouter.annotation.Router
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrifen.R

@Router("accountbasicinfo1")
class AccountManageActivity : FragmentActivity() {

    private val titles = listOf("账号管理", "基本信息")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_info)

        // The back button id comes from another library's R class rather than this app's.
        findViewById<View>(com.pingan.bank.kyb_sdk.R.id.iv_back).setOnClickListener {
            finish()
        }

        val viewPager = findViewById<ViewPager2>(R.id.vp)
        viewPager.adapter = AccountPagerAdapter(this)

        val tabLayout = findViewById<TabLayout>(R.id.tab)


        // Registering the listener before attach lets it style the tab that the mediator selects
        // while it fills the strip.
        tabLayout.addOnTabSelectedListener(TabStyleListener())
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.menu_main_tab)
            // The cast needs menu_main_tab to have a TextView as its root; TabStyleListener casts
            // the same view.
            val customTab = tab.customView as TextView

            customTab.text = titles[position]
        }.attach()
    }


    private inner class AccountPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        /**
         * Tabs and pages both count titles, so adding a title also needs a matching branch in
         * createFragment.
         */
        override fun getItemCount(): Int = titles.size

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> AccountListFragment()
                1 -> AptitudeInfoFragment()
                else -> AccountListFragment()
            }
        }
    }

    class TabStyleListener: TabLayout.OnTabSelectedListener {
        private fun applyTabStyle(tab: TabLayout.Tab?, textSizeSp: Float, textColor: Int) {
            val textView = tab?.customView as TextView
            // Sizes are given in sp, so they follow the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizeSp )
            textView.setTextColor(textColor)
        }

        /**
         * Reselecting leaves the style already applied on selection.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            applyTabStyle(tab, 16f, Color.BLACK)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            applyTabStyle(tab, 14f, Color.GRAY)
        }

    }

}
