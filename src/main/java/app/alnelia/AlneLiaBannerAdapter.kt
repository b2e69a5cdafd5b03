/*
 * Binds a looping banner that shows one GroupPurchaseInfo per page in an AlneLiaSingleLayout. Full
 * binds hand each page its position, the list size, listener and bannerView, so both should be set
 * before binding. refreshCombinedItem finds the affected page and sends the new data as a payload,
 * which onBindViewHolder applies to that page without a full rebind.
 */
package app.alnelia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.TigerTally.R
import com.valrifen.bean.GroupPurchaseInfo
import com.youth.banner.adapter.BannerAdapter
import com.fenterio.views.alnelia.BannerAlneLiaView
import com.fenterio.views.alnelia.AlneLiaSingleLayout

class AlneLiaBannerAdapter(private val mContext: Context, dataList: List<GroupPurchaseInfo>) : BannerAdapter<GroupPurchaseInfo, AlneLiaBannerAdapter.AlneLiaViewHolder>(dataList) {

    var listener : AlneLiaListener? = null

    private val dataList = dataList

    var curPos = 0

    var bannerView : BannerAlneLiaView? = null

    override fun onBindView(holder: AlneLiaViewHolder, data: GroupPurchaseInfo, position: Int, size: Int) {
        val layout = holder.itemView.findViewById<AlneLiaSingleLayout>(R.id.layout)

        // Only the first page's selectStatus controls looping: when it is 1 the banner auto-loops
        // and accepts swipes, otherwise both are switched off.
        if (position == 0){
            bannerView?.isAutoLoop(data.mainProduct.selectStatus ==1)
            bannerView?.setUserInputEnabled(data.mainProduct.selectStatus ==1)
        }
        layout.curSubPos = position
        layout.subCount  = dataList.size
        layout.mListener = listener
        layout.banner = bannerView
        layout.setNewData(data)
    }

    override fun onBindViewHolder(
        holder: AlneLiaViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // An empty payload list means a full bind through the base class; otherwise every payload
        // is treated as a GroupPurchaseInfo, as sent by refreshCombinedItem.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {

            payloads.forEach {
                val data = it as GroupPurchaseInfo
                bannerView?.isAutoLoop(data.mainProduct.selectStatus ==1)
                bannerView?.setUserInputEnabled(data.mainProduct.selectStatus ==1)
                holder.itemView.findViewById<AlneLiaSingleLayout>(R.id.layout)!!.setNewData(data)
            }
        }
    }


    fun refreshCombinedItem(data : GroupPurchaseInfo){
        // Matches on the first non-main combined item and returns early when there is none.
        val itemId = data.combinedList?.filter { !it.isMainProduct }?.takeIf { it.isNotEmpty() }?.get(0)?.id ?: return
        dataList.forEachIndexed { index, groupPurchaseInfo ->
            if (itemId == groupPurchaseInfo.subProducts[0].id){
                val list = arrayListOf<Int>()
                // Adapter positions sit one past the data index because of the loop copies; with
                // realCount 3, index 0 also refreshes copy 4 and index 2 also refreshes copy 0.
                list.add(index + 1)
                if (index == 0){
                    list.add(realCount + 1)
                }
                if (index == realCount - 1){
                    list.add(0)
                }
                list.forEach {
                    notifyItemChanged(it,data)
                }
                return
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): AlneLiaViewHolder {
        // 单个组合购页面的布局
        val view = LayoutInflater.from(mContext).inflate(R.layout.banner_combined_buy_single,parent,false)
        return AlneLiaViewHolder(view)

    }

    class AlneLiaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
