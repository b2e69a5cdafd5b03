/*
 * Binds each row of a combined-buy list: thumbnail, optional corner marker, name, a sized price,
 * an optional savings badge and a quantity control. Taps on the count, the confirm view and the
 * add button report through listener: changeNumClick comes first, then the product's newQty and
 * selectStatus are written and changeNum reports the result, with onRefresh and onReset as host
 * signals. checkNum is the shared gate that selects a row when the quantity meets the start number
 * and otherwise handles the shortfall. Binding also writes to the product itself (newQty, and qty
 * for unselected rows), not just to the views.
 */
package com.fenterio.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.bean.skuStartNumToInt
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.utils.BlankHandler
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.DialogUtils
import com.valrifen.utils.SpanUtils
import app.alnelia.AlneLiaListener
import app.constant.ApiUrls
import app.common.DensityUtils
import app.common.support.TaskExecutor
import image.ImageLoader
import app.util.ErrorReporter

/**
 * The product list may be null; it goes straight to the base list adapter together with the
 * item_combined_buy row layout.
 */
class GoodsAlneLiaSingleItemAdapter(products: List<RowsBeanCombinedExt>?) :
    YBMBaseListAdapter<RowsBeanCombinedExt>(R.layout.item_combined_buy, products) {

    /**
     * Receives every quantity and selection event; all calls are null-safe, so with no listener
     * set, taps only change the product's own fields.
     */
    var listener: AlneLiaListener? = null
    /**
     * Read only by checkNum and never reassigned in this class, so a below-start quantity always
     * shows the dialog instead of deselecting.
     */
    private var allowDeselect: Boolean = true

    override fun convertItem(
        baseViewHolder: YBMBaseHolder,
        product: RowsBeanCombinedExt
    ) {
        // Skips binding entirely while the host activity is finishing or destroyed, so no image
        // load or listener setup runs for it.
        if (mContext is FragmentActivity && ((mContext as FragmentActivity).isDestroyed || (mContext as FragmentActivity).isFinishing)
        ) {
            return
        }

        val imgThumb = baseViewHolder.itemView.findViewById<ImageView>(R.id.img_thumb)
        val tvSave = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_save)
        val tvName = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_name)
        val tvPrice = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_price)
        val tvConfirm = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_confirm)
        val tvQty = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_qty)
        val btnAddCart = baseViewHolder.itemView.findViewById<TextView>(R.id.btn_add_cart)
        val imgLine = baseViewHolder.itemView.findViewById<ImageView>(R.id.img_line)
        val tvMarketingSlogan = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_marketing_slogan)

        // The badge appears only for non-main products with a positive discount, and the price
        // background switches with it so the two variants stay paired; 0.75 tightens the two-line
        // badge.
        if (product.discount > 0 && !product.isMainProduct) {
            tvSave.visibility = View.VISIBLE
            tvSave.text = "立省\n¥" + CommonUtils.transform(product.discount)
            tvSave.setLineSpacing(0f, 0.75f)
            tvPrice.setBackgroundResource(R.drawable.bg_goods_combined_buy_price)
        } else {
            tvPrice.setBackgroundResource(R.drawable.bg_goods_combined_buy_price1)
            tvSave.visibility = View.GONE
        }
        if (product.marketingSlogan.isNullOrBlank()) {
            tvMarketingSlogan.visibility = View.GONE
        } else {
            tvMarketingSlogan.visibility = View.VISIBLE
            tvMarketingSlogan.text = product.marketingSlogan
        }

        ImageLoader.with(mContext)
            .load(ApiUrls.minProductImageBaseUrl + product.imageUrl)
            .placeholder(R.mipmap.icon_default_product)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .dontAnimate()
            .into(imgThumb)

        val tvCornerMarker =
            baseViewHolder.itemView.findViewById<ImageView>(R.id.tv_corner_marker)
        val markerUrl = product.markerUrl
        if (markerUrl.isNullOrEmpty()) {
            tvCornerMarker.visibility = View.GONE
        } else {
            tvCornerMarker.visibility = View.VISIBLE
            // Marker URLs beginning with "http" (which includes https) are used as they are; any
            // other value is appended to the CDN root.
            val fullUrl = if (markerUrl.startsWith("http")) markerUrl else ApiUrls.cdnRootUrl + markerUrl
            ImageLoader.with(mContext).load(fullUrl)
                .placeholder(R.drawable.bg_corner_default_goods_adapter)
                .error(R.drawable.bg_corner_default_goods_adapter)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(tvCornerMarker)
        }
        tvName.text = product.showName
        tvPrice.text =
            SpanUtils()
                .append("¥")
                .run {
                    // 无成本价时依次取单价、限时折扣价、拼团价
                    val price =
                        if (product.costPrice == 0.0) {
                            // Reached only when costPrice is exactly 0.0. A null or zero price
                            // falls back to limitFullDiscount, then actPt's assemblePrice, then
                            // actPgby's (null becomes 0.0). The catch repeats the same chain when
                            // price does not parse, e.g. price "abc" with actPt set gives
                            // actPt.assemblePrice.
                            try {
                                if ((product.price?.toDouble() ?: 0.0) == 0.0) {
                                    when {
                                        product.limitFullDiscountActInfo != null -> product.limitFullDiscountActInfo.limitFullDiscount
                                        product.actPt != null -> product.actPt.assemblePrice
                                        product.actPgby != null -> product.actPgby.assemblePrice ?: 0.0
                                        else -> 0.0
                                    }
                                } else {
                                    product.price!!.toDouble()
                                }
                            } catch (exception: Exception) {
                                when {
                                    product.limitFullDiscountActInfo != null -> product.limitFullDiscountActInfo.limitFullDiscount
                                    product.actPt != null -> product.actPt.assemblePrice
                                    product.actPgby != null -> product.actPgby.assemblePrice ?: 0.0
                                    else -> 0.0
                                }
                            }
                        } else {
                            product.costPrice
                        }
                    // The integer and decimal parts get separate sizes; an integer part longer
                    // than two digits, e.g. "128", sets thousand and drops the sizes from
                    // 9.5/12/9.5 dp to 9/11/9 dp, converted to pixels.
                    val priceParts = CommonUtils.transform(price).split(".").toTypedArray()
                    val thousand = priceParts[0].length > 2
                    if (thousand) setFontSize(
                        DensityUtils.dpToPx(
                            BaseYBMApp.getAppContext(),
                            9f
                        )
                    ) else setFontSize(
                        DensityUtils.dpToPx(
                            BaseYBMApp.getAppContext(),
                            9.5f
                        )
                    )
                    append(priceParts[0])
                        .apply { if (thousand) setFontSize(DensityUtils.dpToPx(BaseYBMApp.getAppContext(), 11f)) else setFontSize(DensityUtils.dpToPx(BaseYBMApp.getAppContext(), 12f)) }
                        .append(".${priceParts[1]}")
                        .apply {
                            if (thousand) setFontSize(
                                DensityUtils.dpToPx(
                                    BaseYBMApp.getAppContext(),
                                    9f
                                )
                            ) else setFontSize(
                                DensityUtils.dpToPx(
                                    BaseYBMApp.getAppContext(),
                                    9.5f
                                )
                            )
                        }
                }.create()


        // Resets newQty to the current qty on every bind, so a value left over from an earlier tap
        // is dropped.
        product.newQty = product.qty

        // An unselected row shows 0 but has qty preset to the first nonzero start number of actPt
        // or actPgby, or else 1.
        if (product.selectStatus == 0) {
            if (product.actPt != null && product.actPt.skuStartNum != 0) {
                product.qty = product.actPt.skuStartNum
            } else if (product.actPgby != null && product.actPgby.skuStartNumToInt(0) != 0) {
                product.qty = product.actPgby.skuStartNumToInt()
            } else {
                product.qty = 1
            }
            tvQty.text = "0"
        } else {
            tvQty.text = product.qty.toString() + ""
        }
        // Hides the divider under the last row only.
        if (baseViewHolder.layoutPosition == data.lastIndex) {
            imgLine.visibility = View.GONE
        } else {
            imgLine.visibility = View.VISIBLE
        }
        val goodsItemAdapter = this
        // Taps on the image, name, badge and price all report onItemRemoved for this product.
        imgThumb.setOnClickListener {
            listener?.onItemRemoved(product)
        }
        tvName.setOnClickListener {
            listener?.onItemRemoved(product)
        }
        tvSave.setOnClickListener {
            listener?.onItemRemoved(product)
        }
        tvPrice.setOnClickListener {
            listener?.onItemRemoved(product)
        }
        // Reads the shown count (0 when it fails to parse, which is also reported), sends
        // changeNumClick and onReset, then opens the quantity dialog seeded with that text,
        // stepNum and the split flag. The parsed value is captured as qty and handed on to
        // checkNum after confirm.
        tvQty.setOnClickListener {
            val num = try {
                tvQty.text.toString().toInt()
            } catch (e: Exception) {
                ErrorReporter.report(e, "组合购数量转换异常", tvQty.text.toString())
                0
            }
            goodsItemAdapter.listener?.changeNumClick(
                product,
                0,
                false,
                num
            )
            listener?.onReset()
            val qty = num
            DialogUtils.showQuantityDialog(
                mContext as BaseActivity,
                2,
                tvQty.text.toString(),
                product.stepNum,
                product.isSplit == 1,
                true,
                object : DialogUtils.InputDialogCallback {
                    override fun cancel() {
                    }

                    // Input that does not parse, or is negative, becomes 0; for example "-3" is
                    // checked as 0.
                    override fun confirm(content: String) {
                        var num = 0
                        try {
                            num = content.toInt()
                        } catch (e: Exception) {
                        }

                        if (num <= 0) {
                            num = 0
                        }
                        val inputQty = num
                        // The check runs 50 ms later on the main handler, after this callback has
                        // returned.
                        TaskExecutor.getInstance().getMainHandler().postDelayed({
                            goodsItemAdapter.checkNum(inputQty, product, qty)
                        }, 50)

                    }

                    override fun showSoftInput(view: View) {

                    }

                    override fun onDismiss() {
                        BlankHandler.handle(this)
                        // Refresh and keyboard hiding are likewise deferred 50 ms after the dialog
                        // closes.
                        TaskExecutor.getInstance().getMainHandler().postDelayed({
                            goodsItemAdapter.listener?.onRefresh()
                            (mContext as BaseActivity).hideSoftInput()
                        }, 50)
                    }
                })

        }
        // The tag keyed by R.id.tv_qty marks a recycled view that already has a watcher, so
        // rebinding never stacks a second one.
        if (tvQty.getTag(R.id.tv_qty) == null) {
            val sizeWatcher = TextSizeWatcher(tvQty)
            tvQty.addTextChangedListener(sizeWatcher)
            tvQty.setTag(R.id.tv_qty, sizeWatcher)
        }
        // Subtracts the display step from the shown count and checks the result: shown 10 with
        // stepNum 5 and isSplit 0 gives checkNum(5), while isSplit 1 gives checkNum(9).
        tvConfirm.setOnClickListener {
            listener?.changeNumClick(product, 0, false, 0)
            val step = getDisplayStep(product)
            val qty = try {
                tvQty.text.toString().toInt()
            } catch (e: Exception) {
                0
            }
            listener?.onRefresh()
            goodsItemAdapter.checkNum(qty - step, product)
        }
        // An unselected row jumps to the start number; a selected one adds stepNum, treating 0 as
        // 1, e.g. qty 4 with stepNum 0 becomes 5. The row is then marked selected and reported
        // with the add flag set.
        btnAddCart.setOnClickListener {
            listener?.changeNumClick(product, 0, true, 0)
            product.newQty =
                if (product.selectStatus == 0) {
                    goodsItemAdapter.getSkuStartNum(product)
                } else {
                    product.qty + goodsItemAdapter.getStepNumOrOne(product)
                }
            product.selectStatus = 1
            listener?.onRefresh()
            listener?.changeNum(product, 0, true, 0)
        }
    }

    // 数量位数较多时缩小字号
    private class TextSizeWatcher(private val textView: TextView) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Up to 3 characters use 14 dp and 4 or more use 12 dp, e.g. "999" stays 14 dp and "1000"
         * becomes 12 dp; null text leaves the size alone.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                if (s.length <= 3) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }
                if (s.length >= 4) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    // 取购买梯子起步数
    private fun getSkuStartNum(product: RowsBeanCombinedExt): Int {
        // Prefers actPt's start number even when it is 0, unlike the bind step, which moves on to
        // actPgby when actPt's is 0.
        return if (product.actPt != null) {
            product.actPt.skuStartNum
        } else {
            product.actPgby.skuStartNumToInt()
        }
    }

    /**
     * With a start number of 10, qty 12 sets newQty to 12, selects the row and reports changeNum
     * with position, which is -1 unless a caller passes one. qty 8 takes the else branch, where
     * the deselect path needs allowDeselect to be false, so the "不满足起购数" dialog is shown.
     */
    private fun checkNum(qty: Int, ext: RowsBeanCombinedExt, position: Int = -1) {
        if (qty >= getSkuStartNum(ext)) {
            ext.newQty = qty
            ext.selectStatus = 1
            listener?.changeNum(ext, 0, false, position)
        } else {
            if (!allowDeselect && ext.selectStatus == 1) {
                ext.newQty = 0
                ext.selectStatus = 0
                listener?.changeNum(ext, 0, false, position)
            } else {
                CommonDialog2(mContext)
                    .setTitle("")
                    .setMessage(ext.showName + " 不满足起购数")
                    .setMessageGravity(Gravity.CENTER)
                    .setCanceledOnTouchOutside2(false)
                    .addPositiveButton("我知道了") { dia, which ->
                        dia?.dismiss()
                    }
                    .show()
            }
        }
    }

    /**
     * Used only by the add button, so a splittable product still grows by its full stepNum there.
     */
    private fun getStepNumOrOne(product: RowsBeanCombinedExt): Int {
        return if (product.stepNum == 0) 1 else product.stepNum
    }

    private fun getDisplayStep(product: RowsBeanCombinedExt): Int {
        // Used only by the confirm decrement; for a splittable product with stepNum 5, add moves
        // +5 but this moves −1.
        return if (product.isSplit == 1 || product.stepNum == 0) 1 else product.stepNum
    }
}
