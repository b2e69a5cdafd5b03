/*
 * Shows a title above a list of products through a view binding, with each product drawn using an
 * order-preview item layout. init attaches the adapter, makes the first text open a dialog
 * carrying the current recommendation data, and adds a scroll listener. While the list scrolls,
 * the first visible item and its offset go to mListener on each scroll step and again when
 * scrolling stops. bind fills the title and items and scrolls back to a stored position and
 * offset. The dialog field is shared between taps, so only one dialog is shown at a time.
 */
package com.fenterio.views.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alnelia.AlneLiaListener
import com.valrifen.R
import com.valrifen.bean.GoodsSearchRecommendInfo
import com.valrifen.bean.RowsBeanCombinedExt
import com.fenterio.adapter.GoodsSearchRecommendItemAdapter
import app.ui.binding.RecyclerPanelBinding
import dialog.SessionState

class SearchSPurchaseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val adapter: GoodsSearchRecommendItemAdapter by lazy { GoodsSearchRecommendItemAdapter(ArrayList()).apply { setLayoutId(R.layout.item_order_preview) } }

    /**
     * Inflation and attaching to this layout happen on first access, which is the adapter
     * assignment in init.
     */
    private val vBinding: RecyclerPanelBinding by lazy { RecyclerPanelBinding.inflate(LayoutInflater.from(context), this, true) }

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

    private var dialog: SessionState? = null

    init {
        vBinding.recyclerView.adapter = adapter

        vBinding.firstText.setOnClickListener {
            // Don't open a second dialog while one is showing
            if (dialog?.isVisible == true) {
                return@setOnClickListener
            }

            // Each tap creates a new dialog holding recommendInfo as it is at that moment. This
            // value is null if bind has not run yet.
            dialog = SessionState(context)
            dialog?.setRecommendInfo(recommendInfo)

            // Showing needs a FragmentManager, so in any other context the dialog is created but
            // never shown. Because it is not visible, the check above lets the next tap try again.
            if(context is FragmentActivity) {
                dialog?.show(context.supportFragmentManager, "spurchaseDialog")
            }
        }

        addScrollListener()
    }

    private fun addScrollListener() {
        // Clearing first keeps exactly one reporting listener on the list.
        vBinding.recyclerView.clearOnScrollListeners()
        vBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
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
        (vBinding.recyclerView.layoutManager as LinearLayoutManager).run {
            // The cast throws unless the list uses a LinearLayoutManager.
            val position = findFirstVisibleItemPosition()
            // For example, a child at left 40 with padding 16 reports offset 24. A position with
            // no laid-out view, such as -1 on an empty list, reports 0.
            val offset = findViewByPosition(position)?.left?.minus(paddingLeft) ?: 0
            mListener?.onQuantityUpdated(position, offset)
        }
    }

    fun bind(bean: GoodsSearchRecommendInfo, position: Int, offset: Int) {
        recommendInfo = bean

        vBinding.secondText.text = recommendInfo?.title

        // The !! cannot fail, since recommendInfo was just set from the non-null bean. The
        // following scroll takes the position and offset as reportScrollPosition emits them.
        adapter.setNewData(recommendInfo!!.products)

        (vBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }
}
