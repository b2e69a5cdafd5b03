/*
 * A pull-to-refresh header for the SmartRefreshLayout library that shows one image view, swapped
 * according to the refresh cycle. onStateChanged picks the static pull or release image while the
 * user drags. onStartAnimator then plays the looping refreshing animation. onFinish stops that
 * loop and plays the finish animation before the header returns. The AnimationDrawable started in
 * onStartAnimator is kept in a field so onFinish can stop it. Drag, colour and initialisation
 * callbacks are left empty.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.valrifen.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class HomeSteadyHeader(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs), RefreshHeader {

    /**
     * Stays null until the first refresh starts; onFinish uses the safe call, so a finish without
     * a prior start skips the stop.
     */
    var animationDrawable: AnimationDrawable? = null

    init {
        inflate(context, R.layout.layout_steady_header, this)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this lookup runs
     * after the inflate above. Placed before the init block, findViewById would return null and
     * every image change would be skipped.
     */
    var tip: ImageView? = findViewById(R.id.iv_tip)

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move down together with the content while it is pulled.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    fun onPulling(percent: Float, offset: Int, height: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        tip?.setImageResource(R.drawable.anim_xm_refreshing)
        // The cast assumes the refreshing resource inflates to an AnimationDrawable; any other
        // drawable type makes it throw ClassCastException.
        animationDrawable = tip?.drawable as AnimationDrawable
        animationDrawable?.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The refreshing loop is stopped before the image is replaced. The returned delay keeps
        // the finish animation on screen.
        animationDrawable?.stop()
        tip?.setImageResource(R.drawable.anim_xm_refresh_finish)
        (tip?.drawable as AnimationDrawable).start()
        return 1000 // 延迟1000毫秒之后再弹回
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Any other state, such as Refreshing or RefreshFinish, leaves the image alone, because
        // onStartAnimator and onFinish set it for those phases.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> tip?.setImageResource(R.drawable.anim_xm_pull)
            RefreshState.ReleaseToRefresh -> tip?.setImageResource(R.drawable.anim_xm_release)
            else -> {
            }
        }
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        // Returning false leaves horizontal drags unhandled by this header.
        return false
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {

    }
}
