/*
 * Shows a two-tab pager whose tabs have fixed titles and hold one MainOftenChildFragment each,
 * created with newInstance(false) for the first tab and newInstance(true) for the second.
 * onDataReceived builds the children, sets the adapter and calls setupTabs, which attaches a
 * TabLayoutMediator and the tab listeners. A touch listener on each tab view sets userScrolling
 * when the touch is released, and the selection listener reads and clears it, so only selections
 * made by touch are reported. currentFragment follows the selected tab and is what
 * findHostFragment returns.
 */
package app.restock

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.valrifen.adapter.MainOftenFragmentAdapter
import app.ui.binding.TabPagerBinding
import com.valrifen.home.MainOftenChildFragment
import com.valrifen.utils.RoutersUtils
import app.viewmodel.RestockingViewModel

class OftenBuyTabFragment : BindingFragment<TabPagerBinding, RestockingViewModel>(TabPagerBinding::inflate) {
    private val tabTitles = listOf("商品", "店铺")
    /**
     * onTabSelected indexes this list by tab position, so its order must match tabTitles and the
     * adapter.
     */
    val childFragments = mutableListOf<MainOftenChildFragment>()
    private var currentFragment: Fragment? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var userScrolling = false
    private val viewModelLazy = viewModels<RestockingViewModel>()
    override val viewModel: RestockingViewModel
        get() = viewModelLazy.value

    override fun shouldAdjustHeight(): Boolean = false

    override fun findHostFragment(): Fragment? = currentFragment

    override fun onDataReceived(data: String?) {
        binding.roundLayout.setOnClickListener { onSearchClick(it) }
        val producteFragment = MainOftenChildFragment().newInstance(false)
        val merchatsFragment = MainOftenChildFragment().newInstance(true)
        childFragments.add(producteFragment)
        childFragments.add(merchatsFragment)
        // The first tab is already selected when the tabs are attached, so it is set and visited
        // here rather than through the selection listener.
        currentFragment = producteFragment
        onTabVisited(0)
        binding.viewPager.adapter = MainOftenFragmentAdapter(requireActivity(), childFragments)
        setupTabs()
    }

    private fun setupTabs() {
        // An earlier mediator gets detach() before it is replaced, as onDestroyView also does.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            bindTabTitle(tab, position)
        }
        tabLayoutMediator?.attach()

        // Kept after the mediator setup. A null getTabAt(index) just skips that tab.
        bindTabTouchListeners()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val interceptStatus = userScrolling
                userScrolling = false
                // Only a tab picked by touch is reported, not one reached by swiping.
                if (interceptStatus) {
                    val position = tab.position
                    val titleIndex = tab.position
                    val title = if (titleIndex in 0..tabTitles.lastIndex) tabTitles[titleIndex] else ""
                    reportTopTabClick(position, title)
                }
                updateTabTypeface(tab, true)
                currentFragment = childFragments[tab.position]
                onTabVisited(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                userScrolling = false
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTypeface(tab, false)
            }
        })

        // Tab 0 is already selected when the listener is added and so gets no onTabSelected call,
        // which is why it is made bold here.
        binding.tabLayout.getTabAt(0)?.let { updateTabTypeface(it, true) }
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabTitles[position])
    }

    private fun bindTabTouchListeners() {
        for (index in tabTitles.indices) {
            binding.tabLayout.getTabAt(index)?.view?.setOnTouchListener { _, event -> onTabTouch(event) }
        }
    }

    /**
     * This listener runs before the tab view's own touch handling. Returning false leaves that
     * handling in place, so the tap still selects the tab, and the flag is already set when
     * onTabSelected reads it.
     */
    private fun onTabTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> userScrolling = true
            MotionEvent.ACTION_CANCEL -> userScrolling = false
        }
        return false
    }

    private fun updateTabTypeface(tab: TabLayout.Tab, selected: Boolean) {
        // Deferred with post so the change runs after the tab view finishes its current update.
        tab.view.post { applyTabTypeface(tab, selected) }
    }

    private fun applyTabTypeface(tab: TabLayout.Tab, selected: Boolean) {
        for (childIndex in 0 until tab.view.childCount) {
            val child = tab.view.getChildAt(childIndex)
            if (child is TextView) {
                // Style 1 is bold and 0 is normal, and a null typeface falls back to the default
                // family in that style.
                child.setTypeface(null, if (selected) 1 else 0)
            }
        }
    }

    override fun onDestroyView() {
        tabLayoutMediator?.detach()
        // Nulled so a later setupTabs finds no mediator to call detach() on.
        tabLayoutMediator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume: dark status bar text, with contentLayout set as the bar's
        // title view.
        val config = ImmersionBar.with(this, false)
        config.statusBarDarkFont(true)
        config.titleBar(binding.contentLayout)
        config.init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a change to shown triggers refreshHome.
        if (!hidden) refreshHome()
    }

    private fun onSearchClick(view: View) {
        reportSearchClick()
        RoutersUtils.open("ybmpage://searchproductop")
    }
}
