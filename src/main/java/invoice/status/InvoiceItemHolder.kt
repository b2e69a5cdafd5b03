/*
 * Binds one invoice row of an ActionListBinding from a CheckOrderRowsBean, and each status
 * subclass chooses the action buttons, status text and status colour. Callers set the binding and
 * bean, plus any flags and listeners, through the fluent with/set methods, then call bind. bind
 * runs header, status, countdown and action binding in that order. The shown subclasses are
 * singleton objects, so this configuration is shared state: whatever one caller sets stays in
 * place for the next bind until it is replaced. The orderInvoiceStatus code picks which
 * status-line, hint-card and countdown views appear.
 */
package invoice.status

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constant.ApiUrls
import app.ui.binding.ActionListBinding
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.bean.InvoiceItemAction
import com.valrifen.utils.CommonUtils
import image.ImageLoader
import com.valrifen.view.invoiceCentre.InvoiceCentreActionAdapter
import com.valrifen.view.invoiceCentre.InvoiceCentreGoodsAdapter
import order.status.OrderStatusFormatter
import time.countdown.CountdownUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

sealed class InvoiceItemHolder {
    /**
     * Action buttons for the status. bindActions reads this once to build the adapter and again at
     * click time to find the tapped action by position, so the order must not change between
     * reads.
     */
    abstract val invoiceActions: MutableList<InvoiceItemAction>

    /**
     * Both flags default to true. Because the holder is a singleton, they keep whatever a previous
     * caller set.
     */
    private var showActionList: Boolean = true
    private var showContactMerchant: Boolean = true
    /**
     * Both listeners are read when the click happens, not at bind time, so the most recently set
     * listener receives the event.
     */
    private var rowClickListener: ((CheckOrderRowsBean) -> Unit)? = null
    private var actionClickListener: ((CheckOrderRowsBean, InvoiceItemAction, Int) -> Unit)? = null

    /**
     * Both must be set through withBinding and withInvoiceItemBean before bind, which returns
     * without doing anything if either is missing.
     */
    protected lateinit var binding: ActionListBinding
    protected lateinit var invoiceItemBean: CheckOrderRowsBean

