/*
 * Binds the add-bank-card list, which holds four kinds of row: a header that toggles the bank
 * list, bank-type rows, a footer that asks to show every bank, and a card-number input row.
 * convertItem reads each entity's itemType, builds a fresh renderer from the sealed ItemRenderer
 * family and casts the entity to the bean class that matches it. The renderers read display flags
 * (collapsed, showAll) from the shared SignBankViewModel at bind time and hand each click back to
 * it, so the rows only reflect the state the viewModel held when they were last bound.
 */
package com.valrifen.activity.jdpay.adapter

import app.analytics.AppTracker
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.AbstractMutiItemEntity
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.BankCardItemFooter
import com.valrifen.bean.BankCardItemHeader
import com.valrifen.bean.BankCardItemInputNum
import com.valrifen.bean.BankCardItemType
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundConstraintLayout
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.GlideImageUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import com.valrifen.utils.ifBothNotNull
import app.common.DensityUtils
import app.viewmodel.SignBankViewModel

class AddBankCardAdapter(private val mList: List<AbstractMutiItemEntity>, val viewModel: SignBankViewModel) : YBMBaseMultiItemAdapter<AbstractMutiItemEntity>(
    mList
) {
    /**
     * Number of BankCardItemType entries, counted once in init. TypeRenderer compares it with a
     * row's layoutPosition to spot the last bank-type row.
     */
    private var typeItemCount: Int

    init {
        // 1 头部 2 底部 3 银行类型 4 卡号输入
        addItemType(1, R.layout.item_bankcard_header)
        addItemType(2, R.layout.item_bankcard_footer)
        addItemType(3, R.layout.item_bankcard_type)
        addItemType(4, R.layout.item_bankcard_inputnum)
        // The count reads mList as it stands at construction, so entries added or removed later do
        // not change it.
        typeItemCount = mList.count { it is BankCardItemType }
    }

    /**
     * Each bind builds a new renderer. An itemType outside 1–4 binds nothing because the when has
     * no else branch, and a bean whose class does not match its itemType fails with a
     * ClassCastException.
     */
    override fun convertItem(helper: YBMBaseHolder?, item: AbstractMutiItemEntity?) {
        ifBothNotNull(helper, item) { holder, bean ->
            when (bean.itemType) {
                1 -> ItemRenderer.HeaderRenderer(viewModel).bind(holder, bean as BankCardItemHeader)
                2 -> ItemRenderer.FooterRenderer(viewModel).bind(holder, bean as BankCardItemFooter)
                3 -> ItemRenderer.TypeRenderer(mContext,viewModel,typeItemCount).bind(holder, bean as BankCardItemType)
                4 -> ItemRenderer.InputNumRenderer(mContext,viewModel).bind(holder, bean as BankCardItemInputNum)
            }
        }
    }

    sealed class ItemRenderer<T : AbstractMutiItemEntity> {
        /**
         * 检查卡号
         */
        fun checkCardNo(cardNo:String):Boolean{
            // Rejects only null or zero-length input, which also shows a toast. Any other text
            // passes, including text made only of spaces.
            var result = true
            if(TextUtils.isEmpty(cardNo)){
                result = false
                ToastUtils.showShort("请填写卡号")
            }
            return result
        }

        class HeaderRenderer(private val viewModel: SignBankViewModel) : ItemRenderer<BankCardItemHeader>() {
            fun bind(holder: YBMBaseHolder, bean: BankCardItemHeader) {
                holder.setText(R.id.title, bean.title)
                // The arrow shows only while the header is not expanded.
                holder.setVisible(R.id.ivArrow, !bean.isExpand)
                // 点击收起/展开
                holder.itemView.setOnClickListener { viewModel.collapseBankList() }
                var view = holder.itemView as RoundConstraintLayout
                // When collapsed, the first two radii are 6dp and the last two are 0. Otherwise
                // all four are 6dp.
                if(viewModel.collapsed){
                    view.setCornerRadii(DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f),DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f),0,0)
                }else{
                    view.setCornerRadii(DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f),DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f),DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f),DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f))
                }
            }
        }

        class FooterRenderer(private val viewModel: SignBankViewModel) : ItemRenderer<BankCardItemFooter>() {
            fun bind(holder: YBMBaseHolder, bean: BankCardItemFooter) {
                // For example, an itemCount of 12 gives "查看全部 12 家银行".
                holder.setText(R.id.title, "查看全部 ${bean.itemCount} 家银行")
                // 点击查看全部银行
                holder.itemView.setOnClickListener { viewModel.showAllBankList() }
            }
        }

        class TypeRenderer(private val context:Context,private val viewModel: SignBankViewModel,private val typeItemCount:Int) : ItemRenderer<BankCardItemType>() {
            fun bind(holder: YBMBaseHolder, bean: BankCardItemType) {
                var bankIconIv = holder.getView<ImageView>(R.id.bankIconIv)
                var divider = holder.getView<View>(com.lannetia.push.R.id.divider)
                var rootView = holder.itemView as RoundConstraintLayout
                GlideImageUtils.loadImage(context,bean.bankLogo,bankIconIv)
                holder.setText(R.id.bankNameTv, bean.bankShortName)
                holder.itemView.setOnClickListener {
                    // The whole bean is sent as Gson JSON, then Base64-encoded with URL_SAFE and
                    // NO_WRAP. That leaves no '+', '/' or line breaks to break the params query
                    // value.
                    var json = Gson().toJson(bean)
                    var base64 = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
                    viewModel.showDialogWithUrl("ybmpage://addbankcarddetail?params=${base64}")
                    AppTracker.trackEvent("no_put_card_number_add_bank_card")
                }
                // Only in show-all mode does the last bank-type row drop its divider and round its
                // last two corners. For example, with one row ahead of three type rows, those rows
                // sit at positions 1–3 and typeItemCount is 3, so only position 3 matches. Every
                // other case resets the row to a visible divider and zero radius, because recycled
                // views keep the styling from their previous bind.
                if(viewModel.showAll){
                    if(holder.layoutPosition == typeItemCount){
                        divider.visibility = View.GONE
                        rootView.setCornerRadii(0,0, DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f),DensityUtils.dp2px(BaseYBMApp.getApp().currActivity,6f))
                    }else{
                        divider.visibility = View.VISIBLE
                        rootView.setCornerRadius(0)
                    }
                }else{
                    divider.visibility = View.VISIBLE
                    rootView.setCornerRadius(0)
                }
            }
        }

        class InputNumRenderer(private val context:Context,private val viewModel: SignBankViewModel) : ItemRenderer<BankCardItemInputNum>() {
            fun bind(holder: YBMBaseHolder, bean: BankCardItemInputNum) {
                holder.setText(R.id.title, bean.title)
                var bankCardNumTv = holder.getView<TextView>(R.id.bankCardNumTv)
                var bankCardNumEt = holder.getView<EditText>(R.id.bankCardNumEt)
                var bankCardNumConfirmTv = holder.getView<RoundTextView>(R.id.bankCardNumConfirmTv)
                // isActiveEdit switches between the read-only number text and the EditText plus
                // its confirm button. Only one of the two is visible at a time.
                bankCardNumTv.visibility = if(bean.isActiveEdit) View.GONE else View.VISIBLE
                bankCardNumEt.visibility = if(!bean.isActiveEdit) View.GONE else View.VISIBLE
                bankCardNumConfirmTv.visibility = if(bean.isActiveEdit) View.VISIBLE else View.GONE
                // context must be an Activity, or this cast throws.
                var mInputMethodManager = (context as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // Focus is requested before showSoftInput, so currentFocus is the EditText that
                // the keyboard attaches to. Exceptions from the keyboard calls are caught and only
                // printed, so binding continues.
                if(bean.isActiveEdit){
                    bankCardNumEt.isFocusable = true
                    bankCardNumEt.isFocusableInTouchMode = true
                    bankCardNumEt.requestFocus()
                    try{
                        mInputMethodManager.showSoftInput(context.currentFocus,InputMethodManager.SHOW_IMPLICIT)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }else{
                    try{
                        // currentFocus may be null, and the safe call then passes a null token.
                        mInputMethodManager.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    // Focus is removed after the keyboard is hidden, so the EditText cannot be
                    // tapped while in read-only mode.
                    bankCardNumEt.isFocusable = false
                    bankCardNumEt.isFocusableInTouchMode = false

                }

                // 点击编辑
                bankCardNumTv.setOnClickListener { viewModel.showSignDialog() }
                // 点击确定
                bankCardNumConfirmTv.setOnClickListener {
                    // The card number is loaded and the event tracked only when checkCardNo
                    // accepts the text.
                    if(checkCardNo(bankCardNumEt.text.toString())){
                        viewModel.loadCardInfo(bankCardNumEt.text.toString())
                        AppTracker.trackEvent("put_card_number_add_bank_card")
                    }
                }

            }
        }
    }
}
