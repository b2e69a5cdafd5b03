/*
 * Builds a paged tab screen where subclasses supply parallel arrays of titles and fragments. A
 * ViewPager shows the fragments through a state-saving child adapter, and a sliding tab strip is
 * bound to it with the titles. The first tab is reported once when the view is created, and each
 * later page selection reports the same tracking event with the selected tab's title.
 */
package app.account.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AppTracker
import com.flyco.tablayout.SlidingTabLayout
import com.valrifen.R

/**
 * 红包维度基类
 */
abstract class BaseTabFragment : Fragment() {
    abstract fun getTabTitles(): Array<String>

    abstract fun getTabFragments(): Array<Fragment>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = View.inflate(context, R.layout.base_tab_fragment, null)
        val vp = v.findViewById<ViewPager>(R.id.vp)
        val tab = v.findViewById<SlidingTabLayout>(R.id.slidingTabLayout)
        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // tabs does not recreate their fragments.
        vp.offscreenPageLimit = 3
        // childFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        vp.adapter = TabPagerAdapter(childFragmentManager)
        tab.setViewPager(vp, getTabTitles())
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //点击埋点
                reportMenuClick(position)
            }
        })
        //落地埋点
        AppTracker.trackMapEvent("action_Me_RedPacket_menu2", mapOf("name" to getTabTitles()[0]))
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun reportMenuClick(position: Int) {
        // Indexes the titles by page position, which matches because getCount is the titles' size.
        AppTracker.trackMapEvent("action_Me_RedPacket_menu2", mapOf("name" to getTabTitles()[position]))
    }

    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    inner class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 0) {
        override fun getCount() = getTabTitles().size

        /**
         * The fragments array must have the same length and order as getTabTitles, since the
         * titles alone fix the page count.
         */
        override fun getItem(position: Int) = getTabFragments()[position]
    }

}
