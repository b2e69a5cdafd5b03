package text

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvaria.app.adapter.YBMBaseHolder
import com.chad.library.adapter.base.BaseViewHolder
import com.valrifen.R
import com.valrifen.bean.IPriceType
import com.valrifen.utils.PriceFormatUtils.formatDefaultPrice
import com.valrifen.utils.PriceFormatUtils.formatPriceWithSizes

/**
 * Binds list rows: the block runs only when both the holder and the item are there, and the
 * price helpers build the texts rows show in place of, or as, a price.
 */
object HolderBinder {

    @JvmStatic
    fun <T, H : BaseViewHolder> bindItem(holder: H?, item: T?, block: (H, T) -> Unit) {
        if (holder != null && item != null) block(holder, item)
    }

    @JvmStatic
    fun <T, H : BaseViewHolder> bindIfNotNull(holder: H?, item: T?, block: (H, T) -> Unit) =
        bindItem(holder, item, block)

    /** "￥" + integer part + decimals, each in its own size (dp). */
    @JvmStatic
    fun formatPrice(price: String?, yuanSize: Int, priceSize: Int, decimalSize: Int): SpannableStringBuilder? =
        formatPriceWithSizes(price, yuanSize, priceSize, decimalSize)

    /** A price in the default sizes, or null without one. */
    @JvmStatic
    fun buildSpannable(price: String?): SpannableStringBuilder? = formatDefaultPrice(price)

    @JvmStatic
    fun buildPriceSpan(price: String): SpannableStringBuilder? = buildSpannable(price)

    /** Shows the control title in place of the price; empty when there is none. */
    @JvmStatic
    fun bindTitle(tv: TextView?, controlTitle: String?, context: Context): String {
        val title = controlTitle ?: ""
        if (title.isNotEmpty()) tv?.text = title
        return title
    }

    /**
     * Writes the text that stands for a hidden price (licence status 1 or 5, no purchase right,
     * agreement not signed) in grey 10dp and returns it; empty when the price may be shown.
     */
    @JvmStatic
    fun bindPrice(tv: TextView?, product: IPriceType, licenseStatus: Int, context: Context): String {
        tv?.setTextColor(ContextCompat.getColor(context, R.color.color_969699))
        tv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        val text = if (licenseStatus == 1 || licenseStatus == 5) "价格认证资质可见" else priceAuthText(product)
        if (text.isNotEmpty()) tv?.text = text
        return text
    }

    /** Writes the text that stands for a hidden price of a group-buy item; empty when there is none. */
    @JvmStatic
    fun bindRulesText(tv: TextView?, goods: IPriceType, selectedIndex: Int, context: Context): String {
        val text = priceAuthText(goods)
        if (text.isNotEmpty()) tv?.text = text
        return text
    }

    private fun priceAuthText(product: IPriceType): String = when {
        product.isControlGoods() && !product.isPurchaseGoods() -> "暂无购买权限"
        !product.isShowPrice() -> "价格签署协议可见"
        else -> ""
    }
}

/** Runs the block with the holder and the item when both are there. */
fun <H : BaseViewHolder, T> bindItem(holder: H?, item: T?, block: (H, T) -> Unit) {
    if (holder != null && item != null) block(holder, item)
}

/** Runs the block with the holder as receiver and the item as argument when both are there. */
fun <T> YBMBaseHolder?.bindItem(item: T?, block: YBMBaseHolder.(T) -> Unit) {
    if (this != null && item != null) block(this, item)
}

/** Runs the block with the holder and the item when both are there. */
@JvmName("bindItemPair")
fun <T> BaseViewHolder?.bindItem(item: T?, block: (YBMBaseHolder, T) -> Unit) {
    if (this is YBMBaseHolder && item != null) block(this, item)
}
