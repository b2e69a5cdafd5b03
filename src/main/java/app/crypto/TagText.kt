/*
 * Extension functions that decorate a TextView. Some render TagBean entries as RoundedTextSpan
 * labels placed before or after the content text. Others style the view itself as a single tag.
 * The countdown functions register the view with the shared CountdownManager, which redraws the
 * remaining time on every tick. Colors are parsed with a fixed fallback where the parse throws.
 * Each countdown also adds an attach-state listener, so detaching the view unregisters it. Every
 * public function here returns the same TextView for chaining.
 */
package app.crypto

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.valrifen.R
import com.valrifen.bean.TagBean
import com.valrifen.common.widget.RoundTextView
import unnamed.RoundedTextSpan
import util.dp2px
import util.parseColor

/*
 * 标签
 */

/**
 * 添加标签多彩
 * @param prefixTags List<TagBean?>?
 * @param contentText String?
 * @param maxTagNum Int
 * @receiver TextView
 */
fun TextView.appendTags(
    prefixTags: List<TagBean?>?,
    contentText: String?,
    maxTagNum: Int = 2,
    tagTextSize: Int = 10,
    mRadiusSize: Int = 1,
    rightMargin: Int = 3
): TextView {
    // Null content becomes an empty string, so with no tags the view shows empty text.
    val contentText = contentText ?: ""
    val builder = SpannableStringBuilder()
    builder.append(contentText)
    // Only the first maxTagNum tags are used, walked backwards. Each one inserts a space at index
    // 0 and spans it, which pushes earlier spans one place right. Tags [A, B, C] with a maximum of
    // 2 are handled as B, then A, and end as A at 0, B at 1, and the content from 2.
    prefixTags?.take(maxTagNum)?.reversed()?.forEach {
        builder.insert(0, " ")
        val span = RoundedTextSpan(context, it?.text ?: "")
        //设置字体大小
        span.setTextSize(tagTextSize.dp2px().toFloat())
        //设置内容
        span.setText(it?.text)
        //设置背景颜色
        span.setBackgroundColor(
            try {
                // A missing or malformed background color throws here and falls back to the fixed
                // translucent green.
                Color.parseColor(it?.bgColor)
            } catch (e: Exception) {
                Color.parseColor("#1900B377")
            }
        )
        //设置文字颜色
        span.setTextColor(it?.textColor.parseColor())
        //设置边框颜色
        span.setBorderColor(it?.borderColor.parseColor())
        //设置圆角幅度
        span.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mRadiusSize.toFloat(), Resources
                    .getSystem().displayMetrics
            )
        )
        // 设置内容和边框之间的水平边距（单位：像素）
        span.setHorizontalPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rightMargin.toFloat(), Resources
                    .getSystem().displayMetrics
            )
        )
        //设置删除线
        span.setStrikeThrough(it?.needUnderline ?: false)
        // The span covers one space character. The radius and padding were converted from dp with
        // the system display metrics, and rightMargin is used as the span's horizontal padding.
        builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = builder
    return this
}

/**
 * Negative millis leave the view untouched and add no listeners. Null or zero skip the countdown
 * but still add the detach listener. Otherwise the text is filled at once, and each tick
 * recomputes the remaining time from elapsedRealtime, which wall-clock changes do not affect.
 */
fun TextView.startCountdown(
    millis: Long? = 0.toLong(),
    inName: String? = "",
    outName: String? = "",
    endLister: () -> Unit
): TextView {
    if ((millis ?: 0) < 0) {
        return this
    }
    if (millis != null && millis > 0) {
        text = "${inName ?: ""} ${TimeUtils.formatDurationCn(millis).toString()}${outName ?: ""}"
        val startTimeMillis = SystemClock.elapsedRealtime()
        CountdownManager.getInstance().register(
            this,
            object : CountdownManager.TickListener {
                override fun onTick() {
                    // Remaining time is millis minus the time since start. With 5000 ms and 4200
                    // ms elapsed, 800 is under one second, so the zero text is shown, the view
                    // unregisters, and endLister runs once.
                    if ((millis - SystemClock.elapsedRealtime() + startTimeMillis) < 1000) {
                        text =
                            "${inName ?: ""} ${TimeUtils.formatDurationCn(0).toString()}${outName
                                ?: ""}"
                        CountdownManager.getInstance().unregister(this@startCountdown)
                        endLister.invoke()
                    } else {
                        text =
                            "${inName ?: ""} ${
                                TimeUtils.formatDurationCn(
                                    millis - SystemClock.elapsedRealtime() + startTimeMillis
                                ).toString()
                            }${outName
                                ?: ""}"
                    }
                }
            }
        )
    }
    //绑定销毁监听
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {

        }

        // Detaching drops the view's listener from the manager. Reattaching does not restart the
        // countdown.
        override fun onViewDetachedFromWindow(v: View) {
            CountdownManager.getInstance().unregister(this@startCountdown)
        }
    })
    return this
}

