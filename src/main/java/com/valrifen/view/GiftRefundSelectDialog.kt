/*
 * Shows a bottom dialog that cannot be cancelled by back press or outside taps, and hosts a
 * gift-refund selection fragment in R.id.container. The caller builds the dialog with the list,
 * promotion id, selected amount and an optional callback, then calls showDialog. onViewCreated
 * wires the close button, sets the title and adds the child fragment. It then sizes the window to
 * full width at the bottom. When the child reports a selection, the outer callback receives it
 * with this dialog as the first argument, so the caller can dismiss the dialog.
 */
package com.valrifen.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.fragments.GiftRefundSelectFragment
import app.viewmodel.HomeTabViewModel
import com.valrifen.R
import com.valrifen.bean.RefundProductListBean
import com.valrifen.common.dpToPx

class GiftRefundSelectDialog(
    private val mContext: FragmentActivity,
    private val mData: List<RefundProductListBean>,
    private val mGiftPromotionId: String,
    private val mSelectAmount: Int,
    private val mCallback: ((dialog: GiftRefundSelectDialog, data: List<RefundProductListBean>, promotionId: String) -> Unit)?
) : DialogFragment() {
    private var title: String? = "选择退还赠品"
    private val layoutId: Int
        get() = R.layout.layout_gift_refund_select_dialog
    /**
     * Resolved lazily from the host activity's ViewModelProvider, so the instance is scoped to
     * that activity rather than to this dialog.
     */
    private val viewModel: HomeTabViewModel by lazy {
        ViewModelProvider(hostActivity).get(
            HomeTabViewModel::class.java
        )
    }

    val hostActivity: FragmentActivity
        get() = mContext

    fun showDialog() {
        show(mContext.supportFragmentManager, "GiftRefundSelectBottomDialog")
    }

    private fun loadGiftList(dataList: List<RefundProductListBean>) {
        // Each call adds another fragment to the container instead of replacing one. onViewCreated
        // is the only caller here.
        childFragmentManager.beginTransaction().add(
            R.id.container,
            GiftRefundSelectFragment(
                mData = dataList,
                mGiftPromotionId = mGiftPromotionId,
                mSelectAmount =  mSelectAmount,
                mCallback = { dataList, promotionId ->
                    mCallback?.invoke(this@GiftRefundSelectDialog, dataList, promotionId)
                },
            )
        ).commit()
    }

    private fun setDialogTitle(title: String?) {
        // The title view is looked up through the dialog window, and a null title shows as empty
        // text.
        dialog?.findViewById<TextView>(R.id.tv_title)?.text = title ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, so the root's own layout params are dropped. The
        // window size set in onViewCreated decides the dialog size instead.
        return View.inflate(mContext, layoutId, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this off, only the close button dismisses the dialog.
        isCancelable = false
        bindCloseButton()
        setDialogTitle(title)
        loadGiftList(mData)
        // The attributes are assigned back to the window so the new gravity and size take effect.
        dialog?.window?.let {
            val attributes = it.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.height = 452.dpToPx()
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
        }
    }

    private fun bindCloseButton() {
        dialog?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object

}
