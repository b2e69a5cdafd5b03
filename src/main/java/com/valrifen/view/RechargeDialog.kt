/*
 * Shows a bottom-anchored recharge dialog where the user either picks a preset tier from a
 * three-column grid or types a whole-number amount. The two inputs exclude each other: focusing
 * the field sets the adapter's selectedPosition to -1, and picking a tier clears the field's
 * focus, which unselects its container. On the charge button the amount comes from the selected
 * tier if there is one, otherwise from the typed text, but only while its container is selected.
 * It must fall within 1..100000 before the payment route opens and the dialog closes. onCreate
 * must set the content view before initViews looks up views.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.bean.Stairs
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import app.common.DensityUtils

class RechargeDialog(private val mContext: Context, private val mBean: ShoppingGoldRechargeBean) : Dialog(mContext) {

    private var adapter: StairsAdapter? = null

    private fun initViews() {
        val tips = findViewById<TextView>(com.pingan.bank.kyb_sdk.R.id.tv_tips)
        val recycle = findViewById<RecyclerView>(R.id.recycle)
        val ibClose = findViewById<ImageView>(R.id.ib_close)
        val tvCharge = findViewById<TextView>(R.id.tv_charge)
        val clEditText = findViewById<ConstraintLayout>(R.id.rv_edit_text)
        val edtCount = findViewById<EditText>(R.id.edt_count)
        val rvTips = findViewById<ConstraintLayout>(R.id.rv_tips)

        // The container's selected state follows focus, and onRechargeClick reads that state to
        // decide whether the typed amount counts.
        edtCount.setOnFocusChangeListener { view, isFocused ->
            onFocusChanged(clEditText, view, isFocused)
        }
        // Non-digits are stripped and the length is capped at 10, so 9999999999 still parses as a
        // Long and is then rejected as above 100000.
        edtCount.filters = arrayOf(DigitOnlyFilter(), InputFilter.LengthFilter(10))

        clEditText.setOnClickListener {
            showKeyboard(edtCount, it)
        }

        tips.text = mBean.topUpStr ?: ""
        tips.isSelected = true

        rvTips.visibility = if (mBean.topUpStr.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The grid's aspect ratio grows with the number of recharge tiers
        val stairsList = mBean.stairsList ?: ArrayList()
        // Example: 5 tiers give 360:200, 9 tiers give 360:220, and 0 to 3 tiers give 360:105.
        when(stairsList.size) {
            in 4..6 -> {
                (recycle.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "360:200"
            }
            in 7..Int.MAX_VALUE -> {
                (recycle.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "360:220"
            }
            else -> {
                (recycle.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "360:105"
            }
        }

        adapter = StairsAdapter(mBean.stairsList ?: ArrayList()).apply {
            // Clearing focus fires onFocusChanged(false), which unselects clEditText, so a typed
            // amount is ignored once a tier is picked.
            onItemSelected = {
                edtCount.clearFocus()
            }
        }
        recycle.adapter = adapter
        recycle.layoutManager = GridLayoutManager(mContext, 3)

        ibClose.setOnClickListener { onCloseClick(it) }
        tvCharge.setOnClickListener { onRechargeClick(edtCount, clEditText, it) }

    }

    private fun onFocusChanged(
        clEditText: ConstraintLayout,
        view: View,
        isFocused: Boolean
    ) {
        if (isFocused) {
            // Dropping the tier selection here makes the setter redraw the previously highlighted
            // row.
            adapter?.selectedPosition = -1
        }
        clEditText.isSelected = isFocused
        clEditText.invalidate()
    }

    private fun showKeyboard(editText: EditText, view: View) {
        editText.requestFocus()
        (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, 0)
    }

    private fun onRechargeClick(
        edtCount: EditText,
        clEditText: ConstraintLayout,
        view: View
    ) {
        var money: Long = 0
        adapter?.let {
            // A missing or out-of-range index counts as no selection; a text that fails to parse
            // leaves money at 0 and ends at the minimum-amount toast.
            if (it.selectedPosition == -1 || it.selectedPosition >= it.data.size) {
                if (edtCount.text.toString().isNotEmpty() && clEditText.isSelected) {
                    try {
                        money = edtCount.text.toString().toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // A tier with a null amount becomes 0 and is rejected below.
                money = it.data[it.selectedPosition]?.rechargeAmount?.toLong() ?: 0
            }

            // Both bounds are inclusive: 1 and 100000 pass, while 0 and 100001 show a toast and
            // keep the dialog open.
            if (money < 1) {
                ToastUtils.showShort("充值金额需大于等于1元")
            } else if (money > 100000){
                ToastUtils.showShort("充值金额需小于等于100000元")
            } else {
                // Only a valid amount reaches the route, carrying the amount and rechargeType=2;
                // dismissing happens only on this path.
                RoutersUtils.open("ybmpage://paywayactivity?amount=$money&rechargeType=2")
                dismiss()
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())

        // The attributes are changed and then assigned back, so the window applies bottom gravity,
        // full width and wrap-content height.
        window?.attributes?.also {
            it.gravity = Gravity.BOTTOM
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }?.also {
            window?.attributes = it
        }

        // Back presses do not close the dialog; only the close button or a successful recharge
        // dismisses it.
        setCancelable(false)

        initViews()
    }

    @LayoutRes
    private fun getLayoutId(): Int {
        return R.layout.dialog_recharge_recharge
    }

    private class StairsAdapter(dataList: ArrayList<Stairs>) :
        YBMBaseAdapter<Stairs>(R.layout.item_stairs, dataList) {

        var onItemSelected: (() -> Unit)? = null

        /**
         * -1 means no tier is selected.
         */
        public var selectedPosition: Int = -1
            set(value) {
                // On clearing, the old row is redrawn while field still holds its index, so its
                // highlight goes away. Other values are not notified here; the click handler
                // notifies both rows itself.
                if (value == -1) {
                    notifyItemChanged(field)
                }
                field = value
            }

        override fun convertItem(helper: YBMBaseHolder?, t: Stairs) {
            helper ?: return
            val tvCount = helper.getView<TextView>(R.id.tv_count)
            val tvTips = helper.getView<TextView>(com.pingan.bank.kyb_sdk.R.id.tv_tips)
            val ivSelected = helper.getView<ImageView>(R.id.iv_selected)
            val tvRecommend = helper.getView<RoundTextView>(R.id.tv_recommend)

            val rvName = helper.getView<ConstraintLayout>(R.id.rv_name)
            val rvPrice = helper.getView<ConstraintLayout>(R.id.rv_price)

            // Smaller font sizes for longer amounts
            val price = (t.rechargeAmount ?: 0).toString()
            // Longer amounts get smaller size pairs: 1234567 (7 chars) uses 12/15dp, 100000 uses
            // 14/18dp, 50000 uses 16/21dp, and 1000 uses 18/24dp.
            val style = SpanUtils().append("¥")
            when {
                price.length > 6 -> {
                    style.setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 12f)).append((t.rechargeAmount ?: 0).toString())
                        .setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 15f))
                }
                price.length == 6 -> {
                    style.setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 14f)).append((t.rechargeAmount ?: 0).toString())
                        .setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 18f))
                }
                price.length == 5 -> {
                    style.setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 16f)).append((t.rechargeAmount ?: 0).toString())
                        .setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 21f))
                }
                else -> {
                    style.setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 18f)).append((t.rechargeAmount ?: 0).toString())
                        .setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 24f))
                }
            }
            tvCount.text = style.create()
            tvTips.text = t.discountStr ?: ""
            tvTips.visibility = if (t.discountStr.isNullOrEmpty()) View.GONE else View.VISIBLE

            tvRecommend.text = t.recommendStr ?: ""
            tvRecommend.visibility = if (t.recommendStr.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The highlight and check icon show only on the row whose adapter position equals
            // selectedPosition.
            rvPrice.isSelected = helper.bindingAdapterPosition == selectedPosition
            ivSelected.visibility = if (rvPrice.isSelected) View.VISIBLE else View.GONE

            rvName.setOnClickListener {
                // The old index is saved before assigning, so both the previously selected row and
                // the new one are rebound.
                val currentSelectedPosition = selectedPosition
                selectedPosition = helper.bindingAdapterPosition
                notifyItemChanged(currentSelectedPosition)
                notifyItemChanged(selectedPosition)
                // This callback clears the custom field's focus, and the keyboard is then hidden,
                // so only the tier amount remains in effect.
                onItemSelected?.invoke()
                (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

    }

    private class DigitOnlyFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Only digit characters in the inserted range are kept; if there are none, an empty
            // result drops the insertion, e.g. pasting "1a2" inserts "12".
            val sb = StringBuilder()
            for (i in start until end) {
                val char = source[i]
                if (Character.isDigit(char)) {
                    sb.append(char)
                }
            }
            return sb.toString()
        }

    }
}
