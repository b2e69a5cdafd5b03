/*
 * Shows a full-screen category picker whose views come from SearchCategoryBinding. The constructor
 * sizes the window, wires the buttons and then sets the content view. showWithData fills the
 * category section before showing. Both the apply and reset buttons report the section's current
 * selection through the single registered listener, and an empty id set is reported with a null
 * bean.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.SearchCategoryBinding
import com.google.gson.reflect.TypeToken
import com.valrifen.R
import com.valrifen.bean.CatStatsBean
import app.common.DensityUtils
import app.util.JsonUtils

class CategoryFilterDialog(val mContext: Context) : Dialog(mContext, R.style.common_dialog_no_hint) {

    /**
     * Built on first access, which happens in bindEvents inside init, before setContentView uses
     * binding.root.
     */
    private val binding: SearchCategoryBinding by lazy {
        SearchCategoryBinding.inflate(LayoutInflater.from(mContext))
    }

    private var listener: OnCategorySelectedListener? = null

    init {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.PopupWindowAnim)
        bindEvents()
        setContentView(binding.root)
    }

    fun bindEvents() {
        binding.divider.setOnClickListener { onCancelClick(it) }
        binding.iconImage.visibility = View.VISIBLE
        binding.iconImage.setOnClickListener { onBackClick(it) }
        binding.confirmButton.setOnClickListener { onApplyClick(it) }
        binding.resetButton.setOnClickListener { onConfirmClick(it) }
        val lp = binding.divider.layoutParams as LinearLayout.LayoutParams
        // The divider is 17% of the screen height, so a 2000 px tall screen gives a 340 px
        // divider.
        lp.height = (DensityUtils.getScreenHeight(mContext) * 0.17).toInt()
        binding.divider.layoutParams = lp
    }

    fun showWithData(primaryName: String?, secondaryName: String?, catStatsBeanList: List<CatStatsBean>) {
        // Round-trips the list through JsonUtils and hands the parsed result, not the caller's
        // list instance, to the section.
        val json = JsonUtils.toJson(catStatsBeanList)
        val list = JsonUtils.fromJson<List<CatStatsBean>>(
            json,
            object : TypeToken<List<CatStatsBean>>() {}.type
        )
        binding.categorySection.setData(primaryName, secondaryName, list)
        super.show()
    }

    fun resetSelection() {
        binding.categorySection.resetSelection()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onBackClick(v: View) {
        dismiss()
    }

    private fun onApplyClick(v: View) {
        notifySelected()
    }

    private fun onConfirmClick(v: View) {
        // The section is reset before notifySelected reads its ids, so the listener receives the
        // state after the reset.
        resetSelection()
        notifySelected()
    }

    private fun notifySelected() {
        val selectedIds = binding.categorySection.getSelectedCategoryIds()
        if (selectedIds.isEmpty()) {
            listener?.onCategorySelected(null, selectedIds)
        } else {
            listener?.onCategorySelected(binding.categorySection.getShowSelectedFirstLevelBean(), selectedIds)
        }
    }

    fun setListener(listener: OnCategorySelectedListener?) {
        this.listener = listener
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(bean: CatStatsBean?, selectedIds: Set<String?>?)
    }
}
