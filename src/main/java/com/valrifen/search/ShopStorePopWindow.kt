/*
 * Shows a drop-down filter listing shop entries, lets the user pick entries one by one or by
 * category through three check boxes, and narrows the visible rows with a name search. Every
 * selection is stored in each bean's isSelected flag, so the full dataList, any filtered list
 * handed to the adapter, and the check boxes all act on the same objects. The query and reset
 * buttons call submitFilter, which collects the selected keys, dismisses the popup and sends an
 * analytics event. onPopupDismiss rebuilds the comma-joined keys and names and passes them to the
 * callback.
 */
package com.valrifen.search

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.AppTracker
import app.crypto.appendTags

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.TagBean
import com.valrifen.utils.BigTextUtils
import com.valrifen.view.BaseFilterPopup2

/**
 * The list passed in is not copied: it becomes dataList and the adapter's source, and its beans'
 * isSelected flags are changed in place.
 */
class ShopStorePopWindow(shopStoreDatas: List<SearchFilterBean>?) : BaseFilterPopup2() {
    /**
     * Assigned in setUpViews; the search watcher and filterByName later swap its rows with
     * setNewData.
     */
    private lateinit var mAdapter: YBMBaseAdapter<SearchFilterBean>

    override fun getLayoutId(): Int {
        return R.layout.pop_shop_store
    }

    override fun initViews() {

    }
    
    /**
     * Any later assignment recomputes which category boxes are visible. It does not change the
     * adapter's rows until the search text is cleared.
     */
    var dataList: List<SearchFilterBean>? = null
        set(value) {
            field = value
            updateCheckBoxState()
        }

    private var recyclerView: RecyclerView? = null
    private var selfOperatedBox: CheckBox? = null
    private var accountOpenedBox: CheckBox? = null
    private var qualityBox: CheckBox? = null
    private var searchEdit: EditText? = null
    private var clearImage: ImageView? = null
    /**
     * Stays null until the first onPopupDismiss, so before then submitFilter appends nothing to
     * it.
     */
    private var sb_name: StringBuilder? = null

    init
    {
        // Properties initialize in declaration order before this block, so the setter runs while
        // the boxes are still null and changes nothing. The call after setUpViews applies the real
        // visibility.
        dataList = shopStoreDatas
        setUpViews()
        updateCheckBoxState()
    }
    
    /**
     * A box is shown only when at least one entry belongs to its category. A null or empty
     * dataList hides all three boxes.
     */
    private fun updateCheckBoxState() {
        val hasSelfOperated =
            dataList?.any { it.isThreadCompany == 0 } == true
        selfOperatedBox?.visibility = if (hasSelfOperated) View.VISIBLE else View.GONE
        // 已开户
        val hasOpened = dataList?.any { it.accountStatus == 1 } == true
        accountOpenedBox?.visibility = if(hasOpened) View.VISIBLE else View.GONE
        // 品质商家
        val hasQuality = dataList?.any { it.quality == 1 } == true
        qualityBox?.visibility = if(hasQuality)View.VISIBLE else View.GONE
    }

