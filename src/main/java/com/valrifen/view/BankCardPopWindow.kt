/*
 * Shows payment entries from `data` in a vertical list and reports which one the user picks.
 * During construction the init block looks up the list and close views, then attaches an inner
 * adapter over `data` that binds each row by its item type. Pay-type rows pass the chosen id to
 * onPayTypeSelected, while confirm rows ask payWayV2ViewModel to refresh. The close button and
 * every row click end by dismissing the popup.
 */
package com.valrifen.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.PayTypeCommon
import com.valrifen.bean.PayTypeEntry
import com.valrifen.utils.GlideImageUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import text.bindItem
import app.viewmodel.PaymentViewModel2

class BankCardPopWindow(
    private val mContext: Context,
    private val data: List<PayTypeEntry>,
    val payWayV2ViewModel: PaymentViewModel2
) : BasePopupFragment() {
    override fun getLayoutId() = R.layout.deprecated_popup_bank_card

    override fun initViews() {

    }

    /**
     * These lateinit views and the adapter are assigned in initView while the object is being
     * built, so reading them any earlier throws.
     */
    lateinit var rvSelectBankCard: RecyclerView
    lateinit var ivClose: ImageView
    lateinit var mAdapter: DiscountAdapter

    /**
     * Registers two row kinds: item type 4 uses the confirm layout and item type 2 uses the
     * pay-type layout.
     */
    inner class DiscountAdapter(data: List<PayTypeEntry>) : YBMBaseMultiItemAdapter<PayTypeEntry>(data) {
        init {
            addItemType(4, R.layout.item_pay_confirm)
            addItemType(2, R.layout.item_pay_tp)
        }
        /**
         * Dispatches on itemType. An entry whose type is neither 4 nor 2 gets no binding or click
         * handling here.
         */
        override fun convertItem(helper: YBMBaseHolder, payTypeEntry: PayTypeEntry) {
            helper.bindItem(payTypeEntry) { holder, bean ->
                when (bean.itemType) {
                    4 -> {
                        setItemClickListener(holder, bean)
                    }
                    2 -> {
                        bindPayType(holder, bean)
                    }
                }
            }
        }

        /**
         * A click on a type-4 row asks the view model to refresh, then closes the popup.
         */
        private fun setItemClickListener(holder: YBMBaseHolder, bean: PayTypeEntry) {
            holder.itemView.setOnClickListener {
                payWayV2ViewModel.notifyRefresh()
                dismissPopup()
            }
        }

        private fun bindPayType(holder: YBMBaseHolder, bean: PayTypeEntry) {
            // A type-2 entry must be a PayTypeCommon, or this cast throws.
            val payType = bean as PayTypeCommon
            val logo = holder.getView<ImageView>(R.id.iv_logo)
            val payName = holder.getView<TextView>(R.id.tv_pay_name)
            val payStatus = holder.getView<RadioButton>(R.id.rb_pay_status)
            val clRoot = holder.getView<View>(R.id.cl_root)
            GlideImageUtils.loadImage(mContext, payType.logoUrl, logo)
            payName.text = payType.payName
            payStatus.isChecked = payType.isSelected
            // canUse only enables or disables the radio button.
            payStatus.isEnabled = payType.canUse
            clRoot.setOnClickListener {
                // A null payId is sent as an empty string, so the callback always receives a
                // non-null id.
                onPayTypeSelected?.invoke(payType.payId ?: "")
                dismissPopup()
            }
        }
    }

    /**
     * The content spans the full width and is only as tall as its rows.
     */
    override fun createContentLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Null until the caller sets it. The safe call in bindPayType means a pick with no callback
     * just dismisses.
     */
    var onPayTypeSelected: ((String) -> Unit)? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the constructor
     * values and onPayTypeSelected are already set when this block runs.
     */
    init {
        initView()
    }

    private fun initView() {
        // findView returns a View, so each lookup is cast to the concrete widget type the layout
        // is expected to hold.
        rvSelectBankCard = findView<View>(R.id.rvSelectBankCard) as RecyclerView
        ivClose = findView<View>(R.id.iv_close) as ImageView
        rvSelectBankCard.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = DiscountAdapter(data)
        rvSelectBankCard.adapter = mAdapter
        ivClose.setOnClickListener {
            dismissPopup()
        }
    }

}
