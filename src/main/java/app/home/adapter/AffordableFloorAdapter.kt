/*
 * Binds one home-page floor as a single RecyclerView item, built from the first entry of
 * affordable's floor list: an icon, a main title and a subtitle that are each either text or an
 * image, a background, and a 4-column grid of products. setAffordable stores the data and triggers
 * a full rebind. onCreateViewHolder must run before onBindViewHolder because it captures the
 * Context used throughout binding. Title, subtitle, root and product clicks go to the optional
 * listeners and also to the click tracking inherited from FloorTrackingAdapter. Exposure is
 * deduplicated twice, once here by lastBindKey and once in the parent by its exposed-index sets.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.dpToPx
import com.valrifen.common.getColor
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.Affordable
import com.valrifen.home.newpage.bean.AffordableFloorContent
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.TrackData
import app.ui.binding.ItemAffordableFloorBinding

/**
 * 首页超值推荐楼层 Adapter
 *
 * 结构:
 * - 只展示第一个楼层,显示：标题 + 副标题 + 商品列表(4列 GridLayoutManager)
 *
 * 功能:
 * - 标题、副标题及整体点击回调
 * - 商品点击回调
 * - 曝光及点击埋点
 */
class AffordableFloorAdapter : FloorTrackingAdapter() {
    /**
     * Set in onCreateViewHolder from the parent view; reading it before the first view holder is
     * created throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    private var affordable: Affordable? = null

    private var pageCode: String = ""

    /**
     * Holds the position and scmId of the last floor whose exposure was reported, for example
     * "0_abc". Null forces the next bind to report it again.
     */
    private var lastBindKey: String? = null

    /**
     * 设置楼层数据
     */
    fun setAffordable(affordable: Affordable?) {
        this.affordable = affordable
        // Resetting the key makes the next bind report exposure for the new data.
        // notifyDataSetChanged then rebinds the single item, or removes it when the new list is
        // empty.
        lastBindKey = null
        notifyDataSetChanged()
    }

    fun getAffordable(): Affordable? {
        return affordable
    }

    /**
     * 清空绑定key,下次绑定时重新上报曝光
     */
    fun clearBindKey() {
        this.lastBindKey = null
    }

    /**
     * 商品点击回调
     */
    private var productClickListener: ((
            affordable: Affordable,
            floor: AffordableFloorContent,
            rowsBean: RowsBean,
            position: Int
    ) -> Unit)? =
        null

    /**
     * 楼层点击回调
     */
    private var floorClickListener: ((
            affordable: Affordable,
            floorContent: AffordableFloorContent,
            imgTitleType: Int,
            text: String,
            position: Int
    ) -> Unit)? =
        null

    /**
     * The listener receives the data, the floor, a title kind (1 main title, 2 subtitle, 0 root),
     * the clicked text, and a second code (1, 3 and 2 for those same three clicks).
     */
    fun setFloorClickListener(listener: ((Affordable, AffordableFloorContent, Int, String, Int) -> Unit)?) {
        this.floorClickListener = listener
    }

    fun setProductClickListener(listener: ((Affordable, AffordableFloorContent, RowsBean, Int) -> Unit)?) {
        this.productClickListener = listener
    }

    fun getProductClickListener(): ((Affordable, AffordableFloorContent, RowsBean, Int) -> Unit)? {
        return productClickListener
    }

    fun setPageCode(pageCode: String) {
        this.pageCode = pageCode
    }

