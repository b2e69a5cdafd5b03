/*
 * Shows a list of product rows, each with an image, a price and a name, in one of two item layouts
 * chosen once per adapter by the constructor flag. Callers fill it with setDataList, and
 * RecyclerView then creates holders and binds them. Both holder kinds go through the shared
 * bindItem, so the two layouts behave alike. A click on a row reports the row's data and its
 * 1-based position through itemClickListener.
 */
package app.home.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.bean.RowsBean
import com.valrifen.bean.getSingleStepSpannableForHome
import com.valrifen.bean.isStep
import com.valrifen.common.loadImage
import app.constant.ApiUrls
import app.ui.binding.ImageTwoTextBinding
import app.ui.binding.ListProductItemBinding

/**
 * When isVertical is true every row uses the grid-layout holder, otherwise every row uses the
 * list-layout holder; there is only one view type.
 */
class ProductRowAdapter(private val isVertical: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mDataList: ArrayList<RowsBean> = ArrayList()
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before any bind, so
     * bindItem can rely on it being set.
     */
    private lateinit var mContext: Context
    var itemClickListener: ((RowsBean, Int) -> Unit)? = null

    class GridProductViewHolder(
        val mBinding: ImageTwoTextBinding
    ) : RecyclerView.ViewHolder(mBinding.root)

    class ListProductViewHolder(
        val mBinding: ListProductItemBinding
    ) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if (isVertical) {
            val binding =
                ImageTwoTextBinding.inflate(LayoutInflater.from(mContext), parent, false)
            GridProductViewHolder(binding)
        } else {
            val binding =
                ListProductItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            ListProductViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again, and then redraws every row.
     */
    fun setDataList(value: ArrayList<RowsBean>) {
        mDataList.clear()
        mDataList.addAll(value)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListProductViewHolder) {
            val binding = holder.mBinding
            bindItem(binding.root, binding.ivProduct, binding.tvPrice, binding.tvProductName, position)
        } else if (holder is GridProductViewHolder) {
            val binding = holder.mBinding
            bindItem(binding.root, binding.ivProduct, binding.tvPrice, binding.tvProductName, position)
        }
    }

    private fun bindItem(
        view: View,
        imageView: ImageView,
        priceTxt: TextView,
        nameTxt: TextView,
        position: Int
    ) {
        val data = mDataList[position]
        // A null imageUrl yields the base URL alone rather than the text "null".
        mContext.loadImage(ApiUrls.IMAGE_BASE_URL + (data.imageUrl ?: ""), imageView)
        // Price text is 11 dip when controlTitle is null or empty and 12 dip otherwise.
        if (data.controlTitle.isNullOrEmpty()) {
            priceTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        } else {
            priceTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }
        if (data.rangePriceBean.isStep()) {
            priceTxt.text = data.rangePriceBean.getSingleStepSpannableForHome()
        } else {
            priceTxt.text = data.getShowPriceStrNew(false, false, 11, 16)
        }
        nameTxt.text = data.originalShowName
        view.setOnClickListener {
            // Adds 1 so listeners get a 1-based position, e.g. the first row reports 1.
            itemClickListener?.invoke(data, position + 1)
        }
    }
}
