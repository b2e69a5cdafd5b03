package text

import android.text.SpannableStringBuilder
import com.valrifen.utils.PriceFormatUtils.formatDefaultPrice

/**
 * The price as the lists show it: "￥", the integer part and the decimals in the default sizes, or
 * null when there is nothing to show.
 */
fun String.toPriceSpan(): SpannableStringBuilder? = formatDefaultPrice(this)
