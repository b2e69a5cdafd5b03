/*
 * Defers loadData until the activity is created and the page is visible to the user, or resumed
 * when shouldLoadOnResume returns true. The dataLoaded flag lets the load run at most once per
 * instance. onLazyLoad runs just before the load, and canLazyLoad can block it. The fragment
 * registers with the default EventBus when onDataReceived is called and unregisters in onDestroy.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

/**
 * 用于自定义 lazyLoad 触发条件
 */
abstract class LazyLoadFragment<VB: ViewBinding, VM: ViewModel>(bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB) : ViewCacheFragment<VB, VM>(bindingFactory) {

    /**
     * Set after the first load and never reset, so a later visibility change or resume does not
     * load again.
     */
    private var dataLoaded = false
    private var userVisible = false
    private var activityCreated = false

    abstract fun loadData()


    /**
     * 可以在这先刷新数据
     */
    protected open fun onLazyLoad() {}

    /**
     * 是否可以触发懒加载
     */
    open fun canLazyLoad(): Boolean {
        return true
    }

    /**
     * Example: setUserVisibleHint(true) before onActivityCreated does nothing here, because
     * activityCreated is false; onActivityCreated then finds userVisible true and loads.
     */
    private fun tryLoadOnVisible() {
        if (canLazyLoad() && activityCreated && userVisible && !dataLoaded) {
            onLazyLoad()
            loadData()
            dataLoaded = true
        }
    }

    /**
     * Ignores userVisible, so when shouldLoadOnResume is true, a page that is resumed but hidden
     * still loads.
     */
    private fun tryLoadOnResume() {
        if (canLazyLoad() && activityCreated && !dataLoaded) {
            onLazyLoad()
            loadData()
            dataLoaded = true
        }
    }

    protected open fun shouldLoadOnResume(): Boolean {
        return false
    }

    override fun onDataReceived(data: String?) {
        // The isRegistered check keeps EventBus from throwing on a second register when data
        // arrives more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCreated = true
        tryLoadOnVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldLoadOnResume()) {
            tryLoadOnResume()
        }
    }

    /**
     * Hiding the page sets userVisible to false but does not undo a load that has already run.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        tryLoadOnVisible()
    }
}
