/*
 * Base fragment that passes its binding factory to ViewCacheFragment and adds click reporting plus
 * repeat-visit tracking for tabs. onTabVisited records each tab index in visibleTabs on its first
 * visit. A later visit to the same index calls refreshHome, which asks the subclass's
 * findHostFragment for a host and calls pv() only when that host is an OftenBuyChildFragment.
 */
package app.restock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.valrifen.home.OftenBuyChildFragment
import com.valrifen.xyyreport.page.mainFrequently.MainFrequentlyReport
import ui.base.ViewCacheFragment

abstract class BindingFragment<VB : ViewBinding, VM : ViewModel>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : ViewCacheFragment<VB, VM>(bindingFactory) {

    // 使用 visibleTabs 集合来跟踪用户到访的 Tab
    private val visibleTabs = mutableSetOf<Int>()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 上报当前搜索框点击
     */
    fun reportSearchClick() {
        // requireActivity throws if the fragment is not attached, so both report methods must be
        // called while attached.
        MainFrequentlyReport.trackSearchClick(requireActivity())
    }

    /**
     * 上报当前顶部TAB点击
     */

    fun reportTopTabClick(position: Int, tabName: String) {
        MainFrequentlyReport.trackTopTabClick(requireActivity(), position, tabName)
    }

    /**
     * Example: visits to tabs 0, 1, 0 add 0 and 1, and only the third call reaches refreshHome.
     */
    fun onTabVisited(tabIndex: Int) {
        if (visibleTabs.contains(tabIndex)) {
            refreshHome()
        } else {
            visibleTabs.add(tabIndex)
        }
    }

    abstract fun findHostFragment(): Fragment?
    fun refreshHome() {
        val fragment = findHostFragment()
        if (fragment != null) {
            if (fragment is OftenBuyChildFragment) {
                fragment.pv()
            }
        }
    }
}
