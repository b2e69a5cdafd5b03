/*
 * Shows a drop-down popup that lists shops as selectable rows and reports the chosen rows as
 * comma-joined keys. Construction calls initData, which asks CouponSearchViewModel for the
 * voucher's filters and observes the result. Each successful result replaces filterList, passes
 * the preselected rows to aggShopCallback, saves their keys in mSelectedSpecs and binds views and
 * listeners in initViews10. The isSelected flag on each SearchFilterBean holds the selection: the
 * group checkboxes, row taps, reset and restoreSelection write it, and the adapter reads it.
 * Confirming sends the keys to SpecSelectCallback and saves them, and showDropDown restores them
 * on the next open, so unconfirmed toggles are undone.
 */
package com.valrifen.view.couponrelatedgoods

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.crypto.appendTags
import app.viewmodel.CouponSearchViewModel

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.TagBean
import com.valrifen.view.BaseFilterPopup2

/**
 * voucherId is sent as voucherTemplateId, and a null id is sent as an empty string; activity is
 * both the view-model scope and the lifecycle owner for observation.
 */
class CouponShopStorePopupWindow(
    private val activity: ComponentActivity,
    private val voucherId: String?,
    private val aggShopCallback: ((Boolean, List<SearchFilterBean>?) -> Unit)?
) : BaseFilterPopup2() {
    private var mRecyclerView: RecyclerView? = null
    private var mAgainstCashCheck: CheckBox? = null
    private var onlyShelvesCheck: CheckBox? = null
    private var qualityCheckBox: CheckBox? = null
    private var mClearImage: ImageView? = null
    private var mEditText: EditText? = null
    /**
     * Assigned only in initViews10, and the text watcher that uses it is registered in the same
     * method, so it is always set before it is read.
     */
    private lateinit var mAdapter: YBMBaseAdapter<SearchFilterBean>
    private var specSelectCallback: SpecSelectCallback? = null

    /**
     * Null until the first successful load; while it is null, restoreSelection leaves every row as
     * it is.
     */
    private var mSelectedSpecs: String? = null//已选择的 specs，格式：1,3,5
    private var multiSelectedSpecStr = StringBuilder()

    /**
     * Each assignment re-runs updateCheckVisibility. On the first load the checkboxes are still
     * null here, because initViews10 finds them afterwards.
     */
    var filterList: MutableList<SearchFilterBean>? = null
        set(value) {
            field = value
            updateCheckVisibility()
        }

    init {
        initData()
    }

    /**
     * Each group checkbox is shown only if at least one row is in its group. For example, rows
     * with isThreadCompany 1, 0, 1 show mAgainstCashCheck. A null or empty list hides all three.
     */
    private fun updateCheckVisibility() {
        when {
            (filterList?.count { it.isThreadCompany == 0 } ?: 0) > 0 -> {
                mAgainstCashCheck?.isVisible = true
            }

            else -> {
                mAgainstCashCheck?.isVisible = false
            }
        }

        when {
            (filterList?.filter { it.accountStatus == 1 }?.size ?: 0) > 0 -> {
                onlyShelvesCheck?.isVisible = true
            }

            else -> {
                onlyShelvesCheck?.isVisible = false
            }

        }

        when {
            (filterList?.filter { it.quality == 1 }?.size ?: 0) > 0 -> {
                qualityCheckBox?.isVisible = true
            }

            else -> {
                qualityCheckBox?.isVisible = false
            }
        }
    }

    private fun initData() {
        // The delegate is scoped to the activity, so the popup shares the activity's view-model
        // instance.
        val viewModel: CouponSearchViewModel by activity.viewModels()
        // Failed results are ignored, so the previous list and views stay as they were.
        viewModel.searchFilters.observe(activity) {
            if (it.isSuccess) {
                filterList = it.data.toMutableList()
                //选中的集合
                val selectedList = filterList?.filter { item ->
                    item.isSelected
                } ?: emptyList()

                // For example, two preselected rows give (true, [a, b]) and none give (false, []).
                aggShopCallback?.invoke(selectedList.isNotEmpty(), selectedList)
                //保存已选的
                mSelectedSpecs = selectedList.joinToString(",") { item ->
                    item.key
                }
                // Views are bound only after data arrives, so all checkbox and view fields stay
                // null until the first success.
                initViews10()
                // Needed because the setter call above ran while the checkboxes were still null.
                updateCheckVisibility()
            }
        }
        // The result comes back through the observer registered above, not through this call.
        viewModel.loadSearchFilters(mapOf(Pair("voucherTemplateId", voucherId ?: "")))
    }

    override fun initViews() {

    }

    /**
     * Binds the list and controls to the current filterList. A group checkbox sets or clears every
     * row in its group, which overwrites any single-row taps in that group.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initViews10() {
        mRecyclerView = findView<RecyclerView>(R.id.content_rv)
        mAdapter = SynthesizeAdapter( R.layout.item_popup_coupon_related_goods_shop_store, filterList)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(mRecyclerView?.context)

        mAgainstCashCheck = findView<CheckBox>(R.id.mAgainstCashCheck)
        onlyShelvesCheck = findView<CheckBox>(R.id.onlyShelvesCheck)
        qualityCheckBox = findView<CheckBox>(R.id.qualityCheck)
        mClearImage = findView<ImageView>(R.id.clear_iv)
        mEditText = findView<EditText>(R.id.specs_search_et)

        mAgainstCashCheck?.setOnCheckedChangeListener { v, isChecked ->
            filterList?.filter {
                it.isThreadCompany == 0
            }?.forEach {
                it.isSelected = isChecked
            }

            //自营与品质互斥
            if (isChecked) {
                // Only checking clears the quality rows; unchecking leaves them alone.
                filterList?.filter {
                    it.quality == 1
                }?.forEach {
                    it.isSelected = false
                }
                // If qualityCheckBox was checked, this fires its listener with false, which clears
                // the quality rows again and does not enter its exclusion branch.
                qualityCheckBox?.isChecked = false
            }

            mRecyclerView?.adapter?.notifyDataSetChanged()
        }

        // This group is not exclusive with either of the other two.
        onlyShelvesCheck?.setOnCheckedChangeListener { v, isChecked ->
            filterList?.filter {
                it.accountStatus == 1
            }?.forEach {
                it.isSelected = isChecked
            }

            mRecyclerView?.adapter?.notifyDataSetChanged()
        }

        qualityCheckBox?.setOnCheckedChangeListener { v, isChecked ->
            filterList?.filter {
                it.quality == 1
            }?.forEach {
                it.isSelected = isChecked
            }

            //品质与自营互斥
            if (isChecked) {
                filterList?.filter {
                    it.isThreadCompany == 0
                }?.forEach {
                    it.isSelected = false
                }
                mAgainstCashCheck?.isChecked = false
            }

            mRecyclerView?.adapter?.notifyDataSetChanged()
        }

        //重置按钮事件
        findView<Button>(R.id.btn_reset).setOnClickListener {
            // Clears only the row flags. The group checkboxes keep their state, and mSelectedSpecs
            // stays unchanged until confirm.
            filterList?.forEach {
                it.isSelected = false
            }
            mRecyclerView?.adapter?.notifyDataSetChanged()
        }

        //确定按钮事件
        findView<Button>(R.id.btn_sure).setOnClickListener { view: View? ->
            multiSelectedSpecStr = StringBuilder()
            // For example, selected keys 2 and 5 build "2,5,", and the trailing comma is removed
            // below. With nothing selected the builder stays empty, and the callback gets an empty
            // string.
            filterList?.filter { item ->
                item.isSelected
            }?.forEach {
                multiSelectedSpecStr.append(it.key).append(",")
            }

            // The check stops deleteCharAt from running on an empty builder.
            if (multiSelectedSpecStr.contains(",")) {
                multiSelectedSpecStr.deleteCharAt(multiSelectedSpecStr.length - 1)
            }
            specSelectCallback?.onSpecsConfirmed(multiSelectedSpecStr?.toString())
            mSelectedSpecs = multiSelectedSpecStr?.toString() ?: ""

            // Dismissing after the save means onPopupDismiss sees the flags that were just
            // confirmed.
            dismiss()

            var headText = ""
            if (null != mAgainstCashCheck && mAgainstCashCheck!!.isChecked) {
                headText = "自营"
            }
            if (null != onlyShelvesCheck && onlyShelvesCheck!!.isChecked) {
                headText = if (headText.isEmpty()) "已开户" else "$headText/已开户"
            }

            if (null != qualityCheckBox && qualityCheckBox!!.isChecked) {
                if (headText.isNotEmpty()) {
                }
            }

        }

        //清空事件
        mClearImage?.setOnClickListener {
            // Goes through the watcher below, which hides this icon and restores the full list.
            mEditText?.setText("")
        }

        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.length
                if (length > 0) {
                    mClearImage?.visibility = View.VISIBLE
                    if (null != mRecyclerView && mRecyclerView!!.isEnabled) {
                        mRecyclerView?.isEnabled = false
                    }
                    filterByName(s.toString())
                } else {
                    mClearImage?.visibility = View.GONE
                    // Filtered lists hold the same bean objects, so toggles made while filtering
                    // are kept in filterList.
                    mAdapter.setNewData(filterList)
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        callback = object : FilterCallback {
            override fun onTextChanged(text: String?) {
                super.onTextChanged(text)
            }

            override fun onTextConfirmed(text: String?) {
                // Reports the last confirmed keys, not the current unconfirmed flags.
                specSelectCallback?.onSearchConfirmed(mSelectedSpecs ?: "")
            }

            override fun onFilterSelected(item: SearchFilterBean?) {
            }

            override fun onRangeSelected(minPrice: String?, maxPrice: String?) {
                super.onRangeSelected(minPrice, maxPrice)
            }
        }
    }

    //恢复已选选中
    private fun restoreSelection() {
        // Keys are matched exactly after the split. For example, "1,3" with row keys 1, 2, 3
        // selects 1 and 3 and clears 2, and "1" never matches a key 13.
        val specsList = mSelectedSpecs?.split(",") ?: return
        for (item in filterList ?: emptyList()) {
            item.isSelected = specsList.contains(item.key)
        }
    }

    /**
     * 根据规格名称搜索
     */
    private fun filterByName(name: String) {
        // Leaves the adapter unchanged for a null or empty list or for empty text.
        val list = filterList
        if (list != null && list.isNotEmpty()) {
            if (!TextUtils.isEmpty(name)) {
                // Trims characters at or below a space from both ends, so "  abc " becomes "abc".
                // Matching is a case-sensitive substring test, and rows with a null showName never
                // match.
                val trim = name.trim { it <= ' ' }

                val size = list.size
                val filtered: MutableList<SearchFilterBean> = ArrayList()
                for (i in 0 until size) {
                    val item: SearchFilterBean = list[i]
                    // This local name shadows the parameter, and the search text stays in trim.
                    val name = item.showName
                    if (name != null) {
                        if (name.contains(trim)) {
                            filtered.add(item)
                        }
                    }
                }

                // The rows are the same objects as in filterList, so tapping a filtered row
                // changes the master list.
                mAdapter.setNewData(filtered)
            }
        }
    }

    /**
     * Runs on every dismissal, including after confirm. It only rebuilds multiSelectedSpecStr, and
     * neither reports nor saves it, so mSelectedSpecs changes only on confirm.
     */
    override fun onPopupDismiss() {
        super.onPopupDismiss()
        //拼接选中的规格集合
        multiSelectedSpecStr = StringBuilder()
        filterList?.filter {
            it.isSelected
        }?.forEach {
            multiSelectedSpecStr.append(it.key).append(",")
        }

        if (multiSelectedSpecStr.contains(",")) {
            multiSelectedSpecStr.deleteCharAt(multiSelectedSpecStr.length - 1)
        }

    }

    /**
     * Resets the row flags to the last confirmed keys, then redraws so the rows match.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showDropDown(anchor: View?) {
        super.showDropDown(anchor)
        restoreSelection()
        mRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Confirmed keys are delivered only once this is set; before that, the calls on it are
     * skipped.
     */
    fun setCallback2(callback: SpecSelectCallback?) {
        this.specSelectCallback = callback
    }

    interface SpecSelectCallback {
        /**
         * 选择规格确定
         * specs：选中的规格，格式：1,2,3
         */
        fun onSpecsConfirmed(specs: String?)

        /**
         * 搜索
         * specs：选中的规格，格式：1,2,3
         */
        fun onSearchConfirmed(specs: String?)
    }


    /**
     * This layout must hold every id that findView looks up in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_coupon_related_goods_filter_shop_store
    }

    /**
     * 适配器
     */
    inner class SynthesizeAdapter(
        layoutId: Int,
        data: List<SearchFilterBean>?
    ) : YBMBaseAdapter<SearchFilterBean>(layoutId, data) {

        /**
         * Binds one row. A null item leaves the recycled views as they were from their previous
         * binding.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(
            holder: YBMBaseHolder,
            item: SearchFilterBean?
        ) {
            val mLayout = holder.getView<LinearLayout>(R.id.layout)
            val shopName = holder.getView<TextView>(R.id.shop_name)
            val accountStatus = holder.getView<TextView>(R.id.tv_account_status)
            val tvQuality = holder.getView<TextView>(R.id.tv_quality)
            val packageTips = holder.getView<TextView>(R.id.package_tips)
            val checkbox = holder.getView<CheckBox>(R.id.coupon_related_goods_spec_checkbox)

            item?.also { mSpec ->
                shopName.text = mSpec.showName

                var mTagBean: MutableList<TagBean>? = null
                // Only rows with isThreadCompany 0 get the tag list; the others pass null to
                // appendTags.
                if (mSpec.isThreadCompany == 0) {
                    mTagBean = listOf(TagBean().apply {
                        textColor = "#00B377"
                        text = "自营"
                        bgColor = "#1A00B377"
                    }).toMutableList()
                }

                shopName.appendTags(mTagBean, mSpec.showName)
                if (mSpec.quality == 1) {
                    tvQuality.visibility = View.VISIBLE
                    tvQuality.text = "品质"
                } else {
                    tvQuality.visibility = View.GONE
                }

                if (mSpec.accountStatus == 1) {
                    accountStatus.visibility = View.VISIBLE
                    accountStatus.text = "已开户"
                } else {
                    accountStatus.visibility = View.GONE
                }


                if (TextUtils.isEmpty(mSpec.packageTips)) {
                    packageTips.visibility = View.GONE
                } else {
                    packageTips.visibility = View.VISIBLE
                    packageTips.text = mSpec.packageTips
                }


                // The row layout's click flips the flag. The group checkboxes are not updated by
                // single-row taps.
                checkbox.isChecked = mSpec.isSelected
                mLayout.setOnClickListener {
                    mSpec.isSelected = !mSpec.isSelected
                    // Rebinds every row so the checkbox reflects the new flag.
                    notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Uses GONE, so the bottom bar gives up its space instead of leaving a blank area.
     */
    fun setBottomVisible(isVisible: Boolean) {
        findView<ConstraintLayout>(R.id.layoutBottom).visibility = when {
            isVisible -> View.VISIBLE
            else -> View.GONE
        }
    }
}
