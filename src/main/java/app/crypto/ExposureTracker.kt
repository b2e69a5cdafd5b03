/*
 * Reports, for each watched RecyclerView, the adapter positions that newly become mostly visible,
 * through that list's ResultCallback. watchExposure validates and binds a list as scroll and
 * attach listener; attaching registers an ExposureTarget keyed by the view's hashCode plus an
 * adapter observer, then posts a check to the main thread. A posted check runs only when every
 * registered list is scroll-idle, diffs currently exposed positions against each target's
 * alreadyExposureIndexList and reports the new ones. Scrolling prunes positions that left the
 * viewport, and detaching drops the target and its observer. incrementRefreshCount arms adapter
 * onChanged to reset and re-report exposures.
 */
package app.crypto

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R

object ExposureTracker : RecyclerView.OnScrollListener(), View.OnAttachStateChangeListener {

    /**
     * Keyed by the RecyclerView's hashCode; registering the same view again replaces its earlier
     * target and exposure history.
     */
    private val exposureTargets = mutableMapOf<Int, ExposureTarget>()
    /**
     * Checks are posted here, so they run later on the main thread, after the current callback
     * returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by all targets: each increment lets one onChanged from any observed adapter clear and
     * re-report exposures, and that onChanged consumes it.
     */
    private var refreshCount = 0

    /**
     * True only when no registered list is dragging or settling; with no targets it returns true.
     */
    private fun isAllScrollIdle(): Boolean {
        exposureTargets.values.forEach { target: ExposureTarget ->
            if (target.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return false
            }
        }
        return true
    }

