/*
 * Centred confirmation dialog, 270 dp wide, whose button texts and optional invalid-product list
 * depend on type. onCreate inflates the layout, sizes the window and looks up the lateinit views
 * before wiring clicks and binding content, so that order must hold. Type 1 hides the product
 * list, type 2 shows it filled from dataList, and any other type leaves the layout's defaults.
 * Button taps only forward the dialog to the optional callbacks, which must dismiss it themselves
 * if they want it closed.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pingan.pabrlib.R
import com.valrifen.bean.OrderBuyAgainProduct
import com.valrifen.common.dpToPx

class OrderBuyAgainDialog(
    private val context: Context,
    private var title: String,
    private val type: Int,
    private val dataList: ArrayList<OrderBuyAgainProduct>?
) : Dialog(context) {

    companion object

    private lateinit var titleView: TextView
    private lateinit var leftButton: TextView
    private lateinit var rightButton: TextView
    private lateinit var invalidProductView: MyInvalidProductView

    /**
     * Each callback receives the dialog itself, so it can dismiss it; while null, a tap does
     * nothing.
     */
    private var leftClickListener: ((OrderBuyAgainDialog) -> Unit)? = null
    private var rightClickListener: ((OrderBuyAgainDialog) -> Unit)? = null

    fun setLeftClickListener(listener: ((OrderBuyAgainDialog) -> Unit)?) {
        leftClickListener = listener
    }

    fun setRightClickListener(listener: ((OrderBuyAgainDialog) -> Unit)?) {
        rightClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Assigning the changed attributes back is what makes the window apply the new gravity and
        // size.
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = 270.dpToPx()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        initViews()
        setCancelable(true)
        bindClickListeners()
        bindContent()
    }

    private fun getLayoutId(): Int = com.valrifen.R.layout.dialog_buy_again

    private fun initViews() {
        // Each !! throws if the id is missing from the inflated layout.
        titleView = findViewById(R.id.tv_title)!!
        leftButton = findViewById(com.valrifen.R.id.tv_left)!!
        rightButton = findViewById(com.valrifen.R.id.tv_right)!!
        invalidProductView = findViewById(com.valrifen.R.id.view_my_invalid)!!
    }

    private fun bindClickListeners() {
        leftButton.setOnClickListener { v -> onLeftClick(v) }
        rightButton.setOnClickListener { v -> onRightClick(v) }
    }

    private fun bindContent() {
        when (type) {
            1 -> {
                invalidProductView.visibility = View.GONE
                titleView.text = title
                leftButton.text = "取消"
                rightButton.text = "去看看"
            }
            2 -> {
                invalidProductView.visibility = View.VISIBLE
                titleView.text = title
                leftButton.text = "再想想"
                rightButton.text = "确定"
                // dataList is passed as is, including when null.
                invalidProductView.setData(dataList)
            }
            else -> {}
        }
    }

    private fun onLeftClick(v: View?) {
        leftClickListener?.invoke(this)
    }

    private fun onRightClick(v: View?) {
        rightClickListener?.invoke(this)
    }
}
