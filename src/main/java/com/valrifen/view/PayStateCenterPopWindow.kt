/*
 * Shows a centered dialog with an optional title, message, pending order number and order amount,
 * plus cancel and confirm buttons. In onCreate, each text is shown only when its string is
 * non-null and non-empty, and otherwise its view is set to GONE. The amount line joins a plain
 * label with the amount coloured red through a span. Each button first calls its listener, if one
 * was given, and then dismisses the dialog. Views are looked up through findViewCached.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.CenterPopupView
import com.valrifen.R

/**
 * @Method 中心弹出框(取消与确认)，可设置标题、内容、取消和确认的文字
 */
class PayStateCenterPopWindow(
    var activity: Context,
    var title: String?,
    var contentStr: String?,
    var orderNumStr: String?,
    var orderCountStr: String?,
    var cancelStr: String?,
    var confirmStr: String?,
    cancelCallBack: View.OnClickListener?,
    confirmCallBack: View.OnClickListener?
) : CenterPopupView(activity) {

    /**
     * Either listener may be null, and the click handlers below allow for that.
     */
    private val cancelListener = cancelCallBack
    private val confirmListener = confirmCallBack

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_confirm
    }

    override fun onCreate() {
        if (title.isNullOrEmpty()) findViewCached<TextView>(R.id.tv_title)?.visibility = View.GONE
        else {
            findViewCached<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_title)?.text = title
        }

        if (contentStr.isNullOrEmpty()) findViewCached<TextView>(R.id.tv_content)?.visibility =
            View.GONE
        else {
            findViewCached<TextView>(R.id.tv_content)?.visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_content)?.text = contentStr
        }

        // view2 is set by both the cancel and confirm blocks, and the confirm block runs second,
        // so its result wins. For example, with cancel "取消" and an empty confirm text, view2 ends
        // up hidden.
        if (cancelStr.isNullOrEmpty()) {
            findViewCached<TextView>(R.id.tv_cancel)?.visibility = View.GONE
            findViewCached<View>(R.id.view2)?.visibility = View.GONE
        } else {
            findViewCached<TextView>(R.id.tv_cancel)?.visibility = View.VISIBLE
            findViewCached<View>(R.id.view2)?.visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_cancel)?.text = cancelStr
        }

        if (confirmStr.isNullOrEmpty()) {
            findViewCached<TextView>(R.id.tv_confirm)?.visibility = View.GONE
            findViewCached<View>(R.id.view2)?.visibility = View.GONE
        } else {
            findViewCached<TextView>(R.id.tv_confirm)?.visibility = View.VISIBLE
            findViewCached<View>(R.id.view2)?.visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_confirm)?.text = confirmStr
        }

        // The con1 container is hidden only when both order strings are empty. Otherwise each row
        // inside it is shown or hidden on its own below.
        if (orderCountStr.isNullOrEmpty() && orderNumStr.isNullOrEmpty()) findViewCached<ConstraintLayout>(
            R.id.con1
        )?.visibility = View.GONE
        else {
            findViewCached<ConstraintLayout>(R.id.con1)?.visibility = View.VISIBLE
        }
        if (orderNumStr.isNullOrEmpty()) findViewCached<TextView>(R.id.tv_order_num)?.visibility =
            View.GONE
        else {
            findViewCached<TextView>(R.id.tv_order_num)?.visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_order_num)?.text = "待支付订单：${orderNumStr}"
        }
        if (orderCountStr.isNullOrEmpty()) findViewCached<TextView>(R.id.tv_order_count)?.visibility =
            View.GONE
        else {
            findViewCached<TextView>(R.id.tv_order_count)?.visibility = View.VISIBLE
            // The label keeps the default colour, and only the appended amount is coloured.
            val builder = SpannableStringBuilder("订单金额： ")
            val spanText = SpannableStringBuilder(orderCountStr)
            // orderCountStr is non-empty in this branch, so this block always runs. For "12.00",
            // the span covers characters 0 to 5 of the amount.
            orderCountStr?.let {
                spanText.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF4D4D")),
                    0,
                    it.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builder.append(spanText)
            findViewCached<TextView>(R.id.tv_order_count)?.text = builder
        }

        // Listeners are set even on hidden buttons. The callback runs first and receives the
        // clicked TextView; dismiss() runs even when no listener was given.
        findViewCached<TextView>(R.id.tv_cancel)?.setOnClickListener {
            // The listener gets the cancel TextView from the cache as its argument.
            cancelListener?.onClick(findViewCached<TextView>(R.id.tv_cancel))
            dismiss()
        }
        findViewCached<TextView>(R.id.tv_confirm)?.setOnClickListener {
            confirmListener?.onClick(findViewCached<TextView>(R.id.tv_confirm))
            dismiss()
        }
    }

    private var viewCache = mutableMapOf<Int, View>()

    /**
     * This works the same as the cache in the time filter sheet: an id that isn't found returns
     * null and is not stored, so it is looked up again next time.
     */
    private fun <T : View?> findViewCached(resId: Int): T? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<T>(resId)
            if (view == null) {
                return null // 如果找不到视图，返回 null
            }
            viewCache[resId] = view
        }
        return view as T
    }

}