/**
 * Same flow as startCountdown, but formatted with TimeUtils.formatHoursMinutes and with no default
 * arguments.
 */
fun TextView.startCountdownHms(
    millis: Long?,
    inName: String?,
    outName: String?,
    endLister: () -> Unit
): TextView {
    if ((millis ?: 0) < 0) {
        return this
    }
    if (millis != null && millis > 0) {
        text = "${inName ?: ""} ${
            TimeUtils.formatHoursMinutes(millis).toString()
        }${outName ?: ""}"
        val startTimeMillis = SystemClock.elapsedRealtime()
        CountdownManager.getInstance().register(
            this,
            object : CountdownManager.TickListener {
                override fun onTick() {
                    if ((millis - SystemClock.elapsedRealtime() + startTimeMillis) < 1000) {
                        text =
                            "${inName ?: ""} ${TimeUtils.formatHoursMinutes(0).toString()}${outName
                                ?: ""}"
                        CountdownManager.getInstance().unregister(this@startCountdownHms)
                        endLister.invoke()
                    } else {
                        text =
                            "${inName ?: ""} ${
                                TimeUtils.formatHoursMinutes(
                                    millis - SystemClock.elapsedRealtime() + startTimeMillis
                                ).toString()
                            }${outName
                                ?: ""}"
                    }
                }
            }
        )
    }
    //绑定销毁监听
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {

        }

        override fun onViewDetachedFromWindow(v: View) {
            CountdownManager.getInstance().unregister(this@startCountdownHms)
        }
    })
    return this
}

/**
 * Same flow as startCountdown, with TimeUtils.formatFullDuration formatting the remaining time.
 */
fun TextView.startCountdownDhms(
    millis: Long?,
    inName: String?,
    outName: String?,
    endLister: () -> Unit
): TextView {
    if ((millis ?: 0) < 0) {
        return this
    }
    if (millis != null && millis > 0) {
        text = "${inName ?: ""} ${TimeUtils.formatFullDuration(millis)}${outName ?: ""}"
        val startTimeMillis = SystemClock.elapsedRealtime()
        CountdownManager.getInstance().register(
            this,
            object : CountdownManager.TickListener {
                override fun onTick() {
                    if ((millis - SystemClock.elapsedRealtime() + startTimeMillis) < 1000) {
                        text =
                            "${inName ?: ""} ${TimeUtils.formatFullDuration(0)}${outName
                                ?: ""}"
                        CountdownManager.getInstance().unregister(this@startCountdownDhms)
                        endLister.invoke()
                    } else {
                        text =
                            "${inName ?: ""} ${
                                TimeUtils.formatFullDuration(
                                    millis - SystemClock.elapsedRealtime() + startTimeMillis
                                )
                            }${outName
                                ?: ""}"
                    }
                }
            }
        )
    }
    //绑定销毁监听
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {

        }

        override fun onViewDetachedFromWindow(v: View) {
            CountdownManager.getInstance().unregister(this@startCountdownDhms)
        }
    })
    return this
}

