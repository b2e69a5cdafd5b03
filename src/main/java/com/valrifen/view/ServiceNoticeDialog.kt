/*
 * Shows the given text in a full-size window anchored to the bottom, with close, confirm and
 * go-line controls. Close and confirm both just dismiss, while go-line calls the listener and
 * leaves the dialog open. All setup happens in onCreate, and outside taps do not dismiss.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pingan.bank.kyb_sdk.R

class ServiceNoticeDialog(
    context: Context,
    private val content: String
) : Dialog(context) {

    private lateinit var tvContent: TextView
    private lateinit var tvGoLineService: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var ivClose: ImageView

    /**
     * Stays null until setListener is called, and until then go-line taps do nothing.
     */
    private var listener: OnGoLineListener? = null

    fun setListener(listener: OnGoLineListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.valrifen.R.layout.service_notice_dialog)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCanceledOnTouchOutside(false)

        tvContent = findViewById(com.valrifen.R.id.tv_content)!!
        tvGoLineService = findViewById(com.valrifen.R.id.tv_go_line)!!
        tvConfirm = findViewById(R.id.tv_confirm)!!
        ivClose = findViewById(com.valrifen.R.id.iv_close)!!

        tvContent.text = content

        ivClose.setOnClickListener { v -> onCloseClick(v) }
        tvConfirm.setOnClickListener { v -> onConfirmClick(v) }
        tvGoLineService.setOnClickListener { v -> onGoLineClick(v) }
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    private fun onConfirmClick(v: View?) {
        dismiss()
    }

    private fun onGoLineClick(v: View?) {
        listener?.onClick()
    }

    interface OnGoLineListener {
        fun onClick()
    }
}
