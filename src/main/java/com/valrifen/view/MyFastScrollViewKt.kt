/*
 * Inflates a scroll-to-top button and shows it once a RecyclerView has scrolled past one and a
 * half times the status bar height. The owner must call updateFastScrollVisibility as the list
 * scrolls. That call stores the list and the optional app bar, and the button's click listener
 * later uses them to expand the app bar and smooth-scroll to the first item. showFastScroll caches
 * the button's state, so visibility is only written when the state flips.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.valrifen.R
import app.util.ScreenUtils

class MyFastScrollViewKt : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    private var scrollOffset = 0

    private val scrollThreshold = 1.5f

    private var recyclerView : RecyclerView?= null

    private var appBarLayout  : AppBarLayout?= null

    /**
     * Read once at construction, so the threshold does not follow later changes to the status bar
     * height.
     */
    private var headerHeight = ScreenUtils.getStatusBarHeight()


    private var fastScrollRoot : RelativeLayout?= null
    private var scrollToTopButton : ImageView?= null

    var showFloating  = false
    var showFastScroll  = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        fastScrollRoot = inflater.inflate(R.layout.sample_my_fast_scroll, this, true) as RelativeLayout
        scrollToTopButton = fastScrollRoot?.findViewById(R.id.scroll_to_top_button)
        scrollToTopButton?.setOnClickListener(ScrollToTopClickListener())
    }

    fun updateFastScrollVisibility(recyclerView: RecyclerView,appbar:AppBarLayout?) {
        this.recyclerView = recyclerView
        this.appBarLayout = appbar
        this.scrollOffset = recyclerView.computeVerticalScrollOffset()
        // Example: with a 72 px status bar the threshold is 108 px, so an offset of 120 shows the
        // button and an offset of 100 hides it.
        if (scrollOffset.toFloat() > headerHeight * scrollThreshold) {
            if (!showFastScroll) {
                showFastScroll = true
                scrollToTopButton?.visibility = View.VISIBLE
            }
        } else {
            if (showFastScroll) {
                showFastScroll = false
                // INVISIBLE keeps the button's space in the layout, so hiding it does not move
                // neighbouring views.
                scrollToTopButton?.visibility = View.INVISIBLE
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)



    /**
     * Before updateFastScrollVisibility has run, both stored references are null and a click does
     * nothing.
     */
    private inner class ScrollToTopClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            appBarLayout?.setExpanded(true, true)
            // Stopping any fling in progress first keeps it from competing with the smooth scroll
            // to position 0.
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollToPosition(0)
        }
    }

}
