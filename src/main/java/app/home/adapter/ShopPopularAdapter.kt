/*
 * Binds a list of shop items, each with a logo, a name, an optional sub tag, and either a product
 * price block or a plain text tag. setData copies the given items into the adapter's own list and
 * redraws. onBindViewHolder picks the layout by whether the item has a product. Taps report the
 * item and its 1-based position to onItemClickListener.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.constant.ApiUrls
import app.ui.binding.RoundTextItemBinding
import com.valrifen.bean.getSingleStepSpannableForHome
import com.valrifen.bean.isStep
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.ShopPopularItemBean

class ShopPopularAdapter : RecyclerView.Adapter<ShopPopularAdapter.ShopPopularViewHolder>() {

    /**
     * The adapter owns this copy, so later changes to the list passed to setData show only after
     * setData is called again.
     */
    private val dataList = arrayListOf<ShopPopularItemBean>()
    private lateinit var context: Context
    var onItemClickListener: ((ShopPopularItemBean, Int) -> Unit)? = null

    fun setData( value: ArrayList<ShopPopularItemBean>) {
        dataList.clear()
        dataList.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopPopularViewHolder {
        context = parent.context
        return ShopPopularViewHolder(
            RoundTextItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ShopPopularViewHolder, position: Int) {
        val data = dataList[position]
        val binding = holder.getBinding()
        val img = data.logo ?: ""
        // A logo without "http" is treated as a relative path and prefixed with the image base
        // URL; for example "a/b.png" becomes IMAGE_BASE_URL + "a/b.png".
        context.loadImage(
            if (!img.contains("http")) ApiUrls.IMAGE_BASE_URL + img else img,
            binding.imageIcon
        )
        binding.textSecond.text = data.name ?: ""
        binding.textFirst.text = data.subTag
        binding.textFirst.visibility =
            if (!data.subTag.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Each branch sets the visibility of both textThird and layoutContent, so a recycled
        // holder does not keep the other branch's views. With a product, the tag sits on a
        // selected button beside the price; without one, the tag is plain text and is hidden when
        // empty.
        if (data.product != null) {
            binding.textThird.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE
            binding.buttonSecondary.text = data.mainTag
            binding.buttonSecondary.isSelected = true
            //阶梯价
            if (data.product!!.rangePriceBean.isStep()) {
                binding.buttonPrimary.text =
                    data.product!!.rangePriceBean.getSingleStepSpannableForHome()
            } else {
                binding.buttonPrimary.text =
                    data.product!!.getShowPriceStrNew(false, false, 9, 10)
            }
        } else {
            binding.layoutContent.visibility = View.GONE
            binding.textThird.text = data.mainTag
            binding.textThird.visibility =
                if (!data.mainTag.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        binding.root.setOnClickListener {
            // The position is reported 1-based, so the first item sends 1; it is the position
            // captured at bind time.
            onItemClickListener?.invoke(data, position + 1)
        }
    }

    class ShopPopularViewHolder(private val binding: RoundTextItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): RoundTextItemBinding {
            return binding
        }
    }
}
