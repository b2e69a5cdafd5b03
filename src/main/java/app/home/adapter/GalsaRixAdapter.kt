/*
 * Shows at most one card, built from the first floor of a GalsaRix. getItemCount decides whether
 * the card exists. onBindViewHolder fills a header whose title and subtitle are each either text
 * or an image, with parsed colours and percent alpha, plus a background image or colour and a
 * nested four-column product grid from ProductRowAdapter. Callers supply data through setGalsaRix
 * and register two callbacks: product taps go to the row listener, and taps on the titles, the
 * subtitle area or the whole card go to the floor listener. The context captured when a holder is
 * created is reused by every bind.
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
import app.ui.binding.RecyclerItemBinding
import com.bumptech.glide.Glide
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.dpToPx
import com.valrifen.common.getColor
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.GalsaRix
import com.valrifen.home.newpage.bean.GalsaRixFloorContent
import com.valrifen.xyyreport.spm.TrackData

class GalsaRixAdapter : BaseTrackAdapter<GalsaRixAdapter.GalsaRixViewHolder>() {

    /**
     * Source for the single card; setGalsaRix replaces it as a whole and redraws everything.
     */
    private var galsaRix: GalsaRix? = null
    private var rowClickListener: ((GalsaRix, RowsBean, Int) -> Unit)? = null
    /**
     * The first Int is 1 for main-title taps, 2 for subtitle taps and 0 for whole-card taps. The
     * String is the matching title text, or empty for the card. The last Int is 1, 3 and 2 for
     * those same taps.
     */
    private var floorClickListener: ((GalsaRix, Int, String, Int) -> Unit)? = null
    /**
     * Assigned in onCreateViewHolder, which RecyclerView always runs before binding, so
     * onBindViewHolder can read it.
     */
    private lateinit var context: Context
    private var placeholder = ""

    class GalsaRixViewHolder(private val binding: RecyclerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): RecyclerItemBinding {
            return binding
        }
    }

    fun setGalsaRix(value: GalsaRix?) {
        this.galsaRix = value
        // A full refresh is needed because the new value can switch the item count between 0 and
        // 1.
        notifyDataSetChanged()
    }

    fun getGalsaRix(): GalsaRix? {
        return galsaRix
    }

    fun setPlaceholder(value: String) {
        placeholder = value
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalsaRixViewHolder {
        context = parent.context
        return GalsaRixViewHolder(
            RecyclerItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun onViewAttachedToWindow(holder: GalsaRixViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Makes the card span every column when the outer list is a staggered grid; other layout
        // params are left as they are.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    override fun getItemCount(): Int {
        // Yields 1 only when the floor list exists and has at least one entry; a null content or
        // an empty list gives 0, so no card is bound.
        return if (galsaRix != null && galsaRix?.galsaRixContent?.galsaRixFloorList != null
            && galsaRix!!.galsaRixContent!!.galsaRixFloorList!!.size > 0
        ) 1 else 0
    }

    override fun onBindViewHolder(holder: GalsaRixViewHolder, position: Int) {
        val binding = holder.getBinding()
        // Only the first floor is shown; any further entries in the list are not read.
        val floor = galsaRix?.galsaRixContent?.galsaRixFloorList?.takeIf { it.size > 0 }?.get(0)
        floor?.let {
            // The cast is unconditional, so the outer list must use StaggeredGridLayoutManager or
            // this throws. Margins are 7dp on the left, top and right, and none at the bottom.
            binding.root.layoutParams = (binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams).apply {
                setMargins(7.dpToPx(), 7.dpToPx(), 7.dpToPx(), 0)
            }
            // A new layout manager and a new adapter are created on each bind, so a rebind
            // replaces the previous grid instead of updating it.
            binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerView.adapter = ProductRowAdapter().apply{
                itemClickListener = {
                        data,location ->
                    getGalsaRix()?.let {
                        // Passes on the tapped product and the location reported by
                        // ProductRowAdapter; nothing fires if galsaRix has become null in the
                        // meantime.
                        getRowClickListener()?.invoke(it, data, location)
                        track(floor.trackData)
                    }
                }
            }.apply {
                // A null product list becomes an empty grid.
                setDataList((floor.capsuleCommonProductList ?: ArrayList()) as ArrayList<RowsBean>)
            }
            Glide.with(context).load(floor.floorIcon).into(binding.closeIcon)

            // Image mode clears the text title and text mode hides the image view, so a recycled
            // holder never shows both.
            if (floor.isMainTypeImg()) {//主标题是否为图片
                binding.titleText.text = ""
                binding.ivImgTitle.visibility = View.VISIBLE
                context.loadImage(
                    floor.mainTitle ?: "",
                    binding.ivImgTitle,
                    R.drawable.ic_placeholder_radius_6,
                    R.drawable.ic_placeholder_radius_6,
                    true
                )
            } else {
                binding.ivImgTitle.visibility = View.GONE
                binding.titleText.text = floor.mainTitleText ?: ""
            }
            //主标题颜色
            floor.mainTitleColor?.let { titleColor -> try {
                binding.titleText.setTextColor(
                    Color.parseColor(titleColor)
                )
            } catch (exception: Exception) {
                binding.titleText.setTextColor(context.getColor(R.color.color_16181A))
            }}
            //主标题透明度
            floor.mainTitleColorTransparency?.let {
                // The value is a percentage: "60" gives alpha 0.6. A non-numeric string leaves
                // alpha at 1, and values outside 0 to 100 are not clamped.
                var alpha = 1f
                try {
                    alpha = it.toFloat() / 100
                } catch (exception: Exception) {

                }
                binding.titleText.alpha = alpha
            }
            if (floor.isSubTypeImg()) {//副标题是否为图片
                binding.priceText.text = ""
                binding.ivImgDescribe.visibility = View.VISIBLE
                context.loadImage(
                    floor.subTitle ?: "",
                    binding.ivImgDescribe,
                    R.drawable.ic_placeholder_radius_6,
                    R.drawable.ic_placeholder_radius_6,
                    true
                )
            } else {

                binding.ivImgDescribe.visibility = View.GONE
                binding.priceText.text = floor.subTitleText ?: ""
            }
            //副标题颜色
            floor.subTitleColor?.let { priceColor -> try {
                binding.priceText.setTextColor(
                    Color.parseColor(priceColor)
                )
            } catch (exception: Exception) {
                binding.priceText.setTextColor(context.getColor(R.color.color_898F9A))
            }}
            //副标题透明度
            floor.subTitleColorTransparency?.let {
                // Same percentage rule as the title: "25" gives 0.25.
                var alpha = 1f
                try {
                    alpha = it.toFloat() / 100
                } catch (exception: Exception) {

                }
                binding.priceText.alpha = alpha
            }
            // target is non-null whenever bgImg is set, so the colour branch below runs only when
            // there is no background image. A failed image load shows white.
            val target = floor.bgImg ?.let {
                 Glide.with(context).load(it).centerCrop()
                    .error(com.pingan.pabrlib.R.color.white).into(binding.coverImage)
            }
            if (target == null) {
                // Parses bgRes as a colour string; both a parse failure and a null value end in a
                // white background.
                floor.bgRes?.let {
                    try {
                        binding.coverImage.setBackgroundColor(Color.parseColor(it))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        binding.coverImage.setBackgroundColor(context.getColor(com.pingan.pabrlib.R.color.white))
                    }
                } ?: binding.coverImage.setBackgroundColor(context.getColor(com.pingan.pabrlib.R.color.white))
            }
            // Both title views report the same codes. The subtitle text tap is attached to
            // contentLayout rather than to priceText.
            binding.titleText.setOnClickListener {
                onMainTitleClicked(floor,it)
            }
            binding.ivImgTitle.setOnClickListener {
                onMainTitleImageClicked(floor,it)
            }
            binding.contentLayout.setOnClickListener {
                onSubTitleClicked(floor,it)
            }
            binding.ivImgDescribe.setOnClickListener {
                onSubTitleImageClicked(floor,it)
            }
            // Taps on the card outside the views with their own listeners land here.
            binding.root.setOnClickListener {
                onFloorClicked(floor,it)
            }
        }

    }

    fun setFloorClickListener(listener: ((GalsaRix, Int, String, Int) -> Unit)?) {
        floorClickListener = listener
    }

    fun setRowClickListener(listener: ((GalsaRix, RowsBean, Int) -> Unit)?) {
        rowClickListener = listener
    }

    /**
     * The product click lambda reads this at tap time, so a listener set after binding still
     * receives product taps.
     */
    fun getRowClickListener(): ((GalsaRix, RowsBean, Int) -> Unit)? {
        return rowClickListener
    }

    private fun onMainTitleClicked(data: GalsaRixFloorContent, view: View) {
        galsaRix?.let {
            floorClickListener?.invoke(it, 1, data.mainTitleText?: "",1)
            track(data.trackData)
        }
    }

    private fun onMainTitleImageClicked(data: GalsaRixFloorContent, view: View) {
        galsaRix?.let {
            floorClickListener?.invoke(it, 1, data.mainTitleText?: "",1)
            track(data.trackData)
        }
    }

    private fun onSubTitleClicked(data: GalsaRixFloorContent, view: View) {
        galsaRix?.let {
            floorClickListener?.invoke(it, 2, data.subTitleText?: "",3)
        }
    }

    private fun onSubTitleImageClicked(data: GalsaRixFloorContent, view: View) {
        galsaRix?.let {
            floorClickListener?.invoke(it, 2, data.subTitleText?: "",3)
            track(data.trackData)
        }
    }

    private fun onFloorClicked(data: GalsaRixFloorContent, view: View) {
        galsaRix?.let {
            floorClickListener?.invoke(it, 0, "",2)
            track(data.trackData)
        }
    }

    // Click tracking does nothing here.
    private fun track(data: TrackData?) {
    }

    companion object
}