private fun TextView.setStrikeThrough(strike: Boolean) {
    // Only the strike-through bit is set or cleared, and the other paint flags are kept.
    paintFlags = if (strike) {
        paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

/**
 * 绑定标签多彩(只能用于一个标签的)
 * @param prefixTags List<TagBean?>
 */
fun RoundTextView.bindTags(prefixTags: List<TagBean?>) {
    // Cleared first, so an empty list leaves a previously struck view plain.
    setStrikeThrough(false)
    // Only the first tag is applied. With an empty list, the text, colors and stroke stay as they
    // were.
    prefixTags?.take(1)?.reversed()?.forEach { tagBean ->
        this.text = tagBean?.text
        setStrikeThrough(tagBean?.needUnderline ?: false)
        try {
            setBackgroundColor(Color.parseColor(tagBean?.bgColor))
        } catch (e: Exception) {
            setBackgroundColor(Color.parseColor("#1900B377"))
        }
        try {
            // If this throws, the earlier text color stays in place.
            setTextColor(tagBean?.textColor.parseColor())
        } catch (e: Exception) {
        }
        try {
            setStrokeColor(tagBean?.borderColor.parseColor())
        } catch (e: Exception) {
            setStrokeColor("#00b377".parseColor())
        }
    }
}

/**
 * 绑定单个标签
 * @receiver TextView
 * @param tag TagBean?
 */
@JvmOverloads
fun TextView.bindTagView(
    tag: TagBean?,
    cornerRadius: Int = 1
): TextView {
    // A null tag only resets strike-through, and the text and background from any earlier binding
    // remain.
    if(tag == null){
        setStrikeThrough(false)
        return this
    }
    // 设置基础属性
    text = tag?.text
    setStrikeThrough(tag?.needUnderline ?: false)
    //设置字体颜色
    val defaultTextColor = "#00B377"
    setTextColor(
        try {
            Color.parseColor(tag.textColor)
        } catch (e: Exception) {
            Color.parseColor(defaultTextColor)
        }
    )
    // uiStyle 2 uses a fixed drawable and ignores the tag's background and border colors.
    if (tag.uiStyle == 2) {
        setBackgroundResource(R.drawable.bg_tag_second_activity)
    } else {
        val bgColor = try {
            Color.parseColor(tag.bgColor)
        } catch (e: Exception) {
            Color.parseColor("#1900B377")
        }
        val borderColor = try {
            Color.parseColor(tag.borderColor)
        } catch (e: Exception) {
            null
        }
        // A new drawable is built on every call. It gets the fill color and the corner radius
        // converted from dp to px, and a 1 dp stroke only when the border color parsed.
        val shape = android.graphics.drawable.GradientDrawable().apply {
            setColor(bgColor)
            this.cornerRadius = cornerRadius.dp2px().toFloat()
            borderColor?.let {
                setStroke(1.dp2px(), it)
            }
        }
        background = shape
    }
    return this
}

fun TextView.appendLabel(
    contentText: SpannableStringBuilder?,
    text: String
): TextView {
    // Null content becomes an empty string, so the result is just the label followed by a space.
    val contentText = contentText ?: ""
    val builder = SpannableStringBuilder()
    // The label draws over this single space. With content "abc", the builder has 5 characters:
    // the spanned space at 0, a plain space at 1, and "abc" from 2.
    builder.append(" ")
    val span = RoundedTextSpan(context, text)
    //设置字体大小
    span.setTextSize(10.dp2px().toFloat())
    //设置内容
    span.setText(text)
    //设置背景颜色
    span.setBackgroundColor(
        try {
            Color.parseColor("#F94632")
        } catch (e: Exception) {
            Color.parseColor("#F94632")
        }
    )
    //设置文字颜色
    span.setTextColor("#FEFFFF".parseColor())
    builder.setSpan(span, builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.append(" ")
    // Appending a SpannableStringBuilder keeps its own spans, now placed after the label.
    builder.append(contentText)
    this.text = builder
    return this
}

fun TextView.appendTagSpans(
    prefixTags: List<TagBean?>?,
    contentText: String?,
    maxTagNum: Int = 2,
    textSize: Int = 10,
): TextView {
    // Null content becomes an empty string, so the tags start at index 1, after the separating
    // space.
    val contentText = contentText ?: ""
    val builder = SpannableStringBuilder()
    builder.append(contentText)
    // The first space keeps the content apart from the tags. Walking the tags in reverse, each
    // one inserts a space right after it and takes that space, so the first tag ends up leftmost.
    builder.append(" ")
    prefixTags?.take(maxTagNum)?.reversed()?.forEach {
        // With content "abc", the base is "abc " and each insert goes at index 4. Tags [A, B]
        // insert for B first, then for A at the same index, which shifts B's span to 5, so A sits
        // at 4 and B at 5.
        builder.insert(contentText.length + 1, " ")
        val span = RoundedTextSpan(context, it?.text ?: "")
        //设置字体大小
        span.setTextSize(textSize.dp2px().toFloat())
        //设置内容
        span.setText(it?.text)
        //设置背景颜色
        span.setBackgroundColor(
            try {
                Color.parseColor(it?.bgColor)
            } catch (e: Exception) {
                Color.parseColor("#1900B377")
            }
        )
        //设置文字颜色
        span.setTextColor(it?.textColor.parseColor())
        //设置边框颜色
        span.setBorderColor(it?.borderColor.parseColor())
        //设置删除线
        span.setStrikeThrough(it?.needUnderline ?: false)
        // The span covers the space just inserted at contentText.length + 1. Unlike appendTags, no
        // corner radius or padding is set here.
        builder.setSpan(span, contentText.length + 1, contentText.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = builder
    return this
}
