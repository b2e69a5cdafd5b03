/*
 * Renders the checkout's list of payment methods, turning each PayTypeEntry into a row whose
 * layout is picked by its itemType. The init block ties each type number to a layout, and
 * convertItem maps the same numbers to a PayItem that fills the row. After filling the row,
 * convertItem puts a click listener on the view returned by clickView. That listener reports taps
 * on usable, unselected PayTypeCommon entries through payClickCallback. Expand and add-card rows
 * skip this path and call PaymentViewModel2 from their own itemView listeners. cardChangeCallback
 * is read when a row is bound, so it must be set before binding; payClickCallback is read only
 * when a row is tapped.
 */
package com.valrifen.activity.jdpay.adapter

import app.analytics.AppTracker
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.PayTypeAddBankCard
import com.valrifen.bean.PayTypeBankCard
import com.valrifen.bean.PayTypeCommon
import com.valrifen.bean.PayTypeEntry
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.StringUtil
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import text.bindItem
import app.viewmodel.PaymentViewModel2

/**
 * 支付方式列表适配器(V2)
 */
class PayWayV2Adapter(
    list: MutableList<PayTypeEntry>, 
    private val mPayWayV2ViewModel: PaymentViewModel2
) : YBMBaseMultiItemAdapter<PayTypeEntry>(list) {

    /**
     * Handed to each BankCardItem when a type-2 row is bound, so rows bound before this is
     * assigned keep the earlier value, which may be null. Tapping the change-card text invokes it.
     */
    var cardChangeCallback : (()->Unit)? = null

    /**
     * Receives the payCode (an empty string when it is null), the payId and the itemType of the
     * tapped entry. Because it is read when the tap happens, it can be assigned after the rows are
     * bound.
     */
    var payClickCallback : ((String,String?,Int)->Unit)? = null

    /**
     * The type numbers here must match the when block in convertItem: a number that has a layout
     * but no branch there gets a layout with nothing bound to it. Type 11 appears in neither
     * place.
     */
    init {
        // 带备注的支付方式
        addItemType(1, R.layout.item_pay_way_bank_card_goup)
        // 银行卡
        addItemType(2, R.layout.item_pay_way_bank_card_uncheck)
        // 普通支付方式
        addItemType(5, R.layout.item_pay_way_type)
        // These types all share item_pay_way_type with type 5. They differ only in which
        // CommonItem subclass binds them.
        addItemType(6, R.layout.item_pay_way_type)
        addItemType(13, R.layout.item_pay_way_type)
        addItemType(12, R.layout.item_pay_way_type)
        addItemType(14, R.layout.item_pay_way_type)
        addItemType(17, R.layout.item_pay_way_type)
        addItemType(15, R.layout.item_pay_way_type)
        addItemType(16, R.layout.item_pay_way_type)
        //展开银行卡
        addItemType(3, R.layout.item_pay_way_check_all)
        //添加银行卡
        addItemType(4, R.layout.item_pay_way_add_bank_card)
        //展开其他支付方式
        addItemType(7, R.layout.item_pay_way_expand_more)
        //已选银行卡
        addItemType(8, R.layout.item_pay_way_bank_card_uncheck)

        // Both of these layouts are bound by EmptyItem, so they show only their static content and
        // cannot be clicked.
        addItemType(9, R.layout.item_pay_way_bank_card_tips)
        addItemType(10, R.layout.item_pay_way_bank_card_head)
    }

    /**
     * Runs for every row bind: it creates a PayItem, binds the entry with it and then wires the
     * selection click.
     */
    override fun convertItem(holder: YBMBaseHolder?, entry: PayTypeEntry?) {
        holder.bindItem(entry) { holder, item ->
            val payTypeItem: PayItem? = when (item.itemType) {
                // A new binder is built on every bind. Entries of an unmapped type get null here,
                // so no binding happens and no adapter listener is set.
                1 -> PayItem.NoteItem(mContext)
                2 -> PayItem.BankCardItem(mContext, cardChangeCallback)
                3 -> PayItem.ExpandBankCardsItem(mPayWayV2ViewModel)
                4 -> PayItem.AddBankCardItem(mPayWayV2ViewModel)
                5 -> PayItem.CommonItem(mContext)
                6 -> PayItem.PingAnItem(mContext)
                7 -> PayItem.ExpandPayTypesItem(mPayWayV2ViewModel)
                8 -> PayItem.BankCardSelectedItem(mContext)
                9, 10 -> PayItem.EmptyItem
                12 -> PayItem.PlainCommonItem(mContext)
                13 -> PayItem.AvailableQuotaItem(mContext)
                14 -> PayItem.AvailableQuotaLookItem(mContext)
                15 -> PayItem.BasicCommonItem(mContext)
                16 -> PayItem.DefaultCommonItem(mContext)
                17 -> PayItem.AvailableQuotaTipsItem(mContext)
                else -> null
            }
            
            // Every bind runs bind first and then replaces the click listener, so a recycled row
            // always reports the entry it currently shows.
            payTypeItem?.run {
                bind(holder, item)
                // clickView returns null for ExpandBankCardsItem, ExpandPayTypesItem and
                // EmptyItem, so those rows get no listener here. AddBankCardItem returns its radio
                // button, so this listener lands on the radio while the row's own listener stays
                // on itemView.
                clickView(holder)?.setOnClickListener { view ->
                    // 未选中且可用时回调选择的支付方式
                    val radioButton = radioButton(holder)
                    // A row counts as selected if either its radio is checked or the entry's
                    // isSelected flag is set. Binders with no radio button, such as NoteItem, rely
                    // on the flag alone.
                    val isSelected = radioButton?.isChecked == true || (item is PayTypeCommon && item.isSelected)

                    // Tapping a row that is already selected does nothing, so the callback fires
                    // only when the selection changes.
                    if (isSelected) return@setOnClickListener
                    // Entries that are not PayTypeCommon, or that have canUse false, ignore the
                    // tap. For example, an unselected usable entry with payCode null and payId "7"
                    // of type 5 invokes the callback with ("", "7", 5).
                    if (item is PayTypeCommon && item.canUse) {
                        payClickCallback?.invoke(item.payCode ?: "",item.payId ,item.itemType)
                    }
                }
            }
        }
    }

    /**
     * 支付项目基础密封类
     */
    sealed class PayItem {
        /**
         * 绑定数据到视图
         */
        abstract fun bind(holder: YBMBaseHolder, item: PayTypeEntry)
        
        /**
         * 获取点击事件视图
         */
        open fun clickView(holder: YBMBaseHolder): View? = null
        
        /**
         * 获取单选按钮
         */
        open fun radioButton(holder: YBMBaseHolder): RadioButton? = null

        /**
         * 绑定提示点击事件
         */
        fun bindTipsClick(mContext : Context,textView: TextView, message: String) {
            // This makes the view visible but never hides it. Callers skip it when the message is
            // empty, so hiding the view is up to them.
            textView.visibility = View.VISIBLE
            // The listener captures the message at bind time, so on a reused view it always shows
            // the latest bound entry's message.
            textView.setOnClickListener {
                // 显示提示对话框
                CommonDialog2(mContext).addNegativeButton(
                    "确定"
                ) { dialog, _ -> dialog.dismiss() }
                    .setKeyDismissEnabled(false)
                    .setCanceledOnTouchOutside2(false)
                    .showWithMessage(
                        "提示",
                       message
                    )
            }
        }
        
        /**
         * 带备注的Logo支付项目
         */
        class NoteItem(private val context: Context) : PayItem() {
            /**
             * The cast throws a ClassCastException if a type-1 entry is not a PayTypeCommon. The
             * marketing icon uses the placeholder-aware loader, while the logo uses the plain one.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                val common = item as PayTypeCommon
                val imgLogo : ImageView = holder.getView(R.id.img_logo)
                val imgMktIcon : ImageView = holder.getView(R.id.img_mkt_icon)
                val tvNote = holder.getView<TextView>(R.id.tv_note_pay)
                GlideImageUtils.loadImage(context,common.logoUrl,imgLogo)
                holder.setText(R.id.tv_name,common.payName)
                GlideImageUtils.loadPlaceholderImage(context,common.mktIcon,imgMktIcon)
                tvNote.text = common.note
            }
            
            /**
             * No radioButton override is made here, so the adapter's selection check for this row
             * reads only item.isSelected.
             */
            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }
        }
        
        /**
         * 普通带Logo支付项目
         */
        open class CommonItem(val context: Context) : PayItem() {
            /**
             * Subclasses call this first and then overwrite parts of the same views. For example,
             * the quota items rewrite tv_pat_tip after this method has set its visibility.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                val common = item as PayTypeCommon
                val imgLogo : ImageView = holder.getView(R.id.img_logo)
                val tvMktTip: TextView = holder.getView(R.id.tv_mkt_tip)
                val mktIcon : ImageView = holder.getView(R.id.img_mkt_icon)
                val PAT_TIP: TextView = holder.getView(R.id.tv_pat_tip)
                // Only the visibility of tv_pat_tip is set here, never its text. PingAnItem fills
                // the text, and the quota items replace both visibility and text.
                PAT_TIP.visibility = if (common.pingAnTips.isNullOrEmpty()) View.GONE else View.VISIBLE
                GlideImageUtils.loadImage(context,common.logoUrl,imgLogo)
                GlideImageUtils.loadPlaceholderImage(context,common.mktIcon,mktIcon)
                holder.setText(R.id.tv_name,common.payName)
                // Setting the text to an empty string when mktTip is null clears any text left
                // from a previously bound entry.
                tvMktTip.text = common.mktTip.orEmpty()
                // 设置标签颜色
                common.mktTipColor?.let { colorString ->
                    if (isValidColor(colorString)) {
                        try {
                            // The color is parsed from the untrimmed string that was passed in,
                            // not from the prefixed one checked by isValidColor. For example,
                            // "FF0000" passes the length check as "#FF0000", but parseColor
                            // rejects it, so the catch falls back to color_484848.
                            tvMktTip.setTextColor(Color.parseColor(colorString))
                        } catch (e: IllegalArgumentException) {
                            // 解析失败，使用默认颜色
                            val defaultColor = ContextCompat.getColor(context, R.color.color_484848)
                            tvMktTip.setTextColor(defaultColor)
                        }
                    } else {
                        // 颜色格式不正确，使用默认颜色
                        val defaultColor = ContextCompat.getColor(context, R.color.color_484848)
                        tvMktTip.setTextColor(defaultColor)
                    }
                } ?: tvMktTip.setTextColor(ContextCompat.getColor(context, R.color.color_484848))
                // The radio shows the model's selection and is disabled for entries with canUse
                // false. The adapter's listener still ignores taps on those entries.
                val radioButton = holder.getView<RadioButton>(R.id.rb_select_pay)
                radioButton.isChecked = common.isSelected
                radioButton.isEnabled = common.canUse
                // Any failure in this block, such as a missing tv_points_tips lookup, is printed
                // and then skipped, leaving these two views as they were.
                try {
                    val pointsTips = holder.getView<TextView>(R.id.tv_points_tips)
                    // With no tips, tv_mkt_tip is shown even when its text is empty. With tips, it
                    // is shown only if mktTip is non-empty. For example, tips "Earn 5 points" with
                    // mktTip null shows the points text and hides the marketing tag.
                    if (common.tips.isNullOrEmpty()) {
                        pointsTips.visibility = View.GONE
                        tvMktTip.visibility = View.VISIBLE
                    } else {
                        pointsTips.visibility = View.VISIBLE
                        pointsTips.text = common.tips
                        tvMktTip.visibility = if (common.mktTip.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            /**
             * 验证颜色值是否有效
             * 支持格式：#RRGGBB, #AARRGGBB
             */
            private fun isValidColor(colorString: String): Boolean {
                // Only the presence of '#' and the length are checked, not the characters. "#FFF"
                // (length 4) fails, while "#GGGGGG" passes and is then caught when parseColor
                // throws.
                val cleanColor = colorString.trim()
                
                // 确保以#开头
                val processedColor = if (cleanColor.startsWith("#")) cleanColor else "#$cleanColor"
                
                // 检查是否以#开头且长度符合要求
                return processedColor.startsWith("#") && 
                       (processedColor.length == 7 || processedColor.length == 9) // #RRGGBB 或 #AARRGGBB
            }
            
            /**
             * The whole row is the tap target for choosing this payment method.
             */
            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }
            
            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_select_pay)
            }
        }
        
        /**
         * 普通支付项目
         */
        class DefaultCommonItem(context: Context) : CommonItem(context) {
            /**
             * Uses the same views as CommonItem and inherits its bind, so type-16 rows behave
             * exactly like type-5 rows.
             */
            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }

            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_select_pay)
            }
        }
        
        /**
         * 普通支付项目
         */
        class BasicCommonItem(context: Context) : CommonItem(context) {
            /**
             * Passes straight to CommonItem.bind, so type-15 rows differ from type-5 rows only in
             * their type number.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                super.bind(holder, item)
            }

            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }

            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_select_pay)
            }
        }

        /**
         * 可用额度支付项目
         */
        class AvailableQuotaItem(context: Context) : CommonItem(context) {

            /**
             * After the base bind, tv_pat_tip shows the formatted credit line instead of the Ping
             * An tip. tv_point_desc becomes a tap target that opens a dialog with the entry's
             * message.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                super.bind(holder, item)
                val common = item as PayTypeCommon
                val points = holder.getView<TextView>(R.id.tv_pat_tip) // 可用额度显示
                val tvLookTips: TextView = holder.getView(R.id.tv_point_desc)
                val creditText = "可用额度 ￥${StringUtil.formatMoneyFromString(common.xydPrice)}"
                // This replaces the visibility that CommonItem set from pingAnTips. For example,
                // xydPrice "1200" shows "可用额度 ￥" followed by the formatted amount, while a null or
                // empty xydPrice hides the line.
                points.visibility = if (common.xydPrice.isNullOrEmpty()) View.GONE else View.VISIBLE
                points.text = creditText
                val tipMessage = common.message
                // Both branches set visibility because bindTipsClick only ever shows the view.
                // Without the else branch, a reused row would keep the previous entry's tip link.
                if(!tipMessage.isNullOrEmpty()){
                    bindTipsClick(context,tvLookTips,tipMessage.orEmpty())
                } else {
                    tvLookTips.visibility = View.GONE
                }
            }

            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }

            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                // 可用额度项目的单选按钮ID为rb_select_pay
                return holder.getView(R.id.rb_select_pay)
            }
        }
        
        /**
         * 可用额度查看支付项目
         */
        class AvailableQuotaLookItem(context: Context) : CommonItem(context) {
            /**
             * Binds the same way as AvailableQuotaItem: the credit line goes in tv_pat_tip, and a
             * message dialog opens from tv_point_desc.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                super.bind(holder, item)
                val common = item as PayTypeCommon
                val points = holder.getView<TextView>(R.id.tv_pat_tip) // 可用额度显示
                val creditText = "可用额度 ￥${StringUtil.formatMoneyFromString(common.xydPrice)}"
                val tvLookTips: TextView = holder.getView(R.id.tv_point_desc)

                // An empty xydPrice hides the credit line even though its text was already set on
                // the line before.
                points.visibility = if (common.xydPrice.isNullOrEmpty()) View.GONE else View.VISIBLE
                points.text = creditText
                val tipMessage = common.message
                if(!tipMessage.isNullOrEmpty()){
                    bindTipsClick(context,tvLookTips,tipMessage.orEmpty())
                } else {
                    tvLookTips.visibility = View.GONE
                }
            }

            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }

            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_select_pay)
            }
        }


        /**
         * 可用额度提示支付项目
         */
        class AvailableQuotaTipsItem(context: Context) : CommonItem(context) {
            /**
             * Has the same binding steps as the other two quota items, so types 13, 14 and 17
             * render alike on the shared layout.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                super.bind(holder, item)
                val common = item as PayTypeCommon
                val points = holder.getView<TextView>(R.id.tv_pat_tip) // 可用额度显示
                val creditText = "可用额度 ￥${StringUtil.formatMoneyFromString(common.xydPrice)}"
                val tvLookTips: TextView = holder.getView(R.id.tv_point_desc)
                points.visibility = if (common.xydPrice.isNullOrEmpty()) View.GONE else View.VISIBLE
                points.text = creditText

                // With no message, tv_point_desc is hidden, so the row offers no dialog.
                val tipMessage = common.message
                if(!tipMessage.isNullOrEmpty()){
                    bindTipsClick(context,tvLookTips,tipMessage.orEmpty())
                } else {
                    tvLookTips.visibility = View.GONE
                }

            }

            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }

            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_select_pay)
            }
        }
        
        /**
         * 普通支付项目
         */
        class PlainCommonItem(context: Context) : CommonItem(context) {
            /**
             * Passes straight to CommonItem.bind, so type-12 rows render like type-5 rows.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                super.bind(holder, item)
            }

            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }

            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                // 普通支付项目的单选按钮ID为rb_select_pay
                return holder.getView(R.id.rb_select_pay)
            }
        }
        
        /**
         * 平安支付项目
         */
        class PingAnItem(context: Context) : CommonItem(context) {
            /**
             * The base bind has already set tv_pat_tip's visibility from pingAnTips. This method
             * repeats that rule and also fills the text, rendered as HTML.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                super.bind(holder, item)
                val common = item as PayTypeCommon
                val radioButton = holder.getView<RadioButton>(R.id.rb_select_pay)
                val tvMktTip: TextView = holder.getView(R.id.tv_mkt_tip)
                val PAT_DESC: TextView = holder.getView(R.id.tv_point_desc)
                val PAT_TIP: TextView = holder.getView(R.id.tv_pat_tip)

                PAT_TIP.visibility = if (common.pingAnTips?.isNotEmpty() == true) {
                    View.VISIBLE
                }else{
                    View.GONE
                }

                common.pingAnTips?.let {
                    if(it.isNotEmpty()){
                        // The text is replaced only when pingAnTips is non-empty. Otherwise the
                        // old text stays, but the view is hidden on the line above.
                        PAT_TIP.text = Html.fromHtml(common.pingAnTips)
                    }
                }
                // A non-empty message makes tv_point_desc open a dialog when tapped; otherwise the
                // view is hidden so a reused row cannot show a stale link.
                val tipMessage = common.message
                if(!tipMessage.isNullOrEmpty()){
                    bindTipsClick(context,PAT_DESC,tipMessage.orEmpty())
                } else {
                    PAT_DESC.visibility = View.GONE
                }

            }
            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }
            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_select_pay)
            }

        }
        
        /**
         * 银行卡支付项目
         */
        open class BankCardItem(
            private val context: Context,
            private val changeCardCallback: (() -> Unit)?
        ) : PayItem() {
            /**
             * The cast requires a PayTypeBankCard. The change-card link is hidden only when
             * cardCount is exactly 1. For example, cardCount 3, or 0, shows it.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                val card = item as PayTypeBankCard
                val bankLogo = holder.getView<ImageView>(R.id.iv_bank_logo)
                val bankName = holder.getView<TextView>(R.id.tv_bank_name)
                val changeCard = holder.getView<TextView>(R.id.tv_change_card)
                val mTip = holder.getView<RoundTextView>(R.id.rtv_mkt_tip)
                val radioButton = holder.getView<RadioButton>(R.id.rb_select_pay)

                GlideImageUtils.loadImage(context,card.logoUrl,bankLogo)
                bankName.text = card.payName
                mTip.text = card.mktTip
                mTip.visibility = if(card.mktTip.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Invokes the callback captured when this binder was created. A null callback
                // makes the tap do nothing.
                changeCard.setOnClickListener { v -> changeCardCallback?.invoke() }
                changeCard.visibility = if (card.cardCount == 1) View.GONE else View.VISIBLE
                // Sets rb_select_pay from the card's selection and usability, the same way the
                // common rows do.
                radioButton.isChecked = card.isSelected
                radioButton.isEnabled = card.canUse
            }
            
            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }
            
            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_pay_card)
            }
        }

        /**
         * 选择银行卡支付项目
         */
        class BankCardSelectedItem(private val mContext : Context) : BankCardItem(mContext,null) {
            /**
             * The entry must be both a PayTypeBankCard, for the super bind, and a PayTypeCommon,
             * for the cast here. Otherwise a ClassCastException is thrown.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                super.bind(holder, item)
                val common = item as PayTypeCommon
                val changeCard = holder.getView<TextView>(R.id.tv_change_card)
                // The change-card link is hidden whatever the card count, since this row is built
                // with a null change callback.
                changeCard.visibility = View.GONE

                // Sets the same radio again, this time from the PayTypeCommon view of the entry.
                val radioButton = holder.getView<RadioButton>(R.id.rb_select_pay)
                radioButton.isChecked = common.isSelected
                radioButton.isEnabled = common.canUse
            }
            
            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.adapter_root)
            }
            
            /**
             * Points the adapter's selection check at the radio that bind just updated.
             */
            override fun radioButton(holder: YBMBaseHolder): RadioButton? {
                return holder.getView(R.id.rb_select_pay)
            }
        }

        /**
         * 添加银行卡支付项目
         */
        class AddBankCardItem(private val payWayV2ViewModel: PaymentViewModel2) : PayItem() {
            /**
             * The row's own listener handles taps outside the radio. Taps on the radio go through
             * the adapter's listener instead, because clickView returns the radio.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                val card = item as PayTypeAddBankCard
                
                holder.itemView.setOnClickListener {
                    // 重置选择状态并刷新
                    payWayV2ViewModel.resetSelection()
                    payWayV2ViewModel.notifyRefresh()

                    // The analytics event is recorded only after the view-model calls.
                    AppTracker.trackEvent("cashier_add_bank_card")
                }
                
                // 右侧显示RoundTextView（mkt_tip），按内容显示/隐藏
                val mTip = holder.getView<RoundTextView>(R.id.rtv_mkt_tip)
                mTip.text = card.mktTip
                // Hiding the tag when mktTip is empty stops a reused row from showing an old
                // label.
                mTip.visibility = if(card.mktTip.isNullOrEmpty()) View.GONE else View.VISIBLE
                
                // 单选按钮功能
                val radioButton = holder.getView<RadioButton>(R.id.rb_select_pay)
                radioButton.isChecked = card.isSelected
                radioButton.isEnabled = card.canUse
            }

            override fun clickView(holder: YBMBaseHolder): View? {
                return holder.getView(R.id.rb_select_pay)
            }
        }
        
        /**
         * 展开银行卡支付项目
         */
        class ExpandBankCardsItem(private val payWayV2ViewModel: PaymentViewModel2) : PayItem() {
            /**
             * Only the view model is called here; the entry's data is not read. With no clickView
             * override, the adapter adds no second listener.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                holder.itemView.setOnClickListener {
                    // 展开银行卡列表
                    payWayV2ViewModel.expandBankCards()
                }
            }
        }
        
        /**
         * 展开其他支付方式支付项目
         */
        class ExpandPayTypesItem(private val payWayV2ViewModel: PaymentViewModel2) : PayItem() {
            /**
             * Like ExpandBankCardsItem, the whole row acts as one button, which calls
             * expandPayTypes.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                holder.itemView.setOnClickListener {
                    // 展开其他支付方式
                    payWayV2ViewModel.expandPayTypes()
                }
            }
        }
        
        /**
         * 空支付项目
         * 什么也不处理
         */
        object EmptyItem : PayItem() {
            /**
             * A single shared instance serves types 9 and 10. Since it binds nothing and has no
             * clickView, those rows carry no data and no selection listener.
             */
            override fun bind(holder: YBMBaseHolder, item: PayTypeEntry) {
                // 什么也不处理
            }
        }
    }
}
