package com.valrifen.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.common.util.ConvertUtils
import kotlin.jvm.JvmStatic

/**
 * 购物车飞入动画辅助类。
 * 封装小球飞入购物车动画与角标抖动效果。
 */
object CartAnimationHelper {

    /**
     * 待播放的动画信息。
     *
     * @property width 飞行 View 宽度（px）
     * @property height 飞行 View 高度（px）
     * @property startX 起始 X 坐标（window 坐标系）
     * @property startY 起始 Y 坐标（window 坐标系）
     * @property createTime 创建时间戳，用于过滤 10s 超时残留动画
     */
    private data class PreparedAnimInfo(
        val width: Int,
        val height: Int,
        val startX: Float,
        val startY: Float,
        val createTime: Long
    )

    /**
     * This holds a single slot. Each prepare overwrites it, and playPendingAnim consumes it.
     */
    private var pendingAnim: PreparedAnimInfo? = null

    /**
     * 可能作为加购按钮源 View 的子 View id，按顺序查找。
     */
    private val TARGET_IDS = intArrayOf(
        R.id.icon,
        R.id.ivAddCard,
        R.id.ivCart,
        R.id.ivAddedCart,
        R.id.tvAddCart,
        R.id.linNormalCart,
        R.id.iv_add_cart
    )

    /**
     * 准备动画所需的视图位置信息，返回 [PreparedAnimInfo] 或 null（条件不成立时）。
     * 步骤：
     * 1. BaseYBMApp.getApp().getCurrActivity() 为 null → 返回 null
     * 2. findTargetView(sourceView) 为 null → 返回 null
     * 3. !targetView.isShown || width <= 0 || height <= 0 → 返回 null
     * 4. 计算飞行 View 像素尺寸（ConvertUtils.dp2px(15f)）和起始坐标
     * 5. activity.isFinishing → 返回 null
     * 6. 返回 PreparedAnimInfo(width, height, startX, startY, createTime)
     *
     * @param sourceView 加购点击处的原始 View，用于定位坐标参照
     * @return 可播放的 [PreparedAnimInfo]，条件不成立时返回 null
     */
    private fun prepareAnim(sourceView: View?): PreparedAnimInfo? {
        val activity = BaseYBMApp.getApp().currActivity ?: return null
        val targetView = findTargetView(sourceView) ?: return null
        if (!targetView.isShown || targetView.width <= 0 || targetView.height <= 0) {
            return null
        }
        // 飞行 View 尺寸固定 15dp；目标 View 仅用于坐标定位
        val size = ConvertUtils.dp2px(15f)
        val startLocation = IntArray(2)
        targetView.getLocationInWindow(startLocation)
        // Coordinates are computed first, but the result becomes null if the activity is
        // finishing.
        return PreparedAnimInfo(
            width = size,
            height = size,
            startX = startLocation[0] + targetView.width / 2f - size / 2f,
            startY = startLocation[1] + targetView.height / 2f - size / 2f,
            createTime = System.currentTimeMillis()
        ).takeIf { !activity.isFinishing }
    }

    /**
     * 查找作为动画起点的目标 View。
     * 步骤：
     * 1. 查找 sourceView 所在的 RecyclerView 直接子 View，找不到时使用 sourceView 本身
     * 2. 按 TARGET_IDS 顺序在其中查找，返回第一个可见且宽高大于 0 的 View
     * 3. 均无命中返回 null
     *
     * @param sourceView 原始点击 View
     * @return 命中的目标 View，找不到返回 null（调用方应跳过动画）
     */
    private fun findTargetView(sourceView: View?): View? {
        // Falls back to sourceView itself when no RecyclerView item is found within 12 levels.
        val startView = findRecyclerItemView(sourceView) ?: sourceView
        // TARGET_IDS order sets priority. The first match that is shown and has a non-zero size
        // wins.
        TARGET_IDS.forEach { id ->
            val target = startView?.findViewById<View>(id)
            if (target != null && target.isShown && target.width > 0 && target.height > 0) {
                return target
            }
        }
        return null
    }

    /**
     * 向上查找最近的 RecyclerView 直接子 View。
     * 步骤：
     * 1. 从 sourceView 出发，最多向上遍历 12 层 parent
     * 2. 当前节点的 parent 是 RecyclerView 时返回当前节点，这个节点就是 RecyclerView 的直接子 View
     * 3. 提前到达 parent 链末尾返回 null
     *
     * @param sourceView 原始点击 View，作为遍历起点
     * @return RecyclerView 的直接子 View；找不到返回 null
     */
    private fun findRecyclerItemView(sourceView: View?): View? {
        var current = sourceView
        // sourceView counts as the first of the 12 nodes checked.
        repeat(12) {
            val node = current ?: return null
            val parent = node.parent
            if (parent is RecyclerView) {
                return node
            }
            // The search ends when the parent is not a View, such as at the window root.
            current = parent as? View ?: return null
        }
        return null
    }

