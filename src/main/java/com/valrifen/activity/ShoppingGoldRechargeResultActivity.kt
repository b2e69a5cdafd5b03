/*
 * Shows the result of a shopping-gold top-up. start() packs the amount, a result type and a list
 * of styled tip texts into the intent, and initData() reads them back. initData() then prints the
 * amount with a larger currency sign and joins the tips into one multi-coloured text for the
 * red-packet panel. It also picks a label for the left button from the result type. onClick()
 * routes by view id, and for the left button by that label, and then closes this screen.
 */
package com.valrifen.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.payment.VirtualGoldRechargeTextBean
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils

import java.text.DecimalFormat
import java.util.ArrayList

@Router("shoppinggoldrechargeresult")
class ShoppingGoldRechargeResultActivity : BaseActivity(), View.OnClickListener {
    private lateinit var tvLeft: TextView
    private lateinit var tvMyShoppingGold: TextView
    private lateinit var clRedPack: ConstraintLayout
    private lateinit var tvContent: TextView
    private lateinit var tvPrice: TextView
    private var label = ""
    private var resultType = ""
    private var rechargeTips = arrayListOf<VirtualGoldRechargeTextBean>()
    private var amount = ""

    override fun getContentViewId(): Int = R.layout.activity_shopping_gold_recharge_result

    /**
     * Formats the amount to two decimals, so "12.5" gives "12.50"; text that is not a number,
     * including a missing amount, gives an empty string, and the price is then left unset.
     */
    private fun formatAmount(mAmount: String): String {
        var amountStr = ""
        try {
            val df = DecimalFormat("0.00")
            amountStr = df.format(mAmount.toDouble())
        } catch (e: NumberFormatException) {
        }
        return amountStr
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        tvLeft = this.findViewById(R.id.tv_left)!!
        tvMyShoppingGold = this.findViewById(R.id.tv_my_shopping_gold)!!
        clRedPack = this.findViewById(R.id.cl_red_pack)!!
        tvContent = this.findViewById(R.id.tv_content)!!
        tvPrice = this.findViewById(R.id.tv_price)!!
        tvLeft.setOnClickListener(this)
        tvMyShoppingGold.setOnClickListener(this)

        title = "购物金在线充值"

        // Missing extras fall back to an empty string or an empty list, so the code below never
        // sees null.
        intent.extras?.apply {
            resultType = getString(INTENT_RESULT_TYPE) ?: ""
            rechargeTips = getParcelableArrayList(INTENT_RECHARGE_TIPS) ?: arrayListOf()
            amount = getString(INTENT_AMOUNT) ?: ""
        }

        //处理价格什么的
        amount = formatAmount(amount)
        if (amount.isNotEmpty()) {
            val spannableAmount = SpannableStringBuilder("￥$amount")
            // Only the range from 0 to 1, the ￥ sign, gets the 24 dp size; the digits keep the
            // view's own text size.
            spannableAmount.setSpan(AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPrice.setText(spannableAmount)
        }
        //处理红包信息
        val spannable = SpannableStringBuilder()
        if (rechargeTips.isNotEmpty()) {
            rechargeTips.forEach {
                // Tips with null or empty text are skipped; every other tip is appended in order
                // and coloured over exactly its own range.
                it.text?.apply {
                    if (length > 0) {
                        var color = Color.BLACK
                        try {
                            if (!it.color.isNullOrEmpty()) {
                                // An unparseable colour string throws here and is caught, so that
                                // tip stays black.
                                color = Color.parseColor(it.color)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val start = spannable.length
                        spannable.append(this)
                        spannable.setSpan(
                            ForegroundColorSpan(color), start, start + this.length,
                            0
                        )
                    }
                }
            }
        }
        when {
            // The panel is hidden when no tip added any text, even if the list had entries.
            spannable.isEmpty() -> {
                clRedPack.visibility = View.GONE
            }
            else -> {
                clRedPack.visibility = View.VISIBLE
                tvContent.setText(spannable)
            }
        }

        // Type 1 shows a red-packet button and type 2 a coupon button; any other value hides the
        // button.
        when (resultType) {
            "1" -> {//1 :红包  2：优惠券
                tvLeft.visibility = View.VISIBLE
                tvLeft.text = "我的红包"
            }
            "2" -> {
                tvLeft.visibility = View.VISIBLE
                tvLeft.text = "我的优惠券"
            }
            else -> {
                tvLeft.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.tv_left -> {
                // The target is chosen by the button's current text, so these strings must match
                // the ones set in initData(); any other text does nothing.
                val text = (v as TextView).text
                if (text == "我的优惠券") {
                    RoutersUtils.open("ybmpage://couponmeber")
                    finish()
                } else if (text == "我的红包") {
                    RoutersUtils.open("ybmpage://myredenvelope")
                    finish()
                }
            }
            R.id.tv_my_shopping_gold -> {
                RoutersUtils.open("ybmpage://myvirtualmoney")
                finish()
            }
        }
    }

    companion object {
        private const val INTENT_RESULT_TYPE = "intent_result_type"
        private const val INTENT_RECHARGE_TIPS = "intent_recharge_tips"
        private const val INTENT_AMOUNT = "intent_amount"

        //跳转和传参的函数
        fun start(
            mContext: Context,
            amount: String?,
            resultType: String?,
            rechargeTips: ArrayList<VirtualGoldRechargeTextBean>?
        ) {
            // Null arguments are still put as extras and are read back as the empty defaults in
            // initData().
            val intent = Intent(mContext, ShoppingGoldRechargeResultActivity::class.java)
            intent.putExtra(INTENT_RESULT_TYPE, resultType)
            intent.putExtra(INTENT_RECHARGE_TIPS, rechargeTips)
            intent.putExtra(INTENT_AMOUNT, amount)
            mContext.startActivity(intent)
        }
    }
}
