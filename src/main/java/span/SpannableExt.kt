package span

import android.text.Spannable
import android.text.SpannableString

/**
 * The text as a Spannable for a holder to show; a text that is already a SpannableString is
 * returned as it is.
 */
fun CharSequence.normalizeSpannable(): Spannable = SpannableString.valueOf(this)