    /**
     * Prints the click label to the local log, then passes the track data and the captured Context
     * to the inherited reportClick.
     */
    private fun reportClick(data: TrackData?) {
        SpmLogUtil.print("首页-组件-超值推荐点击")
        reportClick(mContext, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorViewHolder {
        this.mContext = parent.context
        val binding = ItemAffordableFloorBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return FloorViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: FloorViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Makes the floor span every column when the host uses a staggered grid; with any other
        // layout manager the params are left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    override fun onBindViewHolder(holder: FloorViewHolder, position: Int) {
        // The base-class exposure call runs on every bind, before the null check below, so it is
        // made even when there is no floor to draw.
        reportExposure(mContext, affordable?.trackData, position, ExposureLogger)

        val binding = holder.mBinding
        // Only the first floor is shown. If affordable, its content or the list is null or empty,
        // binding stops here.
        val floor = affordable?.affordableContent?.affordableFloorList?.getOrNull(0) ?: return

        // 设置外边距
        val layoutParams = binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // The cast above requires the host to use a StaggeredGridLayoutManager. The margins are
        // 7dp on the left, top and right, with none at the bottom.
        layoutParams.setMargins(7.dpToPx(), 7.dpToPx(), 7.dpToPx(), 0)
        binding.root.layoutParams = layoutParams

        // 曝光埋点
        val bindKey = "${position}_${floor.scmId ?: ""}"
        // With a single item the position is always 0, so the key changes only when scmId changes
        // or the key was cleared. For example, a null scmId gives "0_".
        if (lastBindKey != bindKey) {
            lastBindKey = bindKey
            reportExposure(mContext, floor)
        }

        // 绑定商品列表
        binding.rvProducts.layoutManager = GridLayoutManager(mContext, 4)
        // A fresh 4-column grid and product adapter are created on each bind, so no state from a
        // previous product list carries over.
        val productAdapter = ProductRowAdapter()
        // pos comes from ProductRowAdapter and is passed unchanged to both the listener and
        // reportProductClick. The listener is skipped when affordable is null, but the tracking
        // still runs.
        productAdapter.itemClickListener = { rowsBean, pos ->
            affordable?.let {
                productClickListener?.invoke(it, floor, rowsBean, pos)
            }
            reportProductClick(mContext, floor.trackData, rowsBean, floor.scmId, pos)
        }
        // The list is copied into a new ArrayList, and a null list shows an empty grid.
        productAdapter.setDataList(ArrayList(floor.capsuleCommonProductList ?: emptyList()))
        binding.rvProducts.adapter = productAdapter

        //楼层icon
        Glide.with(mContext).load(floor.floorIcon).into(binding.ivFloorIcon)

        // 主标题
        if (floor.isMainTypeImg()) {
            // In image mode the text is cleared and mainTitle is loaded as an image, with icon_px1
            // as both placeholder and error drawable. Text mode hides the image and shows
            // mainTitleText instead.
            binding.tvMainTitle.setText("")
            binding.ivImgTitle.visibility = View.VISIBLE
            mContext.loadImage(
                floor.mainTitle ?: "",
                binding.ivImgTitle,
                R.drawable.icon_px1,
                R.drawable.icon_px1,
                false
            )
        } else {
            binding.ivImgTitle.visibility = View.GONE
            binding.tvMainTitle.text = floor.mainTitleText ?: ""
        }

        // 设置主标题文字颜色
        floor.mainTitleColor?.let { color ->
            try {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; anything else throws
                // and falls back to the default text color. A null color leaves the current color
                // unchanged.
                binding.tvMainTitle.setTextColor(Color.parseColor(color))
            } catch (e: Exception) {
                binding.tvMainTitle.setTextColor(mContext.getColor(R.color.text_4b4b4b))
            }
        }

        // 设置主标题透明度
        floor.mainTitleColorTransparency?.let { transparency ->
            try {
                // The value is a percentage, so 50 gives alpha 0.5f. A value that fails to convert
                // resets the title to fully opaque.
                val alpha = transparency.toFloat() / 100
                binding.tvMainTitle.alpha = alpha
            } catch (e: Exception) {
                binding.tvMainTitle.alpha = 1.0f
            }
        }

        // 副标题
        if (floor.isSubTypeImg()) {
            // Mirrors the main title: subTitle is an image in image mode and subTitleText is shown
            // otherwise, each with its own color and alpha handling below.
            binding.tvSubTitle.setText("")
            binding.ivImgDescribe.visibility = View.VISIBLE
            mContext.loadImage(
                floor.subTitle ?: "",
                binding.ivImgDescribe,
                R.drawable.icon_px1,
                R.drawable.icon_px1,
                false
            )
        } else {
            binding.ivImgDescribe.visibility = View.GONE
            binding.tvSubTitle.text = floor.subTitleText ?: ""
        }

        // 设置副标题文字颜色
        floor.subTitleColor?.let { color ->
            try {
                binding.tvSubTitle.setTextColor(Color.parseColor(color))
            } catch (e: Exception) {
                binding.tvSubTitle.setTextColor(mContext.getColor(R.color.text_999999))
            }
        }

        // 设置副标题透明度
        floor.subTitleColorTransparency?.let { transparency ->
            try {
                val alpha = transparency.toFloat() / 100
                binding.tvSubTitle.alpha = alpha
            } catch (e: Exception) {
                binding.tvSubTitle.alpha = 1.0f
            }
        }

        // 设置背景
        when {
            // The image takes priority over bgRes. If Glide fails to load it, the white error
            // color is shown instead.
            floor.bgImg != null -> {
                Glide.with(mContext)
                    .load(floor.bgImg)
                    .centerCrop()
                    .error(com.pingan.pabrlib.R.color.white)
                    .into(binding.ivBg)
            }
            floor.bgRes != null -> {
                try {
                    // bgRes is parsed as a color string. An invalid value prints the stack trace
                    // and falls back to white, and white is also used when neither field is set.
                    val bgColor = floor.bgRes
                    binding.ivBg.setBackgroundColor(Color.parseColor(bgColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.ivBg.setBackgroundColor(mContext.getColor(com.pingan.pabrlib.R.color.white))
                }
            }
            else -> {
                binding.ivBg.setBackgroundColor(mContext.getColor(com.pingan.pabrlib.R.color.white))
            }
        }

        // 设置点击事件
        binding.tvMainTitle.setOnClickListener {
            // The text and image forms of each title route to the same handler, so both report
            // identically.
            onMainTitleClick(floor)
        }

        binding.ivImgTitle.setOnClickListener {
            onMainTitleClick(floor)
        }

        binding.layoutSubTitle.setOnClickListener {
            onSubTitleClick(floor)
        }

        binding.ivImgDescribe.setOnClickListener {
            onSubTitleClick(floor)
        }

        // Clicks consumed by the title views above don't reach this listener; it handles taps
        // elsewhere on the floor.
        binding.root.setOnClickListener {
            onRootClick(floor)
        }
    }

    override fun getItemCount(): Int {
        // Returns at most one item: a single floor is shown no matter how many the list holds.
        return if ((affordable?.affordableContent?.affordableFloorList?.size ?: 0) > 0) 1 else 0
    }

    // 主标题点击
    private fun onMainTitleClick(floor: AffordableFloorContent) {
        affordable?.let {
            // Passes mainTitleText even in image mode, where the displayed title comes from
            // mainTitle. Tracking below runs even when affordable is null or no listener is set.
            floorClickListener?.invoke(it, floor, 1, floor.mainTitleText ?: "", 1)
        }
        reportClick(floor.trackData)
    }

    // 副标题点击
    private fun onSubTitleClick(floor: AffordableFloorContent) {
        affordable?.let {
            floorClickListener?.invoke(it, floor, 2, floor.subTitleText ?: "", 3)
        }
        reportClick(floor.trackData)
    }

    // 根布局点击
    private fun onRootClick(floor: AffordableFloorContent) {
        affordable?.let {
            floorClickListener?.invoke(it, floor, 0, "", 2)
        }
        reportClick(floor.trackData)
    }

    class FloorViewHolder(
        val mBinding: ItemAffordableFloorBinding
    ) : RecyclerView.ViewHolder(mBinding.root)

    /**
     * Passed to the base reportExposure on every bind; invoking it only prints the exposure log
     * label.
     */
    private object ExposureLogger : () -> Unit {
        override fun invoke() {
            SpmLogUtil.print("首页-组件-超值推荐曝光")
        }
    }
}
