/*
 * Shows a title above a list of recommended products. init inflates the layout, attaches the
 * adapter and adds a scroll listener. bind later fills in the title and items and scrolls the list
 * to a given position and offset. While the list scrolls, the first visible item and its pixel
 * offset are sent through mListener in the same form bind accepts. A caller can store that pair
 * and pass it back to restore the scroll.
 */
package com.fenterio.views.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alnelia.AlneLiaListener
import com.valrifen.R
import com.valrifen.bean.GoodsSearchRecommendInfo
import com.valrifen.bean.RowsBeanCombinedExt
import com.fenterio.adapter.GoodsSearchRecommendItemAdapter

class SearchRecommendLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val adapter: GoodsSearchRecommendItemAdapter by lazy { GoodsSearchRecommendItemAdapter(ArrayList()) }

    /**
     * This lookup is lazy and cached, so its first use must come after the inflate in init, or the
     * view is not in the tree yet.
     */
    private val rlvGoods: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rlv_goods) }

    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }

    var mListener: AlneLiaListener? = null
        set(value) {
            field = value
            adapter.setListener(object : AlneLiaListener {
                override fun onButtonClick(position: Int, buttonText: String, groupPurchaseNum: Int) {
                    mListener?.onButtonClick(position, buttonText, groupPurchaseNum)
                }

                override fun onItemRemoved(bean: RowsBeanCombinedExt) {
                    mListener?.onItemRemoved(bean)
                }
            })
            adapter.setListener(value)
        }

    private var recommendInfo: GoodsSearchRecommendInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_recommend, this)

        rlvGoods.adapter = adapter
        addScrollListener()
    }

    private fun addScrollListener() {
        // Clearing first keeps exactly one reporting listener on the list, even if this method
        // runs again.
        rlvGoods.clearOnScrollListeners()
        rlvGoods.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportScrollPosition()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                reportScrollPosition()
            }
        })
    }

    // Passes the first visible item and its horizontal offset to the listener
    private fun reportScrollPosition() {
        (rlvGoods.layoutManager as LinearLayoutManager).run {
            // The cast throws unless the list uses a LinearLayoutManager, so this only works with
            // that layout manager.
            val position = findFirstVisibleItemPosition()
            // The offset is the first visible child's left edge minus the padding. For example,
            // left 40 with padding 16 gives 24. If no view is laid out for that position, such as
            // -1 on an empty list, the offset is 0.
            val offset = findViewByPosition(position)?.left?.minus(paddingLeft) ?: 0
            mListener?.onQuantityUpdated(position, offset)
        }
    }

    fun bind(bean: GoodsSearchRecommendInfo, position: Int, offset: Int) {
        recommendInfo = bean

        tvTitle.text = recommendInfo?.title

        // The !! cannot fail, since recommendInfo was just set from the non-null bean. After the
        // new data is set, the list jumps to the position and offset in the form
        // reportScrollPosition emits.
        adapter.setNewData(recommendInfo!!.products)

        (rlvGoods.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }
}
