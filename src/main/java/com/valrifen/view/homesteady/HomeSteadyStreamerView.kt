/*
 * Shows a banner image whose height follows the loaded bitmap's aspect ratio, with optional
 * clickable hot zones laid over it. setStreamer installs a pre-draw listener. On the first frame,
 * or whenever the image width changes, that listener loads the bitmap and calls applyImageSize.
 * applyImageSize resizes the image and the hot-zone strip to the same height, then loads the URL
 * into the image. Clicks open the item's action through RoutersUtils and report the action and
 * zone name to the callback set by setAnalysisCallback.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.valrifen.R
import com.valrifen.bean.homesteady.StreamerItem
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.RoutersUtils
import image.ImageLoader

class HomeSteadyStreamerView constructor(
    context: Context,
    attr: AttributeSet
) : ConstraintLayout(context, attr) {
    private var views = mutableMapOf<Int, View>()
    /**
     * Receives the action and the hot-zone name, with nulls turned into empty strings.
     */
    private var callback: ((action: String, hotZoneName: String) -> Unit)? = null
    init {
        View.inflate(context, R.layout.home_steady_streamer_layout, this)
    }
    /**
     * Image width seen on the last load, compared on each pre-draw to detect a resize.
     */
    var ivWidth = 0
    /**
     * The listener currently installed, kept so a later setStreamer can remove it.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Height is the image's measured width times height/width. For example, width 1080 with a
     * 750×300 bitmap gives 1080 × 0.4 = 432. A zero dimension skips every change.
     */
    fun applyImageSize(
        intrinsicWidth: Int,
        intrinsicHeight: Int,
        imageUrl: String?
    ) {
        if (intrinsicWidth != 0 && intrinsicHeight != 0) {
            val iv = findCachedView<ImageView>(R.id.iv_home_steady_streamer)!!
            val layoutParams = iv.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height =
                (iv.measuredWidth * (intrinsicHeight * 1f / intrinsicWidth)).toInt()
            iv.layoutParams = layoutParams
            // A null URL resizes only, without loading an image.
            if (imageUrl != null) {
                ImageLoader.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv)
            }
            val llHotArea = findCachedView<LinearLayout>(R.id.ll_hot_area)!!
            val layoutParams1 = llHotArea.layoutParams
            // The hot-zone strip gets the same height, so zone taps line up with the picture.
            layoutParams1.height = layoutParams.height
            llHotArea.layoutParams = layoutParams1
        }
    }

    fun setStreamer(item: StreamerItem?) {
        // Forces a load on the first pre-draw even when the width equals ivWidth left over from an
        // earlier item.
        var isFresh = true
        val iv = findCachedView<ImageView>(R.id.iv_home_steady_streamer)!!
        // Reload whenever the measured width changes so the height follows the bitmap's aspect ratio
        preDrawListener?.let { iv.viewTreeObserver.removeOnPreDrawListener(it) }
        // Declared lateinit so the lambda can compare and remove itself.
        lateinit var listener: ViewTreeObserver.OnPreDrawListener
        listener = ViewTreeObserver.OnPreDrawListener {
            // A listener replaced while the view was detached (missed above) removes itself.
            if (listener !== preDrawListener) {
                iv.viewTreeObserver.removeOnPreDrawListener(listener)
                return@OnPreDrawListener true
            }
            // The listener stays registered and runs before every frame, but it reloads only on a
            // width change.
            if (ivWidth != iv.measuredWidth || isFresh) {
                isFresh = false
                ivWidth = iv.measuredWidth
                ImageLoader.with(context)
                    .load(item?.image)
                    .asBitmap()
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(object : SimpleTarget<Bitmap>() {

                        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                            super.onLoadFailed(e, errorDrawable)
                            // Falls back to this view's own size, so the height becomes the image
                            // width times this view's height/width. No URL is passed, so no image
                            // is loaded.
                            applyImageSize(this@HomeSteadyStreamerView.width, this@HomeSteadyStreamerView.height, null)
                        }

                        override fun onResourceReady(
                            bitmap: Bitmap?,
                            animation: GlideAnimation<in Bitmap>?
                        ) {
                            val intrinsicWidth = bitmap?.width ?: 0
                            val intrinsicHeight = bitmap?.height ?: 0
                            applyImageSize(intrinsicWidth, intrinsicHeight, item?.image)
                        }
                    })
            }
            // Returning true lets the frame draw.
            true
        }
        preDrawListener = listener
        iv.viewTreeObserver.addOnPreDrawListener(listener)
        if (item?.isHotZone == true) {
            // Clears the image's own click handler so taps go only to the zone views.
            iv.setOnClickListener(null)
            findCachedView<LinearLayout>(R.id.ll_hot_area)!!.removeAllViews()
            findCachedView<LinearLayout>(R.id.ll_hot_area)!!.visibility = VISIBLE
            // A null or empty zone list returns with the strip shown but no zone views in it.
            val hotZone = item?.hotZoneInfoList ?: return
            if (hotZone.isEmpty()) return
            val size = hotZone.size
            // Hot zone widths are weights out of 100; any remainder is filled with an empty view
            var width = 0
            for (i in 0 until size) {
                // A null width counts as 0 and adds no view. For example, zones 30, 0 and 50 give
                // two views and a filler of 20.
                val currentWidth = hotZone[i].hotZoneWidth ?: 0
                width += currentWidth
                if (currentWidth > 0) {
                    val action = hotZone[i].action
                    val view = TextView(context)
                    view.background = ContextCompat.getDrawable(context, com.pingan.pabrlib.R.color.transparent)
                    view.setOnClickListener {
                        RoutersUtils.open(action)
                        dispatchAnalysis(action, hotZone[i].hotZoneName)
                    }
                    val lp =
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, currentWidth.toFloat())
                    findCachedView<LinearLayout>(R.id.ll_hot_area)!!.addView(view, lp)
                }
            }
            val remainingWidth = 100 - width
            if (remainingWidth > 0) {
                val view = TextView(context)
                view.background = ContextCompat.getDrawable(context, com.pingan.pabrlib.R.color.transparent)
                // The filler's height is fixed at 90 dp, not MATCH_PARENT.
                val lp = LinearLayout.LayoutParams(0, ConvertUtils.dp2px(90f), remainingWidth.toFloat())
                findCachedView<LinearLayout>(R.id.ll_hot_area)!!.addView(view, lp)
            }
        } else {
            findCachedView<LinearLayout>(R.id.ll_hot_area)!!.visibility = GONE
            // Without hot zones, the whole image is one click target and reports an empty zone
            // name.
            iv.setOnClickListener {
                RoutersUtils.open(item?.action)
                dispatchAnalysis(item?.action, "")
            }
        }
    }

    private fun dispatchAnalysis(action: String?, hotZoneName: String?) {
        // Does nothing until setAnalysisCallback has been called.
        callback?.invoke(action ?: "", hotZoneName ?: "")
    }

    fun setAnalysisCallback(callback: (action: String, hotZoneName: String) -> Unit) {
        this.callback = callback
    }

    /**
     * Same per-id lookup cache as in the other home views: a missing id is not cached, and a wrong
     * type triggers a fresh lookup.
     */
    fun <T : View> findCachedView(id: Int): T? {
        var cacheView = views[id] as? T
        if (cacheView == null) {
            cacheView = findViewById<T>(id)
            if (cacheView != null) {
                views[id] = cacheView
            }
        }
        return cacheView
    }
}
