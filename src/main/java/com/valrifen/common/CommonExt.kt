/*
 * Extension helpers for image loading, search highlighting, ViewPager2 setup, login checks, string
 * masking and joining, color lookup and dp-to-pixel conversion. Every helper is stateless and
 * stands alone. The two pager setups are the same except that one binds the adapter to a Fragment
 * and the other to a FragmentActivity.
 */
package com.valrifen.common

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valrifen.utils.UserUtils
import app.constant.ApiUrls

fun Context.loadImage(url: String,
                      goodsListPicIv: ImageView,
                      loadingResId: Int = R.drawable.jiazaitu_min,
                      errorResId: Int = R.drawable.jiazaitu_min,
                      isCenterCrop: Boolean = false,
                      needFormatUrl: Boolean = false) {
    // A relative path gets the image host when asked for, as the other image loaders do.
    val src = if (needFormatUrl && !url.startsWith("http")) ApiUrls.IMAGE_BASE_URL + url else url
    when {
        isCenterCrop -> {
            Glide.with(this).load(src).centerCrop().placeholder(loadingResId).error(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodsListPicIv)
        }
        else -> {
            Glide.with(this).load(src).placeholder(loadingResId).error(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodsListPicIv)
        }
    }
}

/**
 * 搜索结果高亮
 * @param originalText 原文本
 * @param highlightText 高亮显示文本
 */
fun getHighlightSpannableStringBuilder(originalText: String, highlightText: String, @ColorInt colorRes: Int): SpannableStringBuilder {
    // An empty highlight returns the plain text. indexOf would return 0 for it and give a
    // zero-length span.
    if (highlightText.isEmpty()) {
        return SpannableStringBuilder(originalText)
    }
    // Only the first match is colored. For "apple pie" and "pie", start is 6 and end is 9.
    // colorRes is already a resolved color int and is passed straight to ForegroundColorSpan.
    val start: Int = originalText.indexOf(highlightText)
    val end = start + highlightText.length
    if (start == -1) {
        return SpannableStringBuilder(originalText)
    }
    val spannableStringBuilder = SpannableStringBuilder(originalText)
    val foregroundColorSpan = ForegroundColorSpan(colorRes)
    spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableStringBuilder
}

fun ViewPager2.setupFragmentPager(fragment: Fragment, fragments: List<Fragment>, isUserEnable: Boolean = true, limit: Int = 0): ViewPager2 {
    this.isUserInputEnabled = isUserEnable
    // A limit of 0 means keep every page alive: 3 fragments give 4. Any other value is used as
    // given.
    this.offscreenPageLimit = when (limit) {
        0 -> fragments.size + 1
        else -> limit
    }
    this.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        // Returns the caller's own instance rather than a new one, so each fragment in the list is
        // shown as given.
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        // Item ids come from fragment hashCodes. The adapter treats a saved page as still present
        // only if some fragment in the current list has that hash.
        override fun containsItem(itemId: Long): Boolean {
            return fragments.map { it.hashCode().toLong() }.contains(itemId)
        }

        override fun getItemId(position: Int): Long {
            return fragments[position].hashCode().toLong()
        }
    }
    return this
}

@JvmOverloads
fun ViewPager2.setupActivityPager(activity: FragmentActivity, fragments: List<Fragment>, isUserEnable: Boolean = true, limit: Int = 0): ViewPager2 {
    this.isUserInputEnabled = isUserEnable
    // Same rule as the Fragment variant: 0 becomes fragments.size + 1.
    this.offscreenPageLimit = when (limit) {
        0 -> fragments.size + 1
        else -> limit
    }
    this.adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        // Uses the same hashCode ids as getItemId, so the two stay consistent when the list
        // changes.
        override fun containsItem(itemId: Long): Boolean {
            return fragments.map { it.hashCode().toLong() }.contains(itemId)
        }

        override fun getItemId(position: Int): Long {
            return fragments[position].hashCode().toLong()
        }
    }
    return this
}

/**
 * Logged in means the stored merchant id is neither null nor empty.
 */
val isLoggedIn: Boolean
    get() = !TextUtils.isEmpty(UserUtils.getMerchantId())

val String.maskMiddle: String
    get() {
        var result: String = this
        try {
            // Replaces characters 3 to 6 with "****", so "13812345678" becomes "138****5678". A
            // string shorter than 7 characters makes replaceRange throw, and the string is then
            // returned unchanged.
            result = result.replaceRange(3, 7, "****")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

fun ArrayList<String>.joinNonBlank(): String {
    // Drops empty and whitespace-only entries before joining, so ["a", " ", "b"] gives "a,b".
    val nonBlankList = filterNot { it.isBlank() }
    return nonBlankList.joinToString(",")
}

@ColorInt
fun Context.getColor(@ColorRes colorId: Int) = ContextCompat.getColor(this, colorId)

@ColorInt
fun View.getColor(@ColorRes colorId: Int) = ContextCompat.getColor(this.context, colorId)

fun Float.dpToPx(): Int {
    // Uses the system display metrics, not a Context, and toInt truncates. At density 1.5, 10.5dp
    // gives 15.75, which becomes 15px.
    return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this,
                Resources.getSystem().displayMetrics
            ).toInt()
}

fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
}