    /**
     * Rejects null arguments and any layout manager that is not a LinearLayoutManager (subclasses
     * such as GridLayoutManager pass), because getVisibleItemIndexes casts to it.
     */
    private fun checkParams(recyclerView: RecyclerView?, exposureCallback: ResultCallback?): Boolean {
        if (recyclerView == null) {
            log("recyclerView为空")
            return false
        }
        if (exposureCallback == null) {
            log("exposureCallback为空")
            return false
        }
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            log("layoutManager必须为LinearLayoutManager")
            return false
        }
        return true
    }

    // An item counts as exposed when at least 80% of its area is visible.
    private fun isViewExposed(view: View): Boolean {
        val rect = Rect()
        // getLocalVisibleRect fills rect in the view's own coordinates and returns false when no
        // part of the view is visible.
        if (view.getLocalVisibleRect(rect)) {
            // Guards against empty or out-of-range rects before the area ratio is taken.
            if (rect.height() > 0 && rect.width() > 0 && rect.top >= 0 && rect.left >= 0 && view.height >= rect.top && view.width >= rect.left) {
                val visibleArea = rect.height() * rect.width()
                val totalArea = (view.height * view.width).toFloat()
                log("checkViewExposure visibleArea:$visibleArea totalArea:$totalArea")
                // Example: a 200x100 item showing 200x85 gives 17000/20000 = 0.85 and counts as
                // exposed; showing 200x75 gives 0.75 and does not.
                return !(visibleArea / totalArea < 0.8F)
            }
        }
        return false
    }

    /**
     * Skipped entirely while any list is scrolling; the later idle transition posts another check.
     */
    private fun checkAllExposures() {
        if (isAllScrollIdle()) {
            exposureTargets.values.forEach { target: ExposureTarget ->
                updateExposure(target)
            }
        }
    }

    /**
     * Diffs exposed positions against the stored set, then replaces it, so a position is reported
     * again only after leaving and re-entering. Example: stored [3,4,5], now [4,5,6] reports [6]
     * and stores [4,5,6].
     */
    private fun updateExposure(target: ExposureTarget) {
        val visibleItemIndexList = getVisibleItemIndexes(target.recyclerView)
        val exposureList = mutableListOf<Int>()
        visibleItemIndexList.forEach { index ->
            if (!target.alreadyExposureIndexList.contains(index)) {
                exposureList.add(index)
            }
        }

        // Replacing instead of appending drops positions that are no longer exposed.
        target.alreadyExposureIndexList.clear()
        target.alreadyExposureIndexList.addAll(visibleItemIndexList)
        // The callback is not invoked when nothing new appeared.
        if (exposureList.isNotEmpty()) {
            target.exposureCallback.onResult(exposureList)
        }
    }

    /**
     * Walks the layout manager's first-to-last visible range and keeps, in ascending order, the
     * positions whose view passes isViewExposed.
     */
    private fun getVisibleItemIndexes(recyclerView: RecyclerView): MutableList<Int> {
        val list = mutableListOf<Int>()
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // A bound is negative (NO_POSITION) when no item is visible, which yields an empty list.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return list
        }

        // Inclusive range: first 2 and last 5 check positions 2, 3, 4 and 5.
        for (index in firstVisibleItemPosition until lastVisibleItemPosition + 1) {
            val view = layoutManager.findViewByPosition(index)
            if (view == null) {
                continue
            }
            if (isViewExposed(view)) {
                list.add(index)
            }
        }
        return list
    }

    private fun bindExposure(recyclerView: RecyclerView, callback: ResultCallback) {
        // Removing first keeps repeated watchExposure calls from adding these listeners twice.
        recyclerView.removeOnAttachStateChangeListener(this)
        recyclerView.removeOnScrollListener(this)

        // Unregisters the observer from an earlier registration so the adapter stops notifying a
        // replaced target.
        val oldObserver = recyclerView.getTag(R.id.exposure_adapter_data_observer)
        if (oldObserver != null && oldObserver is RecyclerView.AdapterDataObserver) {
            try {
                recyclerView.adapter?.unregisterAdapterDataObserver(oldObserver)
            } catch (e: Exception) {
            }
        }

        // The callback is stored as a tag in both branches so onViewAttachedToWindow can register
        // the list on every later attach.
        if (recyclerView.isAttachedToWindow) {
            recyclerView.setTag(R.id.exposure_callback, callback)
            registerTarget(recyclerView, callback)
        } else {
            // Registration is deferred until the view is attached.
            recyclerView.setTag(R.id.exposure_callback, callback)
        }

        recyclerView.addOnAttachStateChangeListener(this)
        recyclerView.addOnScrollListener(this)
    }

    private fun registerTarget(recyclerView: RecyclerView, callback: ResultCallback) {
        // Each registration starts with empty exposure history, so all currently exposed positions
        // are reported again.
        val target = ExposureTarget(recyclerView = recyclerView, exposureCallback = callback)
        exposureTargets[recyclerView.hashCode()] = target
        try {
            val adapterDataObserver = ExposureAdapterObserver(target)
            // Registers only when an adapter is set; the observer is kept as a tag so detach or
            // rebinding can unregister it. Exceptions are swallowed, leaving the target registered
            // without an observer.
            recyclerView.adapter?.registerAdapterDataObserver(adapterDataObserver)
            recyclerView.setTag(R.id.exposure_adapter_data_observer, adapterDataObserver)
        } catch (e: Exception) {
        }
        scheduleExposureCheck()
    }

    private fun scheduleExposureCheck() {
        mainHandler.post {
            checkAllExposures()
        }
    }

    // No-op logger.
    private fun log(msg: String) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        log("onScrollStateChanged recyclerView:${recyclerView.hashCode()} newState:$newState")
        // Only the move to idle posts a check, and checkAllExposures still waits until every list
        // is idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scheduleExposureCheck()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Runs over every registered target, not just the list that scrolled; targets with no
        // exposures or not on a visible window are skipped.
        exposureTargets.values.forEach { target: ExposureTarget ->
            if (target.alreadyExposureIndexList.isEmpty() || target.recyclerView.windowVisibility != View.VISIBLE) {
                return@forEach
            }
            val globalRect = Rect()
            target.recyclerView.getGlobalVisibleRect(globalRect)
            log("onScrolled recyclerView:${recyclerView.hashCode()} top:${globalRect.top},left:${globalRect.left},right:${globalRect.right},bottom:${globalRect.bottom}")

            // Pruning runs only when the list's on-screen rect equals the one recorded at the
            // previous scroll event; a changed rect is just recorded.
            if (target.lastGlobalRect == null || target.lastGlobalRect != globalRect) {
                target.lastGlobalRect = globalRect
                return@forEach
            }
            target.lastGlobalRect = globalRect
            val visibleItemIndexList = getVisibleItemIndexes(target.recyclerView)
            log("visibleItemIndexList:${visibleItemIndexList.joinToString()}")
            log("alreadyExposureIndexList:${target.alreadyExposureIndexList.joinToString()}")
            // Forgets positions no longer exposed so they are reported again when they return;
            // nothing new is reported here.
            target.alreadyExposureIndexList.removeAll { index ->
                !visibleItemIndexList.contains(index)
            }
        }
    }

    /**
     * Fires on each attach and re-registers from the stored callback tag with fresh history.
     */
    override fun onViewAttachedToWindow(attachedView: View) {
        log("onViewAttachedToWindow:${attachedView.hashCode()}")
        if (attachedView is RecyclerView) {
            val callback = attachedView.getTag(R.id.exposure_callback)
            if (callback is ResultCallback) {
                registerTarget(attachedView, callback)
            }
        }
    }

    override fun onViewDetachedFromWindow(detachedView: View) {
        log("onViewDetachedFromWindow:${detachedView.hashCode()}")
        if (detachedView is RecyclerView) {
            // Removing the target stops reports for this list and keeps it out of the idle check.
            exposureTargets.remove(detachedView.hashCode())
            val observer = detachedView.getTag(R.id.exposure_adapter_data_observer)
            if (observer is RecyclerView.AdapterDataObserver) {
                try {
                    detachedView.adapter?.unregisterAdapterDataObserver(observer)
                } catch (e: Exception) {
                }
                detachedView.setTag(R.id.exposure_adapter_data_observer, null)
            }
        }
    }

    /**
     * Calling again for the same list replaces its callback.
     */
    fun watchExposure(recyclerView: RecyclerView?, exposureCallback: ResultCallback?) {
        if (checkParams(recyclerView = recyclerView, exposureCallback = exposureCallback)) {
            bindExposure(recyclerView = recyclerView!!, callback = exposureCallback!!)
        }
    }

    /**
     * Call before an adapter change whose onChanged should re-report every exposed position.
     */
    fun incrementRefreshCount() {
        refreshCount++
    }

    /**
     * Reacts only to onChanged, as sent by notifyDataSetChanged, not to item range notifications.
     */
    class ExposureAdapterObserver(private val target: ExposureTarget) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // An armed change resets history, reports every currently exposed position and
            // consumes one count; changes without a count are ignored.
            if (refreshCount > 0) {
                target.alreadyExposureIndexList.clear()
                log("guan adapterDataObserver onChanged")
                updateExposure(target)
                refreshCount--
            }
        }
    }
}
