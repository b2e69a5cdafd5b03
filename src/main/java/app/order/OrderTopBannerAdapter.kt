/*
 * Supplies pages to a banner carousel, each page an OrderTopBannerLayout inflated from
 * banner_order_top. A full bind pushes the bean and the click callback into the layout. A bind
 * with payloads only swaps in new data and updates auto-looping on the banner view given through
 * setBannerView. The callback reaches a page only in onBindView, so it must be set before pages
 * bind.
 */
package app.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.TigerTally.R
import com.youth.banner.adapter.BannerAdapter
import com.fenterio.bean.OrderTopBannerBean
import com.fenterio.views.BannerOrderTopView
import com.fenterio.views.OrderTopBannerLayout

class OrderTopBannerAdapter(mContext: Context, dataList: List<OrderTopBannerBean>) :
    BannerAdapter<OrderTopBannerBean, OrderTopBannerAdapter.OrderTopViewHolder>(dataList) {

    private var bannerView: BannerOrderTopView? = null
    private var dataList: List<OrderTopBannerBean> = dataList
    private val context: Context = mContext
    private var selectedPosition = 0
    /**
     * This callback is handed to each layout on a full bind only, so pages refreshed by payload
     * keep whichever callback they got earlier.
     */
    private var bannerClickCallback: OrderTopBannerLayout.BannerClickCallback? = null

    fun setBannerView(bannerView: BannerOrderTopView?) {
        this.bannerView = bannerView
    }

    // 设置点击回调
    fun setBannerClickCallback(callback: OrderTopBannerLayout.BannerClickCallback?) {
        this.bannerClickCallback = callback
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    class OrderTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): OrderTopViewHolder {
        val binding = LayoutInflater.from(context).inflate(R.layout.banner_order_top, parent, false)
        return OrderTopViewHolder(binding)
    }

    override fun onBindView(holder: OrderTopViewHolder, data: OrderTopBannerBean, position: Int, size: Int) {
        val bannerLayout = holder.itemView.findViewById<OrderTopBannerLayout>(R.id.layout)

        bannerLayout.setNewData(data)
        bannerLayout.setBannerClickCallBack(bannerClickCallback)
    }

    override fun onBindViewHolder(
        holder: OrderTopViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind by the base adapter.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (item in payloads) {
                // Each payload must be an OrderTopBannerBean, or the cast throws. Auto-loop stays
                // on only while the list holds more than one bean.
                val data = item as OrderTopBannerBean
                bannerView?.isAutoLoop(dataList.size > 1)
                val bannerLayout = holder.itemView.findViewById<OrderTopBannerLayout>(R.id.layout)
                bannerLayout.setNewData(data)

            }
        }
    }
}
