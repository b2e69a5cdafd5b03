/*
 * Popup that hosts a SpecFilterView and reports the result through the listener field.
 * specFilterView is lateinit and is only assigned in initViews, so setContentMargins and both
 * apply methods throw if they are called before that runs. applyParams passes a chosen spec to
 * onItemSelected and then closes the popup. applyParamsSilently loads specs with no selection
 * callback.
 */
package com.valrifen.search

import android.widget.FrameLayout
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.view.BaseFilterPopup2
import com.valrifen.view.SpecFilterView

open class SpecFilterDialog : BaseFilterPopup2() {

    lateinit var specFilterView: SpecFilterView
    var listener: FilterCallback? = null

    interface FilterCallback {
        fun onItemSelected(item: String)
        fun onDismiss()
    }

    override fun getLayoutId(): Int = R.layout.window_spec_filter

    override fun useWeightLayout(): Boolean = false

    override fun initViews() {
        specFilterView = findView<SpecFilterView>(R.id.v_spec_filter)

        setCallback(object : BaseFilterPopup2.FilterCallback {
            // A text change from the base popup is reported to the listener as a dismissal. The
            // other base callbacks are ignored.
            override fun onTextChanged(text: String?) {
                listener?.onDismiss()
            }

            override fun onFilterSelected(bean: SearchFilterBean?) {
            }

            override fun onTextConfirmed(text: String?) {
            }

            override fun onRangeSelected(type: String?, cut_type: String?) {
            }
        })
    }

    fun setContentMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // The cast requires the view's parent layout to give FrameLayout params. Any other params
        // type throws ClassCastException.
        val params = specFilterView.layoutParams as FrameLayout.LayoutParams
        params.setMargins(left, top, right, bottom)
        specFilterView.layoutParams = params
    }

    fun applyParams(params: Map<String, String>) {
        this.specFilterView.requestSpecs(params) {
            // 主动选择时回调并关闭
            listener?.onItemSelected(it)
            // dismiss also calls onDismiss, so a selection delivers onItemSelected and then
            // onDismiss.
            dismiss()
        }
    }

    /**
     * 不设置选中回调
     */
    fun applyParamsSilently(params: Map<String, String>) {
        this.specFilterView.requestSpecs(params, null)
    }

    open override fun dismiss() {
        super.dismiss()
        // Called only after super.dismiss() returns.
        listener?.onDismiss()
    }

}
