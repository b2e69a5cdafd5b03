/*
 * A RecyclerView for ShoppingGuideAllItem rows that turns off change animations and adds the same
 * 5 dp grid spacing as the older guide view. The adapter and data are exposed as plain properties
 * for outside code to set. setLicenseStatus forwards the price mode to the adapter and redraws
 * position 0. The analysis callback and listener list are only stored here.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valrifen.bean.homesteady.ShoppingGuideAllItem
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.SimpleCallback

class HomeSteadyShoppingGuideViewV2 @JvmOverloads
constructor(context: Context, attr: AttributeSet) : RecyclerView(context, attr) {

    // Set through setAnalysisCallback and kept for later use; this class only stores it.
    private var mAnalysisCallback: ((String, Int, String, String) -> Unit)? = null

    private var adapter: HomeSteadyShoppingGuideAdapterV2? = null
    private var data = mutableListOf<ShoppingGuideAllItem>()

    // A public list of SimpleCallback instances; this class only creates it empty.
    var mIntervalListenerList = mutableListOf<SimpleCallback>()


    init {
        itemAnimator?.changeDuration=0
        val mItemAnimator=itemAnimator
        try {
            (mItemAnimator as SimpleItemAnimator).run {
                // With change animations off, notifyItemChanged rebinds the existing view in place
                // instead of crossfading between an old and a new view.
                supportsChangeAnimations = false
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        addItemDecoration(ItemSpacingDecoration(5.0f))

    }
    /**
     * 处理间距
     */
    inner class ItemSpacingDecoration(private val spacing: Float) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            /*
             * 根据layoutManager来获取item一行的列数
             */
            val count = when(val layoutManager=parent.layoutManager) {
                is GridLayoutManager -> {
                    layoutManager.spanCount
                }

                is LinearLayoutManager -> {
                    1
                }

                else -> {
                    2
                }
            }
            outRect.run {
                // The first row gets no top gap, and later rows get spacing dp.
                if(position<count){
                    top=0
                }else{
                    top = ConvertUtils.dp2px(spacing)
                }
                // The last column gets no right gap and the others get spacing dp; left is always
                // 0.
                if(position % count == count - 1) {
                    right=0
                    left=0
                }else{
                    right=ConvertUtils.dp2px(spacing)
                    left=0
                }

            }
        }


    }

    var mAdapter: HomeSteadyShoppingGuideAdapterV2?
        get() = adapter
        set(value) {
            adapter=value
        }

    var mData: MutableList<ShoppingGuideAllItem>
        get() = data
        set(value) {
            // Replaces the list reference only; the adapter is not told about the change here.
            data=value
        }

    fun setAnalysisCallback(callback: (String, Int, String, String) -> Unit) {
        mAnalysisCallback = callback
    }

    /**
     * 设置执照后的价格
     * */
    fun setLicenseStatus(status: Int) {
        // Only position 0 is redrawn after the price mode changes.
        adapter?.setPriceMode(status)
        adapter?.notifyItemChanged(0)
    }


}
