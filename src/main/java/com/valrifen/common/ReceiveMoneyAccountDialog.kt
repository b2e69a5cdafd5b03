/*
 * Dialog that shows a payee's company, bank, account and amount, and copies them as text.
 * bindAccountInfo fills the lazily inflated root view and builds the copy text. onCreate then
 * attaches that view and wires the close and copy buttons. Because rootView is lazy, binding may
 * happen before or after show.
 */
package com.valrifen.common

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrifen.R
import com.valrifen.bean.ReceiveMoneyAccountInfo
import com.valrifen.common.util.ToastUtils
import app.common.DensityUtils

class ReceiveMoneyAccountDialog(val mContext: Context, mTheme: Int) : Dialog(mContext, mTheme) {
    /**
     * Without a theme, the dialog uses R.style.AlertDialog.
     */
    constructor(mContext: Context): this(mContext, R.style.AlertDialog) {

    }

    val rootView: View by lazy {
        View.inflate(mContext, R.layout.dialog_receive_money_info, null)
    }

    private var payInfoText = ""
    fun bindAccountInfo(accountInfo: ReceiveMoneyAccountInfo?): Dialog {
        // A null accountInfo leaves the fields blank and payInfoText empty, so copy puts an empty
        // string on the clipboard.
        if (accountInfo != null) {
            rootView.findViewById<TextView>(R.id.tv_company_name)!!.text = accountInfo.companyName
            rootView.findViewById<TextView>(R.id.tv_bank_name)!!.text = accountInfo.othBankName
            rootView.findViewById<TextView>(R.id.tv_bank_account)!!.text = accountInfo.accountNum
            val moneyBuilder = SpannableStringBuilder("￥")
            // Only the currency sign, the range 0 to 1, is sized to 9dp. The exclusive span keeps
            // the appended amount at the view's own text size.
            moneyBuilder.setSpan(AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 9f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            moneyBuilder.append(accountInfo.payAmount ?: "")
            rootView.findViewById<TextView>(R.id.tv_paid_amount)!!.text = moneyBuilder
            payInfoText = """
                    公司名称：${accountInfo.companyName}
                    开户银行：${accountInfo.othBankName}
                    银行账户：${accountInfo.accountNum}
                    汇款金额：$moneyBuilder
                    """.trimIndent()
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val windowWidth: Int = mContext.resources.displayMetrics.widthPixels
        // The dialog is 90% of the screen width: 1080px gives 972px.
        val width = (windowWidth * 0.9).toInt()
        setContentView(rootView, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        // 设置事件监听器
        val ivClose: TextView = findViewById(R.id.iv_close)!!
        ivClose.setOnClickListener { onCloseClicked(it) }
        findViewById<TextView>(R.id.btn_copy)!!.setOnClickListener { onCopyClicked(it) }
    }

    /**
     * 叉点击事件处理
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * 复制按钮点击事件处理
     */
    private fun onCopyClicked(view: View) {
        //将要复制的文本存放到剪贴板
        val manager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the clipboard content with the text built by the last bindAccountInfo call.
        val clipData = ClipData.newPlainText("text", payInfoText)
        manager.setPrimaryClip(clipData)
        ToastUtils.showShort("复制成功")
    }
}
