/*
 * Shows a two-column grid of checkable spec options and reports the confirmed choice as a
 * comma-joined string of keys. requestSpecs passes a copy of the query parameters to an
 * activity-scoped ViewModel. Its result callback, installed in the constructor, marks options
 * whose keys were in the last confirmed snapshot and then rebinds the grid. Taps toggle isSelected
 * on the bean objects directly, but mPreData changes only when Confirm or Reset runs
 * confirmSelection, which takes the snapshot and then invokes mOnConfirm. Reset clears every flag
 * first, so its callback always receives an empty string.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.viewmodel.SpecFilterViewModel

class SpecFilterView : ConstraintLayout, View.OnClickListener {
    var rv: RecyclerView? = null
    var mData: List<SearchFilterBean>? = null
    /**
     * Beans selected at the last confirm or reset; restoreSelection matches new results against
     * their keys.
     */
    var mPreData: MutableList<SearchFilterBean> = ArrayList()
    var viewModel: SpecFilterViewModel? = null
    /**
     * Receives the confirmed keys; a null callback argument never clears it, so it carries over
     * across requests.
     */
    var mOnConfirm: ((spec: String) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    // ConstraintLayout 1.1.3 has no constructor taking defStyleRes.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.layout_spec_filter, this)
        rv = findViewById(R.id.rv)
        // Both buttons are asserted non-null, so a layout missing either id throws here.
        val btnConfirm: Button = findViewById(R.id.btnConfirm)!!
        val btnReset: Button = findViewById(R.id.btnReset)!!
        btnConfirm.setOnClickListener(this)
        btnReset.setOnClickListener(this)
        // The cast requires a FragmentActivity context, and the ViewModel is scoped to that
        // activity, so every SpecFilterView in it gets the same instance.
        viewModel =
            ViewModelProvider(context as FragmentActivity).get(SpecFilterViewModel::class.java)
        viewModel?.apply {
            // Null or failed results leave the grid as it was; on success, prior picks are
            // restored on the fresh spec list before it is rebound with the stored callback.
            resultCallback = {
                if (it != null && it.isSuccess) {
                    it.data?.apply {
                        val specStats: List<SearchFilterBean>? = this.aggregations?.specStats
                        val data = restoreSelection(specStats)
                        bindData(data, mOnConfirm)
                    }
                }
            }
        }
    }


    fun requestSpecs(params: Map<String, String>, onConfirmCallback: ((spec: String) -> Unit)?) {
        // The ViewModel receives its own mutable copy, separate from the caller's map.
        val cloneParams = mutableMapOf<String, String>()
        cloneParams.putAll(params)
        viewModel?.loadSearchAggs(cloneParams)
        onConfirmCallback?.apply { mOnConfirm = this }
    }

    fun bindData(
        data: List<SearchFilterBean>?,
        onConfirmCallback: ((spec: String) -> Unit)?
    ) {
        // Each bind creates a fresh adapter over data; mData must refer to the same list so that
        // confirm and reset read the beans the adapter toggles.
        rv?.adapter = SynthesizeAdapter(R.layout.item_spec_filter, data)
        rv?.layoutManager = GridLayoutManager(context, 2)
        onConfirmCallback?.apply { mOnConfirm = this }
        mData = data
    }

    /**
     * 将上次确认过的规格重新标记为选中
     */
    fun restoreSelection(data: List<SearchFilterBean>?): MutableList<SearchFilterBean> {
        // Beans are marked in place and never unmarked here. For example, snapshot keys A and C
        // against results A, B, C leave A and C selected. Null input gives an empty list.
        data?.apply {
            map {
                if (isPreSelected(it.key)) {
                    it.isSelected = true
                }
                it
            }.let {
                return it.toMutableList()
            }
        }
        return mutableListOf()
    }

    private fun confirmSelection() {
        // The snapshot is taken first so the next result restores exactly what is being reported.
        snapshotSelected()
        val spec = getSelectedSpec()
        mOnConfirm?.invoke(spec ?: "")
    }

    /**
     * 保存当前选中的规格
     */
    fun snapshotSelected() {
        // Keeps the selected bean objects themselves; with no bound data the snapshot is cleared.
        mData?.apply {
            filter {
                it.isSelected
            }.toMutableList().let {
                mPreData = it
            }
            return
        }
        mPreData = mutableListOf()
    }

    private fun getSelectedSpec(): String? {
        // Selected keys A and C give "A,C". No selection gives an empty string, and unbound data
        // gives null, which confirmSelection turns into an empty string.
        return mData?.filter { it.isSelected }?.joinToString(",", transform = KeyLabelSelector)
    }

    fun isPreSelected(key: String): Boolean {
        // Linear scan by key, so the cost grows with the snapshot size.
        mPreData.apply {
            forEach {
                if (key == it.key) {
                    return true
                }
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirm -> {
                confirmSelection()
            }
            R.id.btnReset -> {
                // Clearing acts on the beans the adapter shows, so after the redraw every box
                // appears unchecked.
                mData?.apply {
                    forEach {
                        if (it.isSelected) {
                            it.isSelected = false
                        }
                        rv?.adapter?.notifyDataSetChanged()
                    }
                }
                confirmSelection()
            }
        }
    }

    /**
     * Used as the joinToString transform, so each selected bean contributes only its key.
     */
    private object KeyLabelSelector : Function1<SearchFilterBean, CharSequence> {
        override fun invoke(bean: SearchFilterBean): CharSequence {
            return bean.key
        }
    }

    inner class SynthesizeAdapter(
        layoutResId: Int,
        data: List<SearchFilterBean>?
    ) :
        YBMBaseAdapter<SearchFilterBean>(layoutResId, data) {

        override fun convertItem(
            baseViewHolder: YBMBaseHolder,
            data: SearchFilterBean?
        ) {
            // The checkbox only mirrors isSelected on each bind; checking it does not change the
            // bean by itself.
            val checkBox = baseViewHolder.getView(R.id.checkbox) as CheckBox
            data?.apply {
                checkBox.text = key ?: ""
                checkBox.isChecked = isSelected
            }
            // Tapping the row flips the bean's flag and redraws the whole list; the change reaches
            // mPreData only on confirm.
            baseViewHolder.setOnClickListener(R.id.ll_container, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    data?.apply {
                        isSelected = !isSelected
                        this@SynthesizeAdapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }


}
