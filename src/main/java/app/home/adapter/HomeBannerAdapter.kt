/*
 * Feeds the banner library's carousel with feed banner entries, loading each entry's image into a
 * rounded view. A tap passes the bound position and the entry's link to onItemClickListener. Every
 * bind logs a carousel exposure with pageId and a one-based offset. This logging has no
 * deduplication, so a page that is bound again is logged again.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoundedImageBinding
import com.youth.banner.adapter.BannerAdapter
import com.valrifen.bean.homesteady.ComponentBean
import com.valrifen.common.EventTracker
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.HomeFeedStreamBean

class HomeBannerAdapter(private val mDataList: List<HomeFeedStreamBean.HomeFeedBanner>) :
    BannerAdapter<HomeFeedStreamBean.HomeFeedBanner, HomeBannerAdapter.BannerViewHolder>(mDataList) {

    /**
     * Receives the position given to onBindView and hrefUrls, with a null link passed as empty.
     */
    var onItemClickListener: ((position: Int, route: String) -> Unit)? = null
    /**
     * Sent as page_id in every exposure event.
     */
    var pageId: Int = 0
    var componentBean: ComponentBean? = null
    var pageName = ""

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            RoundedImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: HomeFeedStreamBean.HomeFeedBanner,
        position: Int,
        size: Int
    ) {
        holder.mBinding.run {
            // A null bannerImgs is passed as an empty string.
            root.context.loadImage(
                data.bannerImgs.orEmpty(),
                roundedImage,
                needFormatUrl = true
            )
            root.setOnClickListener {
                onItemClickListener?.invoke(position, data.hrefUrls.orEmpty())
            }
            val map = hashMapOf<String, Any>(
                "page_id" to pageId,
                "offset" to (position + 1)
            )
            EventTracker.logEvent("carousel_feed_exposure", map)
        }
    }

    class BannerViewHolder(val mBinding: RoundedImageBinding) : RecyclerView.ViewHolder(mBinding.root)
}
