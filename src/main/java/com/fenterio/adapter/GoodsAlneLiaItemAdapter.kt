/*
 * Binds one combined-buy goods row: a savings tag, the image, the name, a price chosen from
 * several fields, and a quantity box with minus, plus and a typed-input dialog. Every quantity
 * change goes through checkNum or the plus handler. Both set newQty and selectStatus on the item
 * and then tell the AlneLiaListener through changeNum; changeNumClick is sent first on each tap.
 * The isHideReport flag is shared by two paths. It turns off the inherited exposure tracking, and
 * it decides whether a too-small quantity deselects the item or only shows a dialog. The click
 * handlers read the listener when tapped, so it only has to be set before the first tap.
 */
package com.fenterio.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.BlankHandler
import com.valrifen.utils.MessageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.SpanUtils
import app.util.ErrorReporter
import app.common.DensityUtils
import app.common.support.TaskExecutor
import app.constant.ApiUrls
import app.alnelia.AlneLiaListener

@Suppress("NestedLambdaShadowedImplicitParameter")
open class GoodsAlneLiaItemAdapter(data: List<RowsBeanCombinedExt>?) :
    GoodsAlneLiaItemAnalysisAdapter(R.layout.item_goods_combined_buy_item, data) {

    private var listener: AlneLiaListener? = null
    /**
     * Defaults to true, so exposure tracking is off and checkNum shows the start-quantity dialog
     * until setHideReport(false) is called.
     */
    private var isHideReport = true

    /**
     * Runs the base class first so the exposure is recorded, when enabled, before the row's views
     * are filled.
     */
    override fun convertItem(helper: YBMBaseHolder, item: RowsBeanCombinedExt) {
        super.convertItem(helper, item)
        val imageView = helper.itemView.findViewById<ImageView>(R.id.imageView)
        val roundTextView = helper.itemView.findViewById<RoundTextView>(R.id.tvPriceTag)
        val textHeadline = helper.itemView.findViewById<TextView>(R.id.textHeadline)
        val textPrice = helper.itemView.findViewById<TextView>(R.id.textPrice)
        val stepBtn = helper.itemView.findViewById<TextView>(R.id.stepBtn)
        val text = helper.itemView.findViewById<TextView>(R.id.edtQuantity)
        val tvAdd = helper.itemView.findViewById<TextView>(R.id.tvAdd)
        val divider = helper.itemView.findViewById<ImageButton>(R.id.divider)
        // The savings tag shows only for non-main items with a positive discount; main items never
        // show it.
        if (item.discount > 0 && !item.isMainProduct) {
            roundTextView.visibility = View.VISIBLE
            roundTextView.text = "省${PriceUtils.formatPrice(item.discount)}元"
        } else {
            roundTextView.visibility = View.GONE
        }
        ImageLoader.with(mContext)
            .load(ApiUrls.minProductImageBaseUrl + item.imageUrl)
            .placeholder(R.drawable.moren_pic)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .dontAnimate()
            .into(imageView)
        textHeadline.text = item.showName
        val sb = SpanUtils()
        var price: Double? = item.costPrice.toDouble()
        // A non-zero costPrice wins. Otherwise a non-zero price string is used; if that is zero,
        // null or not a number, limitFullDiscount is tried, then assemblePrice, and failing both
        // the value stays 0.0. Example: costPrice 0 and price "12.5" gives 12.5; costPrice 0,
        // price "abc" and no activity info gives 0.0.
        if (item.costPrice == 0.toDouble()) {
            price = try {
                if ((item.price?.toDouble() ?: 0.0) == 0.0) {
                    if (item.limitFullDiscountActInfo != null) {
                        item.limitFullDiscountActInfo?.limitFullDiscount
                    } else if (item.actPt != null) {
                        item.actPt?.assemblePrice
                    } else {
                        price
                    }
                } else {
                    item.price!!.toDouble()
                }
            } catch (e: Exception) {
                if (item.limitFullDiscountActInfo != null) {
                    item.limitFullDiscountActInfo?.limitFullDiscount
                } else if (item.actPt != null) {
                    item.actPt?.assemblePrice
                } else {
                    price
                }
            }

        }
        // The currency sign is drawn at 12dp and the amount at 14dp, both converted to pixels with
        // the app context.
        sb.append("￥").setFontSize(
            DensityUtils.dpToPx(
                BaseYBMApp.getAppContext(),
                12.0f
            )
        ).append(PriceUtils.formatPrice(price!!).toString())
            .setFontSize(DensityUtils.dpToPx(BaseYBMApp.getAppContext(), 14.0f))

        textPrice.text = sb.create()

        // newQty is reset to the stored qty on every bind, so a value left from an earlier change
        // is replaced when the row rebinds.
        item.newQty = item.qty
        var qtyStr: String? = ""
        // An unselected item shows 0 but its qty is primed to skuStartNum, or 1 when that is null
        // or zero; e.g. skuStartNum 5 shows "0" with qty 5.
        if (item.selectStatus == 0) {
            item.qty = item.actPt?.skuStartNum.takeIf { it != 0 } ?: 1
            qtyStr = "0"
        } else {
            qtyStr = item.qty.toString()
        }

        text.text = qtyStr
        // Hides the divider under the last row only.
        if (helper.layoutPosition == data.lastIndex) {
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }
        // Taps on the image, name, savings tag and price all report the item through
        // onItemRemoved.
        imageView.setOnClickListener {
            listener?.onItemRemoved(item)
        }
        textHeadline.setOnClickListener {
            listener?.onItemRemoved(item)
        }
        roundTextView.setOnClickListener {
            listener?.onItemRemoved(item)
        }
        textPrice.setOnClickListener {
            listener?.onItemRemoved(item)
        }

        // Tapping the quantity parses the shown number as multiple (0 plus an error report if it
        // is not a number), then opens the quantity dialog with the item's stepNum and split flag.
        text.setOnClickListener {
            var multiple = 0
            try {
                multiple = text.text.toString().toInt()
            } catch (e: Exception) {
                ErrorReporter.reportExceptionWithInfo(e, "组合购数量转换异常", text.text.toString())
            }
            listener?.changeNumClick(item, 0, false, multiple)
            MessageUtils.showQuantityDialog(
                (mContext as BaseActivity),
                2,
                text.text.toString(), item.stepNum, item.isSplit == 1, true, object : MessageUtils.InputDialogCallback {
                    override fun confirm(content: String) {
                        var num: Int = 0
                        try {
                            num = content.toInt()
                        } catch (e: Exception) {
                        }
                        // Non-numeric or negative input becomes 0, which checkNum then compares
                        // against the start quantity like any other value.
                        if (num <= 0) {
                            num = 0
                        }
                        val finalNum = num
                        // checkNum runs 50 ms later on the main handler rather than inside the
                        // dialog callback.
                        TaskExecutor.getInstance().getMainHandler().postDelayed({
                            checkNum(finalNum, item, multiple)
                        }, 50)
                    }

                    override fun cancel() {

                    }

                    override fun showSoftInput(view: View) {

                    }

                    override fun onDismiss() {
                        BlankHandler.handle(this)
                        // The soft keyboard is hidden 50 ms after the dialog closes.
                        TaskExecutor.getInstance().getMainHandler().postDelayed({
                            (mContext as BaseActivity).hideSoftInput()
                        }, 50)
                    }

                })
        }
        //改变输入框字体大小
        (text.getTag(R.id.edtQuantity) as? TextWatcher)?.let { text.removeTextChangedListener(it) }
        // Rows are recycled, so the watcher from an earlier bind, kept in the view's tag, is
        // removed above and the new one is stored before being added; otherwise watchers would
        // pile up on the same view.
        val sizeWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Up to three characters use 14dp and four or more use 12dp; e.g. "999" is
                    // 14dp and "1000" is 12dp.
                    if (s.length <= 3)
                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    if (s.length >= 4)
                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        }
        text.setTag(R.id.edtQuantity, sizeWatcher)
        text.addTextChangedListener(sizeWatcher)

        stepBtn.setOnClickListener {
            listener?.changeNumClick(item, 0, false, 0)
            // The minus step is stepNum for non-split items with a non-zero stepNum, else 1; e.g.
            // shown 10, stepNum 5 and isSplit 0 gives checkNum(5). An unselected row shows 0, so
            // minus always passes a negative number.
            val num = if (item.isSplit != 1 && item.stepNum != 0) {
                item.stepNum
            } else
                1
            var multiple = 0
            try {
                multiple = text.text.toString().toInt()
            } catch (e: Exception) {
            }
            checkNum(multiple - num, item, -1)
        }

        tvAdd.setOnClickListener {
            listener?.changeNumClick(item, 0, true, 0)
            // An unselected item jumps to skuStartNum, or 1 when it is null or zero. A selected
            // item grows by stepNum, or by 1 when stepNum is 0. Either way the item becomes
            // selected before changeNum fires.
            if (item.selectStatus == 0) {
                item.newQty = item.actPt?.skuStartNum.takeIf { it != 0 } ?: 1
            } else {
                item.newQty = item.qty + (if (item.stepNum == 0) 1 else item.stepNum)
            }
            item.selectStatus = 1
            listener?.changeNum(item, 0, true, 0)
        }
    }

    //普通组合购商品能点击商品的加减，需要选择状态
    private fun checkNum(num: Int, item: RowsBeanCombinedExt, multiple: Int) {
        // The threshold is skuStartNum, or 1 when actPt is null; e.g. skuStartNum 3 and num 2 is
        // too small.
        if (num < (item.actPt?.skuStartNum ?: 1)) {
            // With reporting on, a selected item that drops below the threshold is deselected with
            // newQty 0 and reported; otherwise nothing changes and only the start-quantity dialog
            // is shown.
            if (!isHideReport && item.selectStatus == 1){
                item.newQty = 0
                item.selectStatus = 0
                listener?.changeNum(item, 0, false, multiple)
            }else{
                CommonDialog2(mContext).setTitle("")
                    .setMessage("${item.showName} 不满足起购数")
                    .setMessageGravity(Gravity.CENTER)
                    .setCanceledOnTouchOutside2(false)
                    .addPositiveButton("我知道了") { dialog, which ->
                        dialog?.dismiss()
                    }
                    .show()
            }
        } else {
            // An accepted quantity always marks the item selected before the listener is told.
            item.newQty = num
            item.selectStatus = 1
            listener?.changeNum(item, 0, false, multiple)
        }
    }

    /**
     * Ties the base class's exposure switch to isHideReport.
     */
    override fun isExposureDisabled(): Boolean {
        return isHideReport;
    }

    fun setListener(listener: AlneLiaListener?) {
        this.listener = listener
    }

    fun setHideReport(hideReport: Boolean) {
        this.isHideReport = hideReport;
    }
}