    /**
     * For an amount formatted as "12.50", the text "¥12.50" has length 6. The 16sp span covers
     * indexes 1 to 4 ("12.") and the 14sp span covers "50"; the ¥ at index 0 gets no span. The
     * formatted amount needs at least two characters, otherwise end1 falls below start1.
     */
    private fun bindAmount() {
        binding.textBottomOne.text = SpannableStringBuilder()
            .apply {
                val amount = CommonUtils.formatPrice(invoiceItemBean.money)
                append("¥").append(amount)
                // smaller text size for the last two characters
                val start1 = 1
                val end1 = this.length - 2
                setSpan(AbsoluteSizeSpan(16, true), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val start = end1
                val end = length
                setSpan(AbsoluteSizeSpan(14, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

    }

    /**
     * Used for status 2: only the status text shows, and fee, divider and invoice time are hidden.
     */
    protected fun showBasicStatus() {
        binding.run {
            groupContent.isVisible = true
            textShipping.isVisible = true
            textFee.isVisible = false

            dividerView.isVisible = false
            textTotal.isVisible = false
        }
    }

    /**
     * Always shows the download count, but shows the divider and invoice time only when
     * invoiceTimeDesc is non-empty. bindStatus may later turn those two INVISIBLE.
     */
    protected fun showInvoiceTimeAndDownloads() {
        binding.run {
            groupContent.isVisible = true
            textShipping.isVisible = true
            val invoiceTimeDesc = invoiceItemBean.invoiceTimeDesc
            val hasTime = !TextUtils.isEmpty(invoiceTimeDesc)
            dividerView.isVisible = hasTime
            textTotal.isVisible = hasTime
            textTotal.text = invoiceTimeDesc ?: ""

            textFee.isVisible = true
            textFee.text = "下载次数：${invoiceItemBean.invoiceDownCount}"
        }
    }

    /**
     * Used for status 1 and unknown codes. textShipping and textFee keep whatever visibility an
     * earlier bind gave them.
     */
    protected fun hideStatusLine() {
        binding.run {
            groupContent.isVisible = false
            dividerView.isVisible = false
            textTotal.isVisible = false
        }
    }

    /**
     * Header comes first because it also fills goods and amount. Subclass overrides of bindStatus
     * write orderInvoiceStatusDesc before the shared code reads it.
     */
    fun bind(context: Context) {
        if (!this::binding.isInitialized) return
        if (!this::invoiceItemBean.isInitialized) return
        binding.run {
            bindHeader(context)
            bindStatus()
            bindCountdown()
            bindActions(context)
        }
    }

    fun bindActions(context: Context) {
        binding.run {
            // The list is hidden when actions are disabled or the status has none. Layout manager
            // and adapter are rebuilt on every bind.
            listFirst.isVisible = showActionList && invoiceActions.isNotEmpty()
            if (showActionList && invoiceActions.isNotEmpty()) {
                // Captured now so that a click reports this row's bean even after the singleton
                // has been rebound to another bean.
                val invoiceBean = invoiceItemBean
                listFirst.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The adapter gets its own copy. The click handler looks the action up again
                // through the getter, using the same position.
                val actionAdapter = InvoiceCentreActionAdapter(invoiceActions.toMutableList()).apply {
                    setOnItemClickListener { _, _, position ->
                        actionClickListener?.invoke(invoiceBean, invoiceActions[position], position)
                    }
                }
                listFirst.adapter = actionAdapter
            }
        }
    }

    /**
     * Maps orderInvoiceStatus to a status-line layout: 1 and unknown codes hide it, 2 shows only
     * the status text, and 3 to 12 also show downloads and invoice time.
     */
    open fun bindStatus() {
        invoiceItemBean.run {
            when (orderInvoiceStatus) {
                1 -> {
                    hideStatusLine()
                }
                2 -> {
                    showBasicStatus()
                }
                3, 4, 5, 6, 7, 8, 9, 10, 11, 12 -> {
                    showInvoiceTimeAndDownloads()
                }
                else -> {
                    hideStatusLine()
                }
            }
            // Only status 3 keeps the divider and invoice time visible. Every other code makes
            // them INVISIBLE, which also turns views hidden as GONE above into space-keeping ones.
            // For example, status 5 with a time description first shows textTotal and then hides
            // it here.
            if (orderInvoiceStatus != 3) {
                binding.run {
                    dividerView.visibility = View.INVISIBLE
                    textTotal.visibility = View.INVISIBLE
                }
            }
            binding.run {
                textShipping.text = orderInvoiceStatusDesc
                // For status 1 the colour is not set, so the view keeps the colour it already had.
                if (orderInvoiceStatus != 1) {
                    val colorValue = getStatusColor()
                    textShipping.setTextColor(colorValue)
                }
            }
        }
    }

    // Shows the reject reason or the pending hint, and the countdown where it applies
    open fun bindCountdown() {
        // Only the visibility of textPhone is set here, not its text. hasCountdown is whatever
        // CountdownUtils.isPositive reports for the bean's deadline.
        val invoiceStatus = invoiceItemBean.orderInvoiceStatus
        val hasCountdown = CountdownUtils.isPositive(invoiceItemBean.currentCountdownDeadline)
        val trimReason = invoiceItemBean.reasonForReject?.trim() ?: ""
        when (invoiceStatus) {
            // The card shows only when the trimmed reason is non-empty, so a reason of "  " hides
            // it. These statuses never show a countdown.
            7, 8 -> {
                binding.run {
                    textAddress.text =  trimReason
                    cardLayout.isVisible = trimReason.isNotEmpty()
                    textPhone.isVisible = false
                }
            }
            // Either a reason or a positive countdown keeps the card. A blank reason with a
            // positive deadline shows the card with an empty textAddress.
            11, 12 -> {
                binding.run {
                    textAddress.text =  trimReason
                    cardLayout.isVisible = trimReason.isNotEmpty() || hasCountdown
                    textPhone.isVisible = hasCountdown
                }
            }
            // Always shows the pending-merchant hint, and shows the countdown when it is positive.
            5 -> {
                binding.run {
                    cardLayout.isVisible = true
                    textAddress.text = "待商家处理"
                    textPhone.isVisible = hasCountdown
                }
            }
            // Shows the same hint, but the countdown appears only when the order's status field
            // also equals 3.
            2 -> {
                binding.run {
                    cardLayout.isVisible = true
                    textAddress.text = "待商家处理"

                    if (3 == invoiceItemBean.status) {
                        textPhone.isVisible = hasCountdown
                    } else {
                        textPhone.isVisible = false
                    }
                }
            }
            else -> {
                // Every other code, including 3 and 4, hides both the card and the countdown.
                binding.run {
                    cardLayout.isVisible = false
                    textPhone.isVisible = false
                }
            }
        }
    }

    /**
     * Parent rows (isParent == "1") get a fixed label. Other rows use origName, or orderNo when
     * origName is null or empty.
     */
    fun bindHeader(context: Context) {
        binding.run {
            val invoiceBean = invoiceItemBean
            if (invoiceBean.isParent == "1") {
                textExtra.text = "药帮忙"
            } else if (!TextUtils.isEmpty(invoiceBean.origName)) {
                textExtra.text = invoiceBean.origName
            } else {
                textExtra.text = invoiceBean.orderNo
            }
            textDiscount.text = "企业名称: ${invoiceBean.shopCompanyName}"
            // Hidden only when the name is null; an empty name still shows the label.
            textDiscount.isVisible = invoiceBean.shopCompanyName != null
            textTax.text = OrderStatusFormatter.describe(invoiceBean.status)

            // createTime is read as epoch milliseconds. A new formatter using the device's default
            // locale is built on each bind.
            textRemark.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(invoiceBean.createTime))

            textBottomThree.text = invoiceBean.orderNo

            // Clearing the listener while hidden stops a handler from an earlier bind staying on
            // the reused view. The handler reports the bean captured above.
            panelLayout.isVisible = showContactMerchant
            panelLayout.setOnClickListener(
                if (showContactMerchant) View.OnClickListener { rowClickListener?.invoke(invoiceBean) }
                else null
            )

            bindGoods(context, invoiceBean.orderImages)
            bindAmount()
        }
    }

    /**
     * Shows one goods row for a single image, a horizontal list of at most three items for more,
     * or nothing for null or empty input.
     */
    private fun bindGoods(context: Context, orders: List<CheckOrderRowsBean.OrderImages>?) {
        // Resets both views, the touch listener and the adapter first, so rebinding with fewer
        // images leaves nothing from the previous row.
        binding.bodyLayout.isVisible = false
        binding.listSecond.isVisible = false

        binding.listSecond.setOnTouchListener(null)
        binding.listSecond.adapter = null
        orders?.run {
            if (isEmpty()) return@run

            if (size == 1) {
                binding.bodyLayout.isVisible = true

                val storeOrder = orders[0]
                ImageLoader.loadImage(context, binding.imageIcon, ApiUrls.imageBaseUrl + storeOrder.imageUrl)
                binding.textName.text = "x${storeOrder.productAmount}"
                // Null or empty fields show "--".
                binding.textStatus.text = storeOrder.productName?.takeIf { it.isNotEmpty() } ?: "--"
                binding.textAmount.text = storeOrder.spec?.takeIf { it.isNotEmpty() } ?: "--"
                binding.textDate.text = storeOrder.manufacturer?.takeIf { it.isNotEmpty() } ?: "--"
            } else {
                binding.listSecond.isVisible = true

                // Five images, for example, show only the first three. subList is a view and
                // toMutableList copies it for the adapter.
                val dataList = (if (size > 3) orders.subList(0, 3) else orders).toMutableList()
                binding.listSecond.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.listSecond.adapter = InvoiceCentreGoodsAdapter(dataList).apply {
                    setOnItemClickListener { _, _, _ -> clickParentView() }
                }
                // A tap on the empty area of the list is passed on to the parent view
                binding.listSecond.setOnTouchListener { view, event ->
                    if (event.action != MotionEvent.ACTION_UP) {
                        // Only finger-up counts, so down and move events return false and
                        // scrolling still reaches the list.
                        return@setOnTouchListener false
                    }

                    val recyclerView = view as? RecyclerView ?: return@setOnTouchListener false

                    // A null child means the tap landed on empty space: it is consumed and
                    // forwarded. Taps on items return false and go to the item click handler.
                    val child = recyclerView.findChildViewUnder(event.x, event.y)
                    if (child == null) {
                        clickParentView()
                        return@setOnTouchListener true
                    }

                    false
                }
            }
        }
    }

    /**
     * Clicks the parent of the row's root. Nothing happens when that parent is not a View.
     */
    private fun clickParentView() {
        (binding.root.parent as? View)?.performClick()
    }

    /**
     * Green unless a subclass overrides it. bindStatus applies it only when the status is not 1.
     */
    open fun getStatusColor() = InvoiceItemHolder.getGreenColor()

    /**
     * These fluent setters return the same holder so calls can chain before bind. Values persist
     * on the singleton until they are set again.
     */
    fun setShowActionList(showActionList: Boolean): InvoiceItemHolder {
        this.showActionList = showActionList
        return this
    }

    fun setShowContactMerchant(showContactMerchant: Boolean): InvoiceItemHolder {
        this.showContactMerchant = showContactMerchant
        return this
    }

    fun withRowClickListener(rowClickListener: ((CheckOrderRowsBean) -> Unit)?): InvoiceItemHolder {
        this.rowClickListener = rowClickListener
        return this
    }

    fun withActionClickListener(actionClickListener: ((CheckOrderRowsBean, InvoiceItemAction, Int) -> Unit)?): InvoiceItemHolder {
        this.actionClickListener = actionClickListener
        return this
    }

    fun withBinding(binding: ActionListBinding): InvoiceItemHolder {
        this.binding = binding
        return this
    }

    fun withInvoiceItemBean(invoiceItemBean: CheckOrderRowsBean): InvoiceItemHolder {
        this.invoiceItemBean = invoiceItemBean
        return this
    }

    companion object {
        /**
         * Parsed once and shared by every subclass through getGreenColor and getRedColor.
         */
        private val colorGreen = Color.parseColor("#00B955")
        private val colorRed = Color.parseColor("#F84747")

        fun getGreenColor() = colorGreen
        fun getRedColor() = colorRed
    }
}
