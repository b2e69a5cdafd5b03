/*
 * Shows a horizontal scroll indicator for a RecyclerView. A track view and a thumb view are
 * inflated from a layout and sized and styled from XML attributes or dp defaults. The thumb is
 * then shifted along the track by the list's scroll fraction. Callers set the thumb position by
 * calling setRvOnScrolledListener with the list whenever it has scrolled.
 */
package com.fenterio.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R

class RvIndicatorView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr){

    private var baseIndicator: View? = null
    private var movingIndicator: View? = null

    private var movingIndicatorHeight: Int = 0
    private var movingIndicatorWidth: Int = 0
    private var movingIndicatorBackground: Int = 0

    private var baseIndicatorWidth: Int = 0
    private var baseIndicatorHeight: Int = 0
    private var baseIndicatorBackground: Int = 0

    init {
        // Must come before initViews, which copies these fields into the inflated views' layout
        // params.
        readAttributes(mContext, attrs)
        initViews(mContext)
    }

    private fun initViews(context: Context) {
        val view: View = View.inflate(context, R.layout.rv_indicator_view, this)
        baseIndicator = view.findViewById(R.id.baseIndicator)
        movingIndicator = view.findViewById(R.id.movingIndicator)
        // The cast requires both views to sit directly in a ConstraintLayout in the inflated
        // layout; otherwise it throws.
        var layoutParams = baseIndicator?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = baseIndicatorHeight
        layoutParams.width = baseIndicatorWidth
        baseIndicator?.layoutParams = layoutParams
        baseIndicator?.setBackgroundResource(baseIndicatorBackground)

        layoutParams = movingIndicator?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = movingIndicatorHeight
        layoutParams.width = movingIndicatorWidth
        movingIndicator?.layoutParams = layoutParams
        movingIndicator?.setBackgroundResource(movingIndicatorBackground)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RvIndicatorView)

        // Dimensions are truncated to whole pixels. The defaults are 2 by 20 dp for the thumb and
        // 2 by 30 dp for the track.
        movingIndicatorHeight = typedArray.getDimension(R.styleable.RvIndicatorView_movingIndicatorHeight, dpToPx(2f).toFloat()).toInt()
        movingIndicatorWidth = typedArray.getDimension(R.styleable.RvIndicatorView_movingIndicatorWidth, dpToPx(20f).toFloat()).toInt()
        movingIndicatorBackground = typedArray.getResourceId(R.styleable.RvIndicatorView_movingIndicatorBackground, R.drawable.shape_rv_indicator_thumb)

        baseIndicatorHeight = typedArray.getDimension(R.styleable.RvIndicatorView_baseIndicatorHeight, dpToPx(2f).toFloat()).toInt()
        baseIndicatorWidth = typedArray.getDimension(R.styleable.RvIndicatorView_baseIndicatorWidth, dpToPx(30f).toFloat()).toInt()
        baseIndicatorBackground = typedArray.getResourceId(R.styleable.RvIndicatorView_baseIndicatorBackground, R.drawable.shape_rv_indicator_track)

        typedArray.recycle()
    }

    /**
     * Registers no listener. It sets the thumb position once from the list's current horizontal
     * scroll state, so it has to be called again after each scroll.
     */
    fun setRvOnScrolledListener(recyclerView: RecyclerView) {
        // Holds the visible extent of the list, not a count of items.
        val itemCount = recyclerView.computeHorizontalScrollExtent()
        val rvRange = recyclerView.computeHorizontalScrollRange()
        val rvOffset = recyclerView.computeHorizontalScrollOffset()
        // Fraction scrolled, 0 at the start and 1 at the end. Example: range 1000, extent 400,
        // offset 300 gives 300 / 600 = 0.5. When range does not exceed extent, this is 0.
        val percent = if (rvRange > itemCount) rvOffset / (rvRange.toFloat() - itemCount) else 0f
        // Room the thumb can move: a 90 px track and a 60 px thumb give 30, so a fraction of 0.5
        // moves the thumb 15 px. Before layout both widths are 0.
        val travel = (baseIndicator?.width ?: 0) - (movingIndicator?.width ?: 0)
        movingIndicator?.translationX = travel * percent
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
     */
    protected fun dpToPx(dp: Float): Int {
        val scale: Float = mContext.getResources().getDisplayMetrics().density
        return (dp * scale + 0.5f).toInt()
    }

}
