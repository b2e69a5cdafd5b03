/*
 * Base for product list rows. bind fills the image, name, shop name and price colour from a
 * RowsBean and stores a ProductClickInfo, and subclasses override bind or the view getters to show
 * more. Construction hides a fixed set of views, so each kind of row must show again what it uses.
 * The status helpers and the price span builders work apart from bind, and recycle reports the
 * stored click info through OperationTracker only once bind has run.
 */
package product.item

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.BaseFlowData
import app.operation2.OperationTracker
import app.operation2.ProductClickInfo
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ProductEditLayoutNew
import app.constant.ApiUrls

sealed class BaseProductViewHolder(val itemView: View) {
    var selectionCallback: Function3<Boolean, String, Int?, Unit>? = null
    private var itemData: ProductClickInfo? = null

    /**
     * hideUnusedViews is open and is called during base construction, so an override runs before
     * the subclass's own properties are initialized.
     */
    init {
        hideUnusedViews()
    }

    open fun bind(rowsBean: RowsBean, parentPosition: Int, showShopName: Boolean, flowData: BaseFlowData?, position: Int) {
        // getItemType supplies the type code: DEFAULT_TYPE unless a subclass overrides it.
        this.itemData = ProductClickInfo(rowsBean, parentPosition, flowData, getItemType(), position)
        GlideImageUtils.loadImage(context, ApiUrls.imageBaseUrl + rowsBean.getImageUrl(), findView<ImageView>(R.id.image))
        findView<TextView>(R.id.show_name).text = rowsBean.getShowName()

        // The shop name, hidden at construction, is shown here only when showShopName is true, and
        // tapping it opens shopUrl through RoutersUtils.
        getShopNameView().visibility = if (showShopName) View.VISIBLE else View.GONE
        getShopNameView().setOnClickListener { RoutersUtils.open(rowsBean.shopUrl) }
        getShopNameView().text = rowsBean.shopName
        getPriceView().setTextColor(ContextCompat.getColor(context, R.color.color_f13f41))
    }

    /**
     * Throws if the id is not in itemView's layout, so every id passed here, or through
     * setViewsGone and hideUnusedViews, must exist in each row layout.
     */
    fun <T : View> findView(resId: Int): T = itemView.findViewById(resId)!!
    fun bindStatusTwo(rowsBean: RowsBean) {
        // For status 2 the icon and status layout are shown and the badge, flag, price hint and
        // edit views are hidden. For any other status only the icon is hidden, and the other views
        // keep their current state.
        getIconView().visibility = if (rowsBean.getStatus() == 2) View.VISIBLE else View.GONE
        if (rowsBean.getStatus() == 2) {
            getStatusLayout().visibility = View.VISIBLE
            setViewsGone(listOf(
                R.id.iv_badge_alt,
                R.id.iv_badge,
                R.id.iv_flag,
                R.id.tv_price_hint,
                R.id.edit_layout))
        }
    }

    fun bindStatusFour(rowsBean: RowsBean) {
        // Follows the same pattern as bindStatusTwo, but is keyed on status 4 and toggles the
        // status badge instead of the icon.
        getStatusBadge().visibility = if (rowsBean.getStatus() == 4) View.VISIBLE else View.GONE
        if (rowsBean.getStatus() == 4) {
            getStatusLayout().visibility = View.VISIBLE
            setViewsGone(listOf(
                R.id.iv_badge_alt,
                R.id.iv_badge,
                R.id.iv_flag,
                R.id.tv_price_hint,
                R.id.edit_layout))
        }
    }

    open fun hideUnusedViews() { setViewsGone(listOf(
          R.id.iv_icon,
          R.id.price_view,
          R.id.iv_badge_alt,
          R.id.iv_badge,
          R.id.iv_flag,
          R.id.tv_price_hint,
          R.id.edit_layout,
          R.id.record_view,
          R.id.tv_title,
          R.id.shop_name,
          R.id.record_btn,
          R.id.status_tag,
          R.id.product_quote))

    }

    val context: Context
        get() = itemView.context

    open fun getPriceTag(): TextView = findView(R.id.tv_price_hint)
    open fun getTitleView(): TextView = findView(R.id.tv_title)
    fun getStatusBadge(): RoundTextView = findView(R.id.status_tag)
    open fun getIconView(): ImageView = findView(R.id.iv_icon)
    open fun getBadgeIcon(): ImageView = findView(R.id.iv_badge)
    open fun getShopNameView(): TextView = findView(R.id.shop_name)
    open fun getBadgeIconAlt(): ImageView = findView(R.id.iv_badge_alt)
    open fun getFlagIcon(): ImageView = findView(R.id.iv_flag)
    open fun getPriceView(): TextView = findView(R.id.price_view)
    open fun getEditLayout(): ProductEditLayoutNew = findView(R.id.edit_layout)

    fun getStatusLayout(): View = findView(R.id.product_quote)


    open fun buildSymbolSpan(): SpannableStringBuilder {
        // Puts the currency symbol at 11dp in front of a single question mark at 18dp; dp2px gives
        // the pixel size that AbsoluteSizeSpan takes.
        val symbolSpan = SpannableStringBuilder(YUAN_SYMBOL)
        symbolSpan.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(11f)), 0, SYMBOL_LENGTH, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val symbolSpan1 = SpannableStringBuilder("?")
        symbolSpan1.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(18f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return symbolSpan.append(symbolSpan1)
    }

    open fun buildPriceSpan(price: String): SpannableStringBuilder {
        val formattedPrice = CommonUtils.formatPriceString(price)
        // For a formatted price of 12.50 this gives integer 12 and decimal .50. An empty result
        // gives 0 and .00, and a value with no dot keeps its digits and gets .00.
        val priceString = if (formattedPrice.isEmpty()) PRICE_DEFAULT.split(".")[0] else formattedPrice.split(".")[0]
        val decimalPart = if (formattedPrice.isEmpty() || !formattedPrice.contains(".")) DECIMAL_DEFAULT else DECIMAL_PREFIX + formattedPrice.split(".")[1]
        val yuanSpan = SpannableStringBuilder(YUAN_SYMBOL)
        val intSpan = SpannableStringBuilder(priceString)
        val decimalSpan = SpannableStringBuilder(decimalPart)
        // Sizes the symbol at 11dp, the integer part at 18dp and the decimals at 14dp, each
        // converted to pixels for AbsoluteSizeSpan.
        yuanSpan.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(11f)), 0, yuanSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        intSpan.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(18f)), 0, intSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        decimalSpan.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(14f)), 0, decimalSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return yuanSpan.append(intSpan).append(decimalSpan)
    }

    open fun getItemType(): String = DEFAULT_TYPE

    /**
     * Does nothing before the first bind; after that, each call reports the most recently bound
     * row's click info again.
     */
    fun recycle() {
        itemData?.let { OperationTracker.trackProductClick(it) }
    }

    fun setViewsGone(viewIds: List<Int>) = viewIds.forEach { findView<View>(it).visibility = View.GONE }

    companion object {
        private const val YUAN_SYMBOL = "\u00a5"
        private const val SYMBOL_LENGTH = 1
        private const val PRICE_DEFAULT = "0.00"
        private const val DECIMAL_DEFAULT = ".00"
        private const val DECIMAL_PREFIX = "."
        private const val DEFAULT_TYPE = "3"
    }
}
