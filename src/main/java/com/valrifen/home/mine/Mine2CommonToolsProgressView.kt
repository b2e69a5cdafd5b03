/*
 * Draws a rounded grey track with a fixed-width coloured thumb whose left edge slides by a 0..1
 * fraction. Colours and a starting percentage come from XML attributes in init. setScrollListener
 * turns a RecyclerView's horizontal scroll into a percentage for setProgress, which clamps it and
 * redraws.
 */
package com.valrifen.home.mine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R
import app.common.DensityUtils
import kotlin.math.max
import kotlin.math.min

class Mine2CommonToolsProgressView(context: Context, val attr: AttributeSet?) :
    View(context, attr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Pixels per dp; bar width and corner radius are kept in dp and scaled by this at draw time.
     */
    val dp: Float = DensityUtils.dp2px(context, 1F).toFloat()
    private var barWidthDp = 7.0F
    /**
     * Writing this directly skips the clamp and the redraw done by setProgress.
     */
    var barProgress = 0F // 0 - 1
    private var cornerRadiusDp: Float = 3F
    private var backgroundColor: Int = Color.parseColor("#eeeeee")
    private var progressColor: Int = Color.parseColor("#37B378")

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.run {
            // The thumb travels the track width minus its own width, e.g. width 100px at 2px/dp
            // gives a 14px thumb, 86px travel, and at 0.5 the thumb spans 43..57.
            val maxBarOffset = (measuredWidth - barWidthDp * dp)
            val progress = maxBarOffset * barProgress
            drawRoundRect(
                0F,
                0F,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                dp * cornerRadiusDp,
                dp * cornerRadiusDp,
                backgroundPaint
            )
            drawRoundRect(
                progress,
                0F,
                progress + barWidthDp * dp,
                measuredHeight.toFloat(),
                dp * cornerRadiusDp,
                dp * cornerRadiusDp,
                progressPaint
            )
        }
    }

    init {
        val array = context.obtainStyledAttributes(
            attr,
            R.styleable.Mine2CommonToolsProgressView
        )
        backgroundColor = array.getColor(
            R.styleable.Mine2CommonToolsProgressView_m2ctpv_backgroundColor,
            Color.parseColor("#eeeeee")
        )
        progressColor = array.getColor(
            R.styleable.Mine2CommonToolsProgressView_m2ctpv_progressColor,
            Color.parseColor("#37B378")
        )
        val progress = array.getInteger(
            R.styleable.Mine2CommonToolsProgressView_m2ctpv_initProgress,
            0
        )
        backgroundPaint.run {
            color = backgroundColor
        }
        progressPaint.run {
            color = progressColor
        }
        setProgress(progress)
        array.recycle()
    }

    fun setProgress(progress: Int) {
        // Float division, so 37 gives 0.37; 150 clamps to 1 and -20 clamps to 0.
        barProgress = progress / 100F
        barProgress = min(1F, barProgress)
        barProgress = max(0F, barProgress)
        invalidate()
    }

    fun setScrollListener(rv: RecyclerView) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Range minus the view width approximates the scrollable distance, so the offset
                // over it runs from 0 at the start to 1 at the end.
                val totalOffset = recyclerView.computeHorizontalScrollRange()
                val progress =
                    (recyclerView.computeHorizontalScrollOffset() / ((totalOffset - rv.measuredWidth) * 1F))
                // When content does not scroll, 0 over 0 gives NaN, which toInt turns into 0, so
                // the thumb stays at the start.
                setProgress((progress * 100).toInt())
            }
        })
    }
}