    private fun setUpViews() {
        recyclerView = findView<RecyclerView>(R.id.rv_data) as RecyclerView
        mAdapter = SynthesizeAdapter(R.layout.item_search_store_manager, dataList)
        recyclerView?.adapter = mAdapter
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
        //多选框
        selfOperatedBox = findView<View>(R.id.cb_is_self_operated) as CheckBox
        accountOpenedBox = findView<View>(R.id.cb_is_bought) as CheckBox
        qualityBox = findView<View>(R.id.cb_quality_store) as CheckBox
        clearImage = findView<ImageView>(R.id.clear_rank_search) as ImageView
        searchEdit = findView<EditText>(R.id.et_rank_search) as EditText
        // The self-operated and quality boxes exclude each other. Checking one deselects the other
        // group's entries and unchecks the other box, whose own listener then runs with isChecked
        // false. Unchecking a box also clears entries in that group that were picked by hand.
        selfOperatedBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            dataList?.filter { it.isThreadCompany == 0 }?.forEach { it.isSelected = isChecked }
            if (isChecked) {
                dataList?.filter { it.quality == 1 }?.forEach { it.isSelected = false }
                qualityBox?.isChecked = false
            }
            recyclerView?.adapter?.notifyDataSetChanged()
        }
        // Does not affect the other boxes. It only toggles entries whose accountStatus is 1.
        accountOpenedBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            dataList?.filter { it.accountStatus == 1 }?.forEach { it.isSelected = isChecked }
            recyclerView?.adapter?.notifyDataSetChanged()
        }
        qualityBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            dataList?.filter { it.quality == 1 }?.forEach { it.isSelected = isChecked }
            if (isChecked) {
                dataList?.filter { it.isThreadCompany == 0 }?.forEach { it.isSelected = false }
                selfOperatedBox?.isChecked = false
            }
            recyclerView?.adapter?.notifyDataSetChanged()
        }

        //重置
        val reset = findView<Button>(R.id.btn_reset)
        // Clears every entry's selection but leaves the three boxes as they are, then submits at
        // once.
        reset.setOnClickListener {
            dataList?.forEach { it?.isSelected = false }
            recyclerView?.adapter?.notifyDataSetChanged()
            submitFilter() //筛选
        }

        BigTextUtils.setTextSizeAdaptive(searchEdit,14f,16f)
        BigTextUtils.setTextSizeAdaptive(findView<TextView>(R.id.btn_query),16f,18f)
        BigTextUtils.setTextSizeAdaptive(findView<TextView>(R.id.btn_reset),16f,18f)
        BigTextUtils.setTextSizeAdaptive(selfOperatedBox,12f,14f)
        BigTextUtils.setTextSizeAdaptive(accountOpenedBox,12f,14f)
        BigTextUtils.setTextSizeAdaptive(qualityBox,12f,14f)
        //查询(筛选)
        val query = findView<Button>(R.id.btn_query)
        query.setOnClickListener { submitFilter() }

        clearImage?.setOnClickListener { searchEdit?.setText("") }

        /**
         * edittext 输入变更监听
         */
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text filters by name and disables the RecyclerView. Deleting all
                // text restores the whole dataList.
                if (s.length > 0) {
                    clearImage?.visibility = View.VISIBLE
                    if (recyclerView?.isEnabled == true) {
                        recyclerView?.isEnabled = false
                    }
                    filterByName(s.toString())
                } else {
                    clearImage?.visibility = View.GONE
                    mAdapter.setNewData(dataList)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * 收起时回调选中标识
     */
    override fun onPopupDismiss() {
        // Both builders are recreated on each dismiss, so the results never carry over from an
        // earlier opening.
        super.onPopupDismiss()
        inputText = StringBuilder()
        sb_name = StringBuilder()
        dataList?.forEach {
            if (it.isSelected) {
                inputText.append(it.key).append(",")
                sb_name?.append(it.showName)?.append(",")
            }
        }
        // Each selected item adds a trailing comma. For example, keys "a" and "b" give "a,b,", and
        // the last character is removed to give "a,b". With nothing selected the string stays
        // empty.
        if (inputText.contains(",")) {
            inputText.deleteCharAt(inputText.length - 1)
        }
        val nameBuilder = sb_name
        if (nameBuilder != null && nameBuilder.contains(",")) {
            nameBuilder.deleteCharAt(nameBuilder.length - 1)
        }
        // Keys and display names are passed together in the same order, one pair per selected
        // entry.
        callback?.onRangeSelected(inputText?.toString() ?: "", sb_name?.toString())
    }

    private fun filterByName(nameStr: String) {
        val temp = dataList
        // A null or empty dataList, or empty text, returns without touching the adapter, so the
        // rows already shown remain.
        if(temp == null || temp.isEmpty() || TextUtils.isEmpty(nameStr)) return
        // 去掉首尾空白字符
        var start = 0
        var end = nameStr.length - 1
        var handleStart = false
        // Trims characters at or below the space character from both ends. The loop first moves
        // start forward, then moves end back. For example, "  ab " gives start 2 and end 3, so the
        // result is "ab".
        while (start <= end)
        {
            val charAt = nameStr[if (!handleStart) start else end]
            if (!handleStart)
            {
                if (charAt <= ' ')
                {
                    start++
                }
                else
                {
                    handleStart = true
                }
            }
            else if (charAt <= ' ')
            {
                end--
            }
            else
            {
                break
            }
        }
        // For text made only of spaces, start passes end and ends equal to the length, so the
        // result is an empty string. Every entry with a non-null showName then matches.
        val name = nameStr.substring(start, end + 1)
        // The match is a case-sensitive substring test. The filtered list holds the same bean
        // objects, so toggling a row here also changes dataList.
        val filterList = temp.filter { it.showName?.contains(name) == true }
        mAdapter.setNewData(filterList)
    }

    override fun showDropDown(anchor: View?) {
        val location = IntArray(2)
        // A null anchor throws here.
        anchor!!.getLocationOnScreen(location)
        val x = 0
        val topOfAnchor = location[1] //顶部的y
        val bottomOfAnchor = topOfAnchor + anchor.height  //底部的y
        // The popup is placed at the left edge of the screen (x 0) and directly below the anchor's
        // bottom edge in screen coordinates.
        showAt(anchor, x, bottomOfAnchor)

        // Refreshes the rows so they show isSelected changes made while the popup was hidden.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    fun clearSelection() {
        dataList?.forEach { it.isSelected = false }
        recyclerView?.adapter?.notifyDataSetChanged()
        // Unchecking a box fires its listener with isChecked false. This clears its group again,
        // which is harmless because every entry is already deselected.
        findView<CheckBox>(R.id.cb_is_self_operated)?.isChecked = false
        findView<CheckBox>(R.id.cb_is_bought)?.isChecked = false
        findView<CheckBox>(R.id.cb_quality_store)?.isChecked = false
    }

    private fun submitFilter() {
        //选中的数据
        inputText = StringBuilder()
        // Rebuilds inputText from the current selection in the same way as onPopupDismiss.
        dataList?.forEach {
            if (it.isSelected) {
                inputText.append(it.key).append(",")
                sb_name?.append(it.key)?.append(",")
            }
        }
        if (inputText.contains(",")) {
            inputText.deleteCharAt(inputText.length - 1)
        }
        val nameBuilder = sb_name
        if (nameBuilder != null && nameBuilder.contains(",")) {
            nameBuilder.deleteCharAt(nameBuilder.length - 1)
        }
        dismiss()
        // Builds the tag from the checked boxes, joined with "/". For example, self-operated plus
        // account-opened gives "自营/已开户". No box checked leaves it empty.
        var tag = ""
        if (selfOperatedBox?.isChecked == true) {
            tag = "自营"
        }
        if (accountOpenedBox?.isChecked == true) {
            tag = if (TextUtils.isEmpty(tag)) "已开户" else "$tag/已开户"
        }
        if (qualityBox?.isChecked == true) {
            tag = if (TextUtils.isEmpty(tag)) "品质商家" else "$tag/品质商家"
        }
        // Joins the display names of every selected entry with "/". The result is null only when
        // dataList is null.
        val name: String? = dataList?.filter { it.isSelected }?.joinToString("/") { it.showName }
        val map = mapOf("tag" to tag, "name" to name)
        AppTracker.trackMapEvent("action_Search_Shop", map)
    }


    /**
     * Inner class, so a row click can reach the popup's shared beans and its context.
     */
    inner class SynthesizeAdapter(layoutId: Int, list: List<SearchFilterBean>?) : YBMBaseAdapter<SearchFilterBean>(layoutId, list) {
        override fun convertItem(baseViewHolder: YBMBaseHolder, data: SearchFilterBean?) {
            val itemRootView = baseViewHolder.getView<LinearLayout>(R.id.ll_item)
            val name = baseViewHolder.getView<TextView>(R.id.tv_name)
            val bought = baseViewHolder.getView<TextView>(R.id.tv_isbought)
            val qualityStore = baseViewHolder.getView<TextView>(R.id.tv_quality_store)
            val tips = baseViewHolder.getView<TextView>(R.id.tv_tips)
            val check = baseViewHolder.getView<CheckBox>(R.id.cb_check)
            if (null != data) {
                name.text = data.showName
                var list: ArrayList<TagBean>? = null
                // Only self-operated entries get a tag. Other entries pass a null list, so
                // appendTags gets just the name.
                if(data.isThreadCompany == 0 ){
                    list = arrayListOf(TagBean().apply {
                        textColor = "#00B377"
                        text = "自营"
                        bgColor = "#1A00B377"
                    })
                }
                name.appendTags(list,data.showName)

                BigTextUtils.setTextSizeAdaptive(name,14f,16f)
                BigTextUtils.setTextSizeAdaptive(qualityStore,9f,13f)
                BigTextUtils.setTextSizeAdaptive(bought, 9f,13f)
                BigTextUtils.setTextSizeAdaptive(tips,9f,13f)
                BigTextUtils.setSquareSize(check,16,20)
                // 品质商家
                if(data.quality == 1){
                    qualityStore.visibility = View.VISIBLE
                    qualityStore.text = "品质"
                }else{
                    qualityStore.visibility = View.GONE
                }
                // 是否开户
                if (data.accountStatus == 1) {
                    bought.visibility = View.VISIBLE
                    bought.text = "已开户"
                } else {
                    bought.visibility = View.GONE
                }
                if (TextUtils.isEmpty(data.packageTips)) {
                    tips.visibility = View.GONE
                } else {
                    tips.visibility = View.VISIBLE
                    tips.text = data.packageTips
                }
                // The row's check box only mirrors isSelected. The selection itself is changed by
                // clicking the whole row.
                check.isChecked = data.isSelected
                itemRootView.setOnClickListener {
                    // Toggling the bean updates both the visible list and dataList. Hiding the
                    // keyboard keeps a search field's keyboard from covering the list after a
                    // pick.
                    data.isSelected = !data.isSelected
                    val inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(itemRootView.windowToken, 0)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
