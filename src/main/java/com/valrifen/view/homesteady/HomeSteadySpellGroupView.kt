/*
 * Shows a horizontal row of group goods under a replaceable header, with a background image and a
 * styled footer. bindGoods builds a new adapter and sets the background image and list background,
 * and views are found once and then kept in a per-id cache. Report events pass from the adapter to
 * a SpmReportListener. setAnalysisCallback turns that listener into calls on a SpmDetailListener.
 * It must run before bindGoods, because the adapter receives whichever listener is set when it is
 * built.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.track.spm.SpmDetailListener
import app.track.spm.SpmReportListener
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.homesteady.SpellGroupGoods
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.GlideImageUtils
import app.common.DensityUtils

class HomeSteadySpellGroupView constructor(
    context: Context,
    attr: AttributeSet?
) : BaseHomeSteadyView(context, attr) {
    /**
     * Cache filled by findCachedView, keyed by view id, so later lookups skip findViewById.
     */
    private val views = mutableMapOf<Int, View>()
    var iSpellGroupCallback: SpmReportListener? = null
    var mAnalysisCallback: SpmDetailListener? = null
    var itemDecoration: SpacingItemDecoration? = null
    var bgUrl: String? = null
    override fun getLayoutId(): Int = R.layout.home_steady_spell_group

    /**
     * Also replaces iSpellGroupCallback with a wrapper, so a listener set earlier through
     * setOnSpellGroupCallback is dropped.
     */
    fun setAnalysisCallback(callback: SpmDetailListener) {
        mAnalysisCallback = callback
        setOnSpellGroupCallback(object : SpmReportListener {
            override fun onPrefixedReport(value1: String?, value2: String?, value3: String?, value4: String?) {
                // value3 is treated as a 1-based position and made 0-based, so "3" becomes 2; a
                // null value3 gives -1.
                callback.onDetailE("", value3?.toInt()?.minus(1) ?: -1, "2", value1, value4)
            }

            override fun onReport(value1: String?, value2: String?, value3: String?) {
                callback.onDetailA("", value3?.toInt()?.minus(1) ?: -1, "2", value1)
            }

        })
    }

    fun setOnSpellGroupCallback(callback: SpmReportListener?) {
        iSpellGroupCallback = callback
    }

    /**
     * Each call replaces the adapter, so the selection and the list are applied fresh every time.
     */
    fun bindGoods(list: MutableList<SpellGroupGoods>?, selectedIndex: Int, bgUrl: String?) {
        this.bgUrl = bgUrl
        findCachedView<RecyclerView>(R.id.rv)!!.layoutManager = WrapLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = HomeSteadySpellGroupAdapter(context, R.layout.home_steady_spell_group_item, list ?: mutableListOf(), iSpellGroupCallback)
        adapter.selectedIndex = selectedIndex
        findCachedView<RecyclerView>(R.id.rv)!!.adapter = adapter
        // The decoration is added only on the first bind, because adding it on every bind would
        // stack the offsets.
        if (itemDecoration == null) {
            itemDecoration = SpacingItemDecoration()
            findCachedView<RecyclerView>(R.id.rv)!!.addItemDecoration(itemDecoration!!)
        }
        val iv = findCachedView<ImageView>(R.id.iv_spell_group_bg)!!
        val layoutParams = findCachedView<ImageView>(R.id.iv_spell_group_bg)!!.layoutParams
        // Uses this view's measured height at call time, so the background matches the size from
        // the last measure pass.
        layoutParams.height = measuredHeight
        iv.layoutParams = layoutParams
        GlideImageUtils.loadImage(context, bgUrl, findCachedView<ImageView>(R.id.iv_spell_group_bg)!!)
        // A null or empty URL leaves no image to show, so the list gets a white background.
        // Otherwise it is transparent so the image shows through.
        if (TextUtils.isEmpty(bgUrl)) {
            findCachedView<RecyclerView>(R.id.rv)!!.setBackgroundResource(com.pingan.pabrlib.R.color.white)
        } else {
            findCachedView<RecyclerView>(R.id.rv)!!.setBackgroundResource(com.pingan.pabrlib.R.color.transparent)
        }
    }

    fun setFooterHeight(height: Float) {
        findCachedView<View>(R.id.footer)!!.let { view ->
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = DensityUtils.dpToPx(context, height)
            view.layoutParams = layoutParams
        }
    }

    /**
     * Removes any earlier header first, so the container holds only the view passed here.
     */
    fun setHeader(header: View) {
        findViewById<LinearLayout>(R.id.ll_header).let {
            it.removeAllViews()
            it.addView(header)
        }
    }

    fun setFooterBackground(isDark: Boolean, isTransparentBg: Boolean = false) {
        // The transparent flag wins over isDark, so (true, true) gives a transparent footer.
        if (isTransparentBg) {
            findCachedView<View>(R.id.footer)!!.setBackgroundResource(com.pingan.pabrlib.R.color.transparent)
        } else {
            if (isDark) {
                findCachedView<View>(R.id.footer)!!.setBackgroundResource(R.drawable.record_item_bg)
            } else {
                findCachedView<View>(R.id.footer)!!.setBackgroundResource(com.pingan.pabrlib.R.color.white)
            }
        }
    }

    /**
     * Always passes isTransparentBg as false, so the footer is either the record_item_bg drawable
     * or white.
     */
    fun setFooterCorner(isDark: Boolean) {
        setFooterBackground(isDark)
    }

    /**
     * Puts gaps between items: the first child gets 8 spacing units on the left and every child
     * gets 11 on the right. If one dp converts to 3 px, the first item gets left 24 px and right
     * 33 px, and the others get right 33 px.
     */
    inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        private val spacing = ConvertUtils.dp2px(1f)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildLayoutPosition(view)
            if (pos == 0) {
                // Rect.set(left, top, right, bottom) through Kotlin's indexed-set syntax.
                outRect[spacing * 8, 0, spacing * 11] = 0
            } else {
                outRect[0, 0, spacing * 11] = 0
            }
        }
    }

    /**
     * On a miss, or when the cached view is not a T, the view is looked up again and the cache
     * entry is replaced. An id that is not found is not cached, so it is looked up again on each
     * call.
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
