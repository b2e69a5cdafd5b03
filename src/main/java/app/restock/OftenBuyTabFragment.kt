package app.restock

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.d_2
import com.gyf.immersionbar.i_2
import com.valrifen.adapter.MainOftenFragmentAdapter
import com.valrifen.databinding.FragmentMainOftenBinding
import com.valrifen.home.MainOftenChildFragment
import com.valrifen.utils.RoutersUtils
import app.viewmodel.RestockingViewModel

class OftenBuyTabFragment : BindingFragment<FragmentMainOftenBinding, RestockingViewModel>(FragmentMainOftenBinding::inflate) {
    /**
     * Order must match childFragments, because a tab position indexes both lists.
     */
    private val tabTitles = listOf("商品", "店铺")
    val childFragments = mutableListOf<MainOftenChildFragment>()
    private var currentFragment: Fragment? = null
    private var tabLayoutMediator: d_2? = null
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
        currentFragment = producteFragment
        onTabVisited(0)
        binding.viewPager.adapter = MainOftenFragmentAdapter(requireActivity(), childFragments)
        setupTabs()
    }

    private fun setupTabs() {
        // An earlier mediator gets b() before it is replaced, as onDestroyView also does.
        tabLayoutMediator?.b()
        tabLayoutMediator = d_2(binding.tabLayout, binding.viewPager, true) { tab, position ->
            bindTabTitle(tab, position)
        }
        tabLayoutMediator?.a()

        // Kept after the mediator setup. A null B(index) just skips that tab.
        bindTabTouchListeners()

        binding.tabLayout.h(object : TabLayout.d_2 {
            override fun b(tab: TabLayout.g_2) {
                val interceptStatus = userScrolling
                userScrolling = false
                // Only a tab picked by touch is reported, not one reached by swiping.
                if (interceptStatus) {
                    val position = tab.h()
                    val titleIndex = tab.h()
                    // An out-of-range index reports an empty title instead of throwing.
                    val title = if (titleIndex in 0..tabTitles.lastIndex) tabTitles[titleIndex] else ""
                    reportTopTabClick(position, title)
                }
                updateTabTypeface(tab, true)
                currentFragment = childFragments[tab.h()]
                onTabVisited(tab.h())
            }

            override fun a(tab: TabLayout.g_2) {
                // Cleared here too, so a touch ending in this callback does not make a later swipe
                // count as a tap.
                userScrolling = false
            }

            override fun c(tab: TabLayout.g_2) {
                updateTabTypeface(tab, false)
            }
        })

        // The listener is registered after setup, so the first tab's bold state is applied here
        // directly.
        binding.tabLayout.B(0)?.let { updateTabTypeface(it, true) }
    }

    private fun bindTabTitle(tab: TabLayout.g_2, position: Int) {
        tab.u(tabTitles[position])
    }

    private fun bindTabTouchListeners() {
        for (index in tabTitles.indices) {
            binding.tabLayout.B(index)?.i?.setOnTouchListener { _, event -> onTabTouch(event) }
        }
    }

    private fun onTabTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // An OnTouchListener runs before the view's own click handling, so the flag is set
            // before the selection callback reads it.
            MotionEvent.ACTION_UP -> userScrolling = true
            MotionEvent.ACTION_CANCEL -> userScrolling = false
        }
        // Not consumed, so the tab still handles the tap itself.
        return false
    }

    private fun updateTabTypeface(tab: TabLayout.g_2, selected: Boolean) {
        tab.i.post { applyTabTypeface(tab, selected) }
    }

    private fun applyTabTypeface(tab: TabLayout.g_2, selected: Boolean) {
        for (childIndex in 0 until tab.i.childCount) {
            val child = tab.i.getChildAt(childIndex)
            if (child is TextView) {
                // 1 and 0 are Typeface.BOLD and Typeface.NORMAL. The null family keeps the current
                // font.
                child.setTypeface(null, if (selected) 1 else 0)
            }
        }
    }

    override fun onDestroyView() {
        tabLayoutMediator?.b()
        // Nulled so a later setupTabs finds no mediator to call b() on.
        tabLayoutMediator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val config = i_2.w0(this, false)
        config.i0(true)
        config.m0(binding.contentLayout)
        config.F()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes each time the fragment becomes visible again, not when it is hidden.
        if (!hidden) refreshHome()
    }

    private fun onSearchClick(view: View) {
        reportSearchClick()
        RoutersUtils.openRoute("ybmpage://searchproductop")
    }
}
