/*
 * Shows shopping-guide items as a two-column grid and, when the first item is a flash-sale
 * ("Seckill") entry, drives its countdown. setshoppingGuideData is the entry point. It copies the
 * incoming list into the shared data list, rewriting a status-4 sale item, and either creates the
 * adapter or asks it to refresh. It then drops any earlier countdown and starts a new one unless
 * the first item's status is 3 or 4. The countdown is a SimpleCallback registered with
 * IntervalTaskManager. Each call adds 1000 ms to the sale's currentDate, moves its status from 1
 * to 2 to 3, writes the remaining time and redraws adapter position 0.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.bean.homesteady.Describe
import com.valrifen.bean.homesteady.ProductImg
import com.valrifen.bean.homesteady.SeckillInfo
import com.valrifen.bean.homesteady.ShoppingGuideItem
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.IntervalTaskManager
import com.valrifen.utils.SimpleCallback

@Deprecated("已废弃,使用新的HomeSteadyShoppingGuideAllView", ReplaceWith("HomeSteadyShoppingGuideAllView"))
class HomeSteadyShoppingGuideView @JvmOverloads constructor(context: Context, attr: AttributeSet) : RecyclerView(context, attr) {

    private var adapter: HomeSteadyShoppingGuideAdapter? = null
    /**
     * The adapter is given this same list instance when it is created, so setAdapterData clears
     * and refills it in place rather than assigning a new list.
     */
    private var data = mutableListOf<ShoppingGuideItem>()

    /**
     * Holds the countdown callback currently registered with IntervalTaskManager, so it can be
     * unregistered when new data arrives or the sale ends.
     */
    var intervalListener: SimpleCallback? = null

    init {
        // The countdown redraws item 0 through notifyItemRangeChanged on every call, and a zero
        // change duration keeps those frequent redraws from animating.
        itemAnimator?.changeDuration=0
        addItemDecoration(ItemSpacingDecoration(5.0f))

    }


    var mAdapter: HomeSteadyShoppingGuideAdapter?
        get() = adapter
        set(value) {
            adapter = value
        }

    var mData: MutableList<ShoppingGuideItem>
        get() = data
        set(value) {
            data = value
        }




    /**
     * 列表第一项为秒杀数据且秒杀状态为4时，将其替换为展示秒杀前两个商品的导购项
     * */
    private fun convertSeckillItem(list:MutableList<ShoppingGuideItem>){
        // Only the first element is examined; an empty list or a first module that is not
        // "Seckill" is left untouched.
        if(list.size>0&&"Seckill"==list[0].module_type){
            val seckillInfo=list[0].seckillInfo
            if(seckillInfo!=null){

                if (seckillInfo.status != 4) {
                    return
                }

                // Builds a fresh item that copies the jump URL, describe text, title and
                // customizedType, with a blank module_type so it no longer matches "Seckill".
                val firstItem= ShoppingGuideItem()
                firstItem.jump_url=list[0].jump_url
                firstItem.module_type = ""
                firstItem.describe=Describe(list[0].describe?.text)
                firstItem.module_title = list[0].module_title
                firstItem.customizedType = list[0].customizedType
                var productImgs= mutableListOf<ProductImg>()
                // Always yields exactly two ProductImg entries; with only one sale product,
                // getOrNull makes the second entry's imageUrl and id null.
                for (index in 0..1){
                    productImgs.add(ProductImg(imageUrl=list[0].seckillInfo?.products?.getOrNull(index)?.imageUrl,id=list[0].seckillInfo?.products?.getOrNull(index)?.id))
                }
                firstItem.products=productImgs
                firstItem.itemType=0

                // Writes into the caller's list, so the replacement is visible to whoever passed
                // it in as well as to data.
                list[0] = firstItem
            }
        }

    }


    private fun setAdapterData(list: MutableList<ShoppingGuideItem>) {
        data.clear()
        // The caller's list is converted first and then copied into data, so data receives the
        // already-replaced first item.
        convertSeckillItem(list)
        data.addAll(list)
        // The first call creates the adapter and a 2-span WrapGridLayoutManager; later calls only
        // request a full refresh of the existing adapter.
        if (null == adapter) {
            adapter = HomeSteadyShoppingGuideAdapter(context, data)
            layoutManager = WrapGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            setAdapter(adapter)
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    //计算剩余时间 −−使用局部刷新的方式更新
    fun startCountdown(info: SeckillInfo?) {
        // A null info does nothing. The new listener overwrites intervalListener, and
        // setshoppingGuideData unregisters the previous one before calling this.
        info?.let { seckillInfo ->
            val  mIntervalListener = object : SimpleCallback {
                override fun callback() {
                    // Status 1 waits for the start. For example, with currentDate 9000 and
                    // startDate 10000, the next call makes currentDate 10000 and sets status 2; no
                    // text or redraw happens on that call.
                    if (seckillInfo.status == 1) {
                        seckillInfo.currentDate += 1000
                        if (seckillInfo.currentDate >= seckillInfo.startDate) {
                            seckillInfo.status = 2
                        }
                    } else if (seckillInfo.status == 2) {
                        seckillInfo.currentDate += 1000
                        if (seckillInfo.currentDate >= seckillInfo.endDate) {
                            // Once currentDate reaches endDate, the status becomes 3, the final
                            // time text is written, item 0 is redrawn and the callback unregisters
                            // itself.
                            seckillInfo.status = 3
                            seckillInfo.time = formatCountdown(seckillInfo.endDate - seckillInfo.currentDate)
                            // Only adapter position 0 is refreshed, because only the first item
                            // carries the sale info this callback mutates.
                            mAdapter?.notifyItemRangeChanged(0, 1)
                            intervalListener?.let {
                                IntervalTaskManager.unregister(it)
                            }

                        } else {
                            seckillInfo.time = formatCountdown(seckillInfo.endDate - seckillInfo.currentDate)
                            mAdapter?.notifyItemRangeChanged(0, 1)
                        }
                    }
                }
            }
            intervalListener=mIntervalListener
            IntervalTaskManager.register(intervalListener!!)
        }

    }

    /**
     * @param millisUntilFinished 剩余时长
     */
    private fun formatCountdown(millisUntilFinished: Long): String {
        // Integer division truncates. For example, 3,725,999 ms becomes 3725 s, which is 1 h, 2
        // min and 5 s, giving "01:02:05". Hours are not capped, so 100 hours prints as "100".
        val totalSeconds = millisUntilFinished / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        // Single-digit values get a leading zero, so each field is at least two characters.
        val hh = if (hours < 10) "0$hours" else "$hours"
        val mm = if (minutes < 10) "0$minutes" else "$minutes"
        val ss = if (seconds < 10) "0$seconds" else "$seconds"

        return "$hh:$mm:$ss"
    }


    /**
     * 设置执照后的价格
     * */
    fun setLicenseStatus(status: Int) {
        // Only position 0 is redrawn after the adapter's license status changes.
        adapter?.setLicenseStatus(status)
        adapter?.notifyItemChanged(0)
    }



    fun setshoppingGuideData(list: MutableList<ShoppingGuideItem>?) {
        // A null list skips both the data refresh and the unregistering, leaving the current rows
        // and countdown as they are.
        list?.let {
            setAdapterData(it)
            intervalListener?.let { listener ->
                IntervalTaskManager.unregister(listener)
            }
        }
        // This reads the first item after conversion. Statuses 3 and 4 start no countdown, but any
        // other status registers one, even though the callback acts only on 1 and 2.
        val info=list?.getOrNull(0)?.seckillInfo
        info?.let {seckillInfo->
            if (seckillInfo.status != 3 && seckillInfo.status != 4) {
                startCountdown(seckillInfo)
            }
        }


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
            val count = when (parent.layoutManager) {
                is GridLayoutManager -> {
                    (parent.layoutManager as GridLayoutManager).spanCount
                }
                is LinearLayoutManager -> {
                    1
                }
                else -> {
                    2
                }
            }
            outRect.run {
                // Items in the first row get no top gap, and every later row gets spacing dp above
                // it.
                if(position<count){
                    top=0
                }else{
                    top = ConvertUtils.dp2px(spacing)
                }
                // The last column gets no right gap and the others get spacing dp on the right;
                // left is always 0. With 2 columns, position 0 gets a right gap, position 1 none,
                // and position 2 gains a top gap.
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




}
