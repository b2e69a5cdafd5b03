/*
 * Shows one combined-purchase pairing: a main product plus one sub product in a list, a page
 * indicator, the discount and the final price. The caller sets curSubPos, subCount, banner and
 * mListener, then calls setNewData for each pairing. The adapter's quantity events are passed on
 * to mListener with curSubPos as the position. The adapter's reset and refresh events stop and
 * restart the banner. The settle button first fires onRefresh, then preSettle for the current
 * pairing.
 */
package com.fenterio.views.alnelia

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alnelia.AlneLiaListener
import app.common.DensityUtils
import com.valrifen.R
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.SpanUtils
import com.fenterio.adapter.GoodsAlneLiaSingleItemAdapter

/**
 * 组合购-单个商品布局
 */
class AlneLiaSingleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by setNewData; updatePrice unwraps it with !!, so it must not run before the first
     * setNewData.
     */
    private var purchaseInfo: GroupPurchaseInfo? = null

    private val rlvGoods by lazy {
        findViewById<RecyclerView>(R.id.rlvGoods)
    }
    private val tvSettle by lazy {
        findViewById<TextView>(R.id.tvSettle)
    }
    private val tvTotalPrice by lazy {
        findViewById<TextView>(R.id.tvTotalPrice)
    }

    private val tvDiscount by lazy {
        findViewById<TextView>(R.id.tvDiscount)
    }

    /**
     * Public so the host can read the shown items; it is attached to rlvGoods once, in initViews.
     */
    val adapter by lazy {
        GoodsAlneLiaSingleItemAdapter(null)
    }
    private val tvPage by lazy {
        findViewById<TextView>(R.id.tvPage)
    }

    init {
        // Inflates into this view, so the lazy findViewById lookups below only succeed after this
        // call.
        LayoutInflater.from(context).inflate(
            R.layout.layout_combined_buy_single, this
        )

        initViews()
    }

    private fun initViews() {
        rlvGoods.adapter = adapter
        tvSettle.setOnClickListener {
            // onRefresh comes first, so the listener can restart the banner before it handles the
            // settlement of the current pairing.
            mListener?.onRefresh()
            mListener?.preSettle(curSubPos)
        }
    }

    var banner: BannerAlneLiaView? = null
    /**
     * Index of the pairing shown now; setNewData reads it for the page text, and the forwarded
     * callbacks report it instead of the adapter position.
     */
    var curSubPos = 0

    var subCount = 0

    var mListener: AlneLiaListener? = null
        set(value) {
            // The adapter listener is installed only here, so adapter events go nowhere until
            // mListener has been assigned once. The forwarding object reads the property on each
            // event, so later changes to banner or curSubPos are picked up.
            field = value
            // 转发到外部监听时替换为当前子商品位置
            adapter.listener = object : AlneLiaListener {
                override fun onItemRemoved(item: RowsBeanCombinedExt) {
                    mListener?.onItemRemoved(item)
                }

                override fun changeNum(
                    item: RowsBeanCombinedExt,
                    position: Int,
                    isSwapAction: Boolean,
                    num: Int
                ) {
                    mListener?.changeNum(item, curSubPos, isSwapAction, num)

                }

                override fun changeNumClick(
                    item: RowsBeanCombinedExt,
                    position: Int,
                    isSwapAction: Boolean,
                    num: Int
                ) {
                    mListener?.changeNumClick(item, curSubPos, isSwapAction, num)
                }

                override fun onReset() {
                    banner?.stop()
                }

                override fun onRefresh() {
                    banner?.start()
                }


            }
        }

    private fun updatePrice() {
        purchaseInfo!!.let {
            // A null or zero discount hides the label; any other value shows it formatted.
            if (it.combinedDiscountSub == null || it.combinedDiscountSub == 0.toDouble()) {
                tvDiscount.visibility = View.GONE
            } else {
                tvDiscount.visibility = View.VISIBLE
                val totalSave = it.combinedDiscountSub!!
                tvDiscount.setText("为您省：" + "¥" + CommonUtils.formatPrice(totalSave))
            }
            val formatPriceString =
                CommonUtils.transform(it.realPay ?: "0.00").split(".")


            val span = SpanUtils()
                .append("到手价：")
                .setForegroundColor(Color.parseColor("#666666"))
                .append("¥")
                .apply {
                    setFontSize(DensityUtils.dp2px(context, 12f))
                }

                .setBold()
                .append(formatPriceString[0])
                .setBold()
                .apply {
                    // The integer part is drawn bold at 18dp and the currency sign at 12dp. For
                    // "12.50", "12" is drawn large and ".50" is drawn at 14dp.
                    setFontSize(DensityUtils.dp2px(context, 18f))
                }
                .apply {
                    // If the formatted price has no dot, only the integer part is shown.
                    if (formatPriceString.size > 1) {
                        append(".${formatPriceString[1]}").setBold()
                            .apply {
                                setFontSize(DensityUtils.dp2px(context, 14f))
                            }
                    }
                }

                .create()

            tvTotalPrice.text = span
        }

    }


    fun setNewData(bean: GroupPurchaseInfo) {
        // The page text uses curSubPos and subCount as they are before this call. For curSubPos 0
        // and subCount 3, it shows "1/3".
        tvPage.setText("${curSubPos + 1}/$subCount")
        purchaseInfo = bean
        bean.combinedList =
            mutableListOf(purchaseInfo!!.mainProduct, purchaseInfo!!.subProducts[0])

        adapter.setNewData(purchaseInfo!!.combinedList)

        updatePrice()
    }

}
