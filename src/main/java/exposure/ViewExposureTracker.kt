/*
 * Counts down a deadline for each view and calls onUpdate with the remaining milliseconds on the
 * main thread. track turns a duration into an absolute elapsedRealtime end time and adds the view
 * to the active set. A single coroutine loop then ticks every tickIntervalMs. The loop drops views
 * that fail canUpdate, are detached or hidden, or whose onUpdate returns false, and it ends once
 * no view is left. Both collections hold views weakly.
 */
package exposure

import android.os.SystemClock
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.WeakHashMap

/**
 * view 曝光检查器，支持对每个view设定时间，并指定是否需要被更新
 */
class ViewExposureTracker<T : View>(
    //定时时间间隔
    private val tickIntervalMs: Long,
    //判断view是否必须被更新?
    private val canUpdate: (T) -> Boolean,
    //更新方法，返回view是否需要继续被更新，false 会导致view不再被更新也不再记录至检查器中。
    //参数为剩余时间
    private val onUpdate: (T, Long) -> Boolean
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Remaining time is endTime minus now. For example, tracking 5000 ms at time 1000 stores 6000,
     * so a tick at 3500 reports 2500.
     */
    private val view2EndTime: WeakHashMap<T, Long> = WeakHashMap()
    private val views: MutableSet<T> = Collections.newSetFromMap(WeakHashMap())
    private var loadJob: Job? = null

    private fun startLoop() {
        // Prevents a second loop from being launched while one is still running.
        if (loadJob?.isActive == true) return
        loadJob = scope.launch {
            while (isActive) {
                tick()
                // The check runs after tick so the loop can stop itself once the last view has
                // dropped out. Clearing loadJob lets the next startLoop launch a fresh loop.
                if (views.isEmpty()) {
                    loadJob = null
                    break
                }
                delay(tickIntervalMs)
            }
        }
    }

    private fun stopIfIdle() {
        if (views.isEmpty()) {
            cancelLoop()
        }
    }

    private fun cancelLoop() {
        loadJob?.cancel()
        loadJob = null
    }

    private fun tick() {
        val now = SystemClock.elapsedRealtime()
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            val endTime = view2EndTime[view]
            // Detached or hidden views leave the active set but keep their end time, so resume can
            // continue them with the time they have left.
            if (endTime == null || !canUpdate(view) || !view.isAttachedToWindow || !view.isShown) {
                iterator.remove()
                continue
            }
            // remain can be zero or negative, and only onUpdate returning false stops the updates.
            val remain = endTime - now
            if (onUpdate(view, remain).not()) {
                iterator.remove()
                view2EndTime.remove(view)
            }
        }
    }

    /**
     * track [view]，并指定 [remainMs] 表示[view] 剩余可被更新的时间。
     */
    fun track(view: T, remainMs: Long) {
        // Tracking a view again replaces any earlier deadline.
        views.remove(view)
        view2EndTime.remove(view)
        // Such a view gets one onUpdate call with 0 and is not kept.
        if (!canUpdate(view) || remainMs <= 0) {
            onUpdate(view, 0L)
            stopIfIdle()
            return
        }
        view2EndTime[view] = SystemClock.elapsedRealtime() + remainMs
        val canResume = onUpdate(view, remainMs)
        // If the view is accepted but detached or hidden, its end time is stored but it is not
        // ticked until resume is called.
        if (canResume && view.isAttachedToWindow && view.isShown && canUpdate(view)) {
            views.add(view)
            startLoop()
        } else if (!canResume) {
            view2EndTime.remove(view)
            stopIfIdle()
        }
    }


    fun clear() {
        cancelLoop()
        views.clear()
        view2EndTime.clear()
    }

    fun resume(view: T) {
        // Works only for views that still have a stored end time, and it continues the original
        // deadline instead of restarting it.
        val endTime = view2EndTime[view] ?: return
        if (!canUpdate(view)) return
        val remain = endTime - SystemClock.elapsedRealtime()
        if (onUpdate(view, remain)) {
            views.add(view)
            startLoop()
        } else {
            views.remove(view)
            view2EndTime.remove(view)
            stopIfIdle()
        }

    }

    /**
     * Keeps the view's end time, so a later resume can continue the countdown.
     */
    fun remove(view: T) {
        views.remove(view)
        stopIfIdle()
    }

    /**
     * 立即更新
     */
    fun dismiss(view: T) {
        // Also drops the end time, so a later resume ignores this view.
        views.remove(view)
        view2EndTime.remove(view)
        onUpdate(view, 0)
        stopIfIdle()
    }
}
