/*
 * Shows one header image, taken from the first entry of the atmosphere content list, as a single
 * row that spans the full width of a staggered grid. Assigning atmosphereImage redraws the list.
 * Binding reports one component exposure per position through BaseTrackAdapter. A tap passes both
 * the whole image and the tapped entry to onItemClickListener, then reports the click.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.SingleImageBinding
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.AtmosphereImage
import com.valrifen.home.newpage.bean.AtmosphereImageContentListBean
import com.valrifen.xyyreport.SpmLogUtil
import kotlin.properties.Delegates

class AtmosphereImageAdapter : BaseTrackAdapter<AtmosphereImageAdapter.AtmosphereViewHolder>() {
    /**
     * Any assignment triggers notifyDataSetChanged, even one with the same value, so the item
     * count and the bound image are recomputed.
     */
    var atmosphereImage by Delegates.observable<AtmosphereImage?>(null) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Captured from the parent when a holder is created, then reused by binding, exposure and
     * click reporting.
     */
    private lateinit var mContext: Context

    var onItemClickListener: ((AtmosphereImage?, AtmosphereImageContentListBean) -> Unit)? = null

    var pageName: String = ""

    /**
     * Returns 1 when the list has at least one entry and 0 when it is null or empty, so nothing
     * renders without content. Entries after the first are never shown.
     */
    override fun getItemCount(): Int = if (atmosphereImage?.atmosphereImageContent?.atmosphereImageContentList?.isNotEmpty() == true) 1 else 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AtmosphereViewHolder {
        mContext = parent.context
        return AtmosphereViewHolder(
            SingleImageBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: AtmosphereViewHolder,
        position: Int
    ) {
        // The base class returns early for a position it has already reported, so rebinding
        // position 0 logs and reports only once until resetExposures runs.
        reportExposure(mContext, atmosphereImage?.trackData, position) {
            SpmLogUtil.print("首页-组件-氛围头图曝光")
        }
        holder.mBinding.run {
            val content =
                atmosphereImage?.atmosphereImageContent?.atmosphereImageContentList?.getOrNull(0)
            // A click is wired only when a first entry exists; a null imgUrl loads as an empty
            // string.
            content?.let { atmosphere ->
                mContext.loadImage(atmosphere.imgUrl.orEmpty(), imageView)
                root.setOnClickListener {
                    onItemClickListener?.invoke(atmosphereImage, atmosphere)
                    SpmLogUtil.print("首页-组件-氛围头图点击")
                    reportClick(mContext, atmosphere.trackData)
                }
            }
        }
    }

    class AtmosphereViewHolder(val mBinding: SingleImageBinding) : RecyclerView.ViewHolder(mBinding.root)

    /**
     * Marks the row full-span only under a StaggeredGridLayoutManager; other layout params are
     * left untouched.
     */
    override fun onViewAttachedToWindow(holder: AtmosphereViewHolder) {
        super.onViewAttachedToWindow(holder)
        val itemView = holder.itemView
        val lp = itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

}