    /**
     * 基于 [PreparedAnimInfo] 在当前 Activity 窗口播放小球飞入购物车动画。
     * 步骤：
     * 1. currActivity 为 null → 跳过
     * 2. findViewById(R.id.ll_cart) 为 null 或 !isShown 或宽高 <= 0 → 跳过
     * 3. activity.window?.decorView 不是 ViewGroup → 跳过
     * 4. 创建 View(activity)，GradientDrawable 设 oval，背景色 #FF2121，LayoutParams = (width, height)
     * 5. addView 到 windowView，x = startX，y = startY
     * 6. 计算目标 endX/endY（购物车图标中心 - 小球一半尺寸）
     * 7. X/Y 同时平移到目标位置，duration=650ms，AccelerateInterpolator
     * 8. 结束后播放缩小淡出动画
     *
     * @param anim 由 [prepareAnim] 产出的有效坐标信息
     */
    private fun startFlyAnimation(anim: PreparedAnimInfo) {
        val activity = BaseYBMApp.getApp().currActivity ?: return
        val cartMall = activity.findViewById<View>(R.id.ll_cart)
        if (cartMall == null || !cartMall.isShown || cartMall.width <= 0 || cartMall.height <= 0) {
            return
        }
        // The ball is added to the decor view so it can fly over every other view in the window.
        val windowView = activity.window?.decorView as? ViewGroup ?: return
        val endLocation = IntArray(2)
        cartMall.getLocationInWindow(endLocation)
        val ballView = View(activity).apply {
            background = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.OVAL
                setColor(Color.parseColor("#FF2121"))
            }
        }.also {
            // The LayoutParams fix the ball size at anim.width × anim.height px.
            windowView.addView(it, ViewGroup.LayoutParams(anim.width, anim.height))
        }
        ballView.x = anim.startX
        ballView.y = anim.startY
        // The end point is the cart's centre minus half the ball size, so the ball lands centred
        // on the cart.
        val targetX = endLocation[0] + cartMall.width / 2f - anim.width / 2f
        val targetY = endLocation[1] + cartMall.height / 2f - anim.height / 2f

        val animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(ballView, View.X, anim.startX, targetX),
                ObjectAnimator.ofFloat(ballView, View.Y, anim.startY, targetY)
            )
            duration = 650L
            interpolator = AccelerateInterpolator()
        }
        // Chain order: fly, then shrink and fade, then the cart shakes.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                playDisappearAnimation(ballView, windowView, cartMall)
            }
        })
        animatorSet.start()
    }

    /**
     * 小球抵达购物车后缩小并淡出，结束时从窗口移除小球并让购物车图标抖动。
     *
     * @param ballView 飞行的小球
     * @param windowView 小球所在的窗口根布局
     * @param cartView 购物车图标
     */
    private fun playDisappearAnimation(ballView: View, windowView: ViewGroup, cartView: View) {
        val animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(ballView, View.SCALE_X, 1f, 0.15f),
                ObjectAnimator.ofFloat(ballView, View.SCALE_Y, 1f, 0.15f),
                ObjectAnimator.ofFloat(ballView, View.ALPHA, 1f, 0f)
            )
            duration = 120L
            interpolator = AccelerateDecelerateInterpolator()
        }
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The ball is removed from the window only when the fade finishes.
                windowView.removeView(ballView)
                shakeView(cartView)
            }
        })
        animatorSet.start()
    }

    /**
     * 重置 scaleX/Y 为 1f 后播放缩放抖动，结束时恢复原始缩放。
     *
     * @param view 购物车角标等需要抖动反馈的目标视图
     */
    private fun shakeView(view: View) {
        // Cancels any ViewPropertyAnimator and resets the scale, so repeated shakes start from 1f.
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
        val shakeAnimator = android.animation.AnimatorSet().apply {
            // Keyframes 1 → 1.2 → 0.6 → 1 over 450 ms with linear timing give about 150 ms per
            // segment.
            playTogether(
                android.animation.ObjectAnimator.ofFloat(
                    view, android.view.View.SCALE_X, 1f, 1.2f, 0.6f, 1f
                ),
                android.animation.ObjectAnimator.ofFloat(
                    view, android.view.View.SCALE_Y, 1f, 1.2f, 0.6f, 1f
                )
            )
            duration = 450L
            interpolator = android.view.animation.LinearInterpolator()
        }
        shakeAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // Forces scale back to exactly 1f on end.
                view.scaleX = 1f
                view.scaleY = 1f
            }
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
        shakeAnimator.start()
    }

    // ========== 公共入口 ==========

    /**
     * 准备飞入动画：提前采集起始坐标并存入 pendingAnim。每次调用覆盖上次（仅保留最近一份）。
     *
     * @param sourceView 加购点击处的原始 View
     */
    @JvmStatic
    fun prepareFlyAnim(sourceView: View?) {
        // A null result also clears any previously prepared animation.
        pendingAnim = prepareAnim(sourceView)
    }

    /**
     * 播放并消费 pendingAnim。
     * 步骤：
     * 1. pendingAnim == null → 跳过
     * 2. 消费并置 null
     * 3. 超过 10s 直接丢弃并返回
     * 4. 透传给 startFlyAnimation
     */
    @JvmStatic
    fun playPendingAnim() {
        val anim = pendingAnim ?: return
        // The slot is cleared before the age check, so stale info is never played later.
        pendingAnim = null
        // Anything older than 10 s is dropped. Info prepared at t and played at t + 10_001 ms is
        // discarded.
        if (System.currentTimeMillis() - anim.createTime > 10_000L) {
            return
        }
        startFlyAnimation(anim)
    }

    /**
     * 使 pendingAnim 失效。
     */
    @JvmStatic
    fun clearPendingAnim() {
        pendingAnim = null
    }
}
