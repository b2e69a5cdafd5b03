/*
 * Shows checkable filter entries in a two-column grid popup and reports the chosen keys. Toggling
 * an entry updates the confirm button, which shows the summed counts of the selected entries.
 * Entries are copied through a JSON round trip before they reach the adapter, so toggles change
 * the popup's copies rather than the caller's objects. The adapter holds that working list.
 * Confirm, reset and dismiss all read the adapter's list to build the comma-joined key string.
 * setUpViews runs from init, so the adapter exists before setSpecifications or clearAllSelection
 * can touch it.
 */
package com.valrifen.search

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.utils.BigTextUtils
import com.valrifen.view.BaseCategoryPopup
import app.util.JsonUtils
import text.HolderBinder

class SpecficationPopWindow(specficationBeans: List<SearchFilterBean>?) : BaseCategoryPopup() {

    private var specifications: List<SearchFilterBean>? = null

    private var specRecycler: RecyclerView? = null
    /**
     * Assigned in setUpViews during init, so every later method can use it without a null check.
     */
    private lateinit var adapter: SynthesizeAdapter

    init {
        specifications = specficationBeans
        setUpViews()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setUpViews() {
        specRecycler = findView(R.id.cat_category_list_second)
        val btnSpecOk = findView<Button>(R.id.btn_affirm)

        // Each bean is serialised and parsed back, giving separate objects; a null input list
        // leaves the adapter with null data.
        adapter = SynthesizeAdapter(
            R.layout.item_specification_pop, specifications?.map {
                JsonUtils.fromJson(JsonUtils.toJson(it), SearchFilterBean::class.java)
            }
        )
        specRecycler?.adapter = adapter
        // The count arrives as a string: "0" gives the plain label, while "12" gives 确定(12件).
        adapter.setCountListener {
            if (it == "0") {
                btnSpecOk.text = "确定"
            } else {
                btnSpecOk.text = "确定(" + it + "件)"
            }
        }
        specRecycler?.layoutManager = GridLayoutManager(specRecycler?.context, 2)
        BigTextUtils.setTextSizeAdaptive(findView<TextView>(R.id.cat_right), 16f, 18f)
        BigTextUtils.setTextSizeAdaptive(btnSpecOk, 16f, 18f)
        // The reset action clears every selection and restores the plain label. It redraws the
        // rows and recomputes the count, which sends "0" to the listener. It then commits, so the
        // callback receives an empty string and the popup closes.
        findView<Button>(R.id.cat_right).setOnClickListener { v ->
            for (specificationBean in adapter.getData()) {
                specificationBean.isSelected = false
            }
            btnSpecOk.text = "确定"

            specRecycler?.adapter?.notifyDataSetChanged()
            adapter.updateCount()
            //调用一次确定方法
            commitSelection()

        }
        btnSpecOk.setOnClickListener { v ->
            commitSelection()
        }


    }

    /**
     * Joins the keys of the selected entries with commas into the inherited inputText. For
     * example, selected keys A and C give "A,C", and no selection gives an empty string.
     */
    private fun commitSelection() {
        inputText = StringBuilder()
        for (specificationBean in adapter.getData()) {
            if (specificationBean.isSelected) {
                inputText.append(specificationBean.key).append(",")
            }
        }
        // Drops the trailing comma left by the loop; this only happens when at least one key was
        // appended.
        if (inputText.contains(",")) {
            inputText.deleteCharAt(inputText.length - 1)
        }
        // The callback is optional, but the popup is dismissed either way.
        callback?.onTextChanged(inputText.toString())
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_specficatication
    }

    override fun initViews() {


    }

    /**
     * Binds each entry to a checkbox labelled with its key and coloured count. A tap flips the
     * bean in place, redraws every row and pushes the new total to the listener.
     */
    inner class SynthesizeAdapter(layoutResId: Int, list: List<SearchFilterBean>?) :
        YBMBaseAdapter<SearchFilterBean>(layoutResId, list) {
        private val specList: List<SearchFilterBean>? = list
        private var countListener: ((String) -> Unit)? = null


        /**
         * Only entries that are selected and have a non-empty, digits-only specCount are summed;
         * all others add 0. For example, selected "3" and "5" plus unselected "7" give "8".
         */
        fun updateCount() {
            val count = getData().sumOf {
                if (!it.specCount.isNullOrEmpty()
                    && TextUtils.isDigitsOnly(it.specCount)
                    && it.isSelected
                ) {
                    it.specCount?.toInt() ?: 0
                } else {
                    0
                }
            }
            countListener?.invoke(count.toString())
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(baseViewHolder: YBMBaseHolder, specBean: SearchFilterBean?) {
            HolderBinder.bindItem(baseViewHolder, specBean) { holder, bean ->
                val checkBox = baseViewHolder.getView<CheckBox>(R.id.cb_item)
                // With no count, the suffix is empty, and the span then covers the range 0 to 0.
                val numStr = if (bean.specCount.isNullOrEmpty()) {
                    ""
                } else {
                    " (${bean.specCount})"
                }
                val spanStr = SpannableStringBuilder(numStr).apply {
                    setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(
                                if (bean.isSelected) {
                                    "#00B377"
                                } else {
                                    "#9090A1"
                                }
                            )
                        ),
                        0,
                        this.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // A null key shows only the count suffix.
                checkBox.text = SpannableStringBuilder(bean.key ?: "").append(spanStr)
                checkBox.isChecked = bean.isSelected
                BigTextUtils.setTextSizeAdaptive(checkBox, 13f, 16f)
                // notifyDataSetChanged rebinds all rows, so the check state and suffix colour
                // follow the flipped flag before the total is recomputed.
                holder.setOnClickListener(R.id.v_search_root) {
                    bean.isSelected = !bean.isSelected
                    notifyDataSetChanged()
                    updateCount()
                }
            }
        }

        fun setCountListener(countListener: ((String) -> Unit)?) {
            this.countListener = countListener
        }
    }

    /**
     * Copies the new list and totals its preselected counts by the same rule as updateCount. It
     * sets the button label directly instead of through the listener, then replaces the adapter
     * data. A null list or a zero total gives the plain label.
     */
    fun setSpecifications(specifications: List<SearchFilterBean>?) {
        var specificationBeans = specifications?.map {
            JsonUtils.fromJson(JsonUtils.toJson(it), SearchFilterBean::class.java)
        }
        val selectedSpecCount = specificationBeans?.sumOf {
            val count = if (!it.specCount.isNullOrEmpty()
                && TextUtils.isDigitsOnly(it.specCount)
                && it.isSelected
            ) {
                it.specCount?.toInt() ?: 0
            } else {
                0
            }
            count
        }
        val countStr = if (selectedSpecCount == null || selectedSpecCount == 0) {
            "确定"
        } else {
            "确定(" + selectedSpecCount + "件)"
        }
        findView<Button>(R.id.btn_affirm).text = countStr
        adapter.setNewData(specificationBeans)
    }

    /**
     * Rebuilds inputText from the current selection like commitSelection, but does not invoke the
     * callback.
     */
    override fun onPopupDismiss() {
        super.onPopupDismiss()
        inputText = StringBuilder()
        for (specificationBean in adapter.getData()) {
            if (specificationBean.isSelected) {
                inputText.append(specificationBean.key).append(",")
            }
        }
        if (inputText.contains(",")) {
            inputText.deleteCharAt(inputText.length - 1)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showDropDown(anchorView: View?) {
        super.showDropDown(anchorView)
        // Redraws the rows on every show so they match the adapter's current selection flags.
        specRecycler?.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearAllSelection() {
        adapter.getData().forEach {
            it.isSelected = false
        }
        specRecycler?.adapter?.notifyDataSetChanged()
    }
}
