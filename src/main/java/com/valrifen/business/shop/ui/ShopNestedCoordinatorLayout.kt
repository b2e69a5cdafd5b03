/*
 * Lets a CoordinatorLayout act both as a nested scrolling parent for an inner scrolling view and
 * as a nested scrolling child of an outer parent, so scroll and fling can be shared across three
 * levels. On pre-scroll, positive dy goes to the outer parent first and the rest goes to this
 * layout's behaviors. On scroll, the behaviors take their share first and any leftover is
 * forwarded outward. Starting, accepting and stopping an inner nested scroll also starts or stops
 * the outer one. All child-side calls go through one helper, and the three scratch arrays are
 * reused on every callback.
 */
package com.valrifen.business.shop.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * 店铺嵌套滚动容器。
 *
 * 自身作为 nested scrolling child，通过 NestedScrollingChildHelper 把未消费完的滚动和惯性继续分发给外层父布局。
 */
class ShopNestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild3 {

    /**
     * Holds the outer parent per scroll type and the enabled flag; every NestedScrollingChild3
     * override below delegates to it.
     */
    private val nestedScrollHelper = NestedScrollingChildHelper(this)
    /**
     * The consumed and unconsumed buffers are zeroed before each dispatch because the helper and
     * the parents add into them rather than overwrite.
     */
    private val consumedBuffer = IntArray(2)
    private val offsetBuffer = IntArray(2)
    private val unconsumedBuffer = IntArray(2)

    init {
        // Goes through the setNestedScrollingEnabled override, so the flag lands in the helper;
        // with it off, every dispatch through the helper returns false.
        isNestedScrollingEnabled = true
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Only positive dy is offered outward before the behaviors; for negative dy the outer
        // parent sees only the leftover in onNestedScroll.
        if (dy > 0) {
            consumedBuffer[0] = 0
            consumedBuffer[1] = 0
            if (dispatchNestedPreScroll(dx, dy, consumedBuffer, offsetBuffer, type)) {
                // Adds instead of assigning, because the caller's consumed array may already hold
                // amounts.
                consumed[0] += consumedBuffer[0]
                consumed[1] += consumedBuffer[1]
            }
        }
        // Example: dy = 30 and the outer parent takes 20, so remainDy = 10 goes to super; if the
        // behaviors take 10, consumed[1] ends at 30.
        val remainDx = dx - consumed[0]
        val remainDy = dy - consumed[1]
        if (remainDx != 0 || remainDy != 0) {
            unconsumedBuffer[0] = 0
            unconsumedBuffer[1] = 0
            // A separate zeroed buffer keeps super from overwriting what the outer parent already
            // took.
            super.onNestedPreScroll(target, remainDx, remainDy, unconsumedBuffer, type)
            consumed[0] += unconsumedBuffer[0]
            consumed[1] += unconsumedBuffer[1]
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Snapshot, so the part taken by the behaviors is the difference after super returns.
        val beforeDx = consumed[0]
        val beforeDy = consumed[1]
        super.onNestedScroll(
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        // Example: dyUnconsumed = 40 and the behaviors take 15, so 25 is forwarded outward and
        // dyConsumed + 15 is reported as consumed.
        val delegatedDx = dxUnconsumed - (consumed[0] - beforeDx)
        val delegatedDy = dyUnconsumed - (consumed[1] - beforeDy)
        if (delegatedDx == 0 && delegatedDy == 0) return

        consumedBuffer[0] = 0
        consumedBuffer[1] = 0
        dispatchNestedScroll(
            dxConsumed + (consumed[0] - beforeDx),
            dyConsumed + (consumed[1] - beforeDy),
            delegatedDx,
            delegatedDy,
            offsetBuffer,
            type,
            consumedBuffer
        )
        // The outer parent's share accumulates into the caller's array, so the inner child sees
        // the total used.
        consumed[0] += consumedBuffer[0]
        consumed[1] += consumedBuffer[1]
    }

    /**
     * The outer scroll starts for vertical axes before super is asked; returning true when either
     * side accepts keeps callbacks flowing even if no behavior wants the scroll.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val parentStarted = (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0 &&
            startNestedScroll(axes, type)
        return super.onStartNestedScroll(child, target, axes, type) || parentStarted
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes, type)
        if ((axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            // The helper returns true at once when a parent for this type already exists, so this
            // call does not start a second outer scroll.
            startNestedScroll(axes, type)
        }
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        // Runs after super for every stop, whatever the axis.
        stopNestedScroll(type)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Positive velocityY goes outward first; if the outer parent takes it, super is not asked.
        return (velocityY > 0 && dispatchNestedPreFling(velocityX, velocityY)) ||
            super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        val selfConsumed = super.onNestedFling(target, velocityX, velocityY, consumed)
        // The outer parent learns whether anyone already flung through the OR'ed consumed flag.
        return dispatchNestedFling(velocityX, velocityY, consumed || selfConsumed) || selfConsumed
    }

    /**
     * The single-argument overloads use the helper's touch type.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollHelper.hasNestedScrollingParent()
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        nestedScrollHelper.stopNestedScroll(type)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return nestedScrollHelper.hasNestedScrollingParent(type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return nestedScrollHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
        consumed: IntArray
    ) {
        nestedScrollHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type,
            consumed
        )
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.isNestedScrollingEnabled = enabled
    }
}
