/*
 * Drives a quick-filter sheet with two groups of toggle views: three named flag filters and four
 * numbered classification codes. Tapping a view flips its activated state. Confirming copies every
 * view's state into a saved map, reports the selections as strings and dismisses the sheet, while
 * any dismissal reports only the saved states that are true. reset() writes the saved states back
 * onto the views before showing again, so toggles made without confirming are dropped. show() must
 * run first, since reset() and the buttons act on the sheet it creates.
 */
package app.filter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.valrifen.R
import com.valrifen.view.BasePopupWindow

/**
 * 快筛弹窗
 */
class FilterSheetController {

    /**
     * 选择结果监听
     */
    interface FilterSelectListener {
        fun onStatesChanged(map: Map<String, Boolean>)
        fun onConfirmed(map: Map<String, String>)
    }

    private var listener: FilterSelectListener? = null
    private var sheet: BasePopupWindow<Any>? = null

    // 商品快筛
    private val classViews: MutableMap<String, View> = LinkedHashMap()
    // 其他快筛
    private val otherViews: MutableMap<String, View> = LinkedHashMap()
    // 状态集合
    private val selectionStates: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * Builds the sheet but does not display it. Views are registered inside initContent, so the
     * view maps fill only when the base window calls it; the saved states map stays empty until
     * the first confirm.
     */
    fun show() {
        sheet = object : BasePopupWindow<Any>(R.layout.popup_filter_drug_class) {
            override fun initContent(contentView: View) {
                val tvAvailable = contentView.findViewById<TextView>(R.id.tvAvailable)
                val tvExpressSF = contentView.findViewById<TextView>(R.id.tvExpressSF)
                val tvExpressJD = contentView.findViewById<TextView>(R.id.tvExpressJD)
                val tvClassA = contentView.findViewById<TextView>(R.id.tvClassA)
                val tvClassB = contentView.findViewById<TextView>(R.id.tvClassB)
                val tvClassRX = contentView.findViewById<TextView>(R.id.tvClassRX)
                val tvClassOthers = contentView.findViewById<TextView>(R.id.tvClassOthers)
                val clear = contentView.findViewById<Button>(R.id.clear)
                val confirm = contentView.findViewById<Button>(R.id.confirm)
                val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)
                val view_background = contentView.findViewById<View>(R.id.view_background)
                clear.setOnClickListener({ view: View ->
                    clearAll(view)
                })
                confirm.setOnClickListener({ view: View ->
                    confirmSelection(view)
                })
                iv_close.setOnClickListener({
                    dismissSheet(it)
                })
                view_background.setOnClickListener({
                    dismissSheet(it)
                })
                // Flag keys go straight into the confirmed map as keys. The numbered codes are
                // gathered into one comma list under a single key.
                registerClassView(tvAvailable, "hasStock")
                registerClassView(tvExpressSF, "isSupportSfExpress")
                registerClassView(tvExpressJD, "isSupportJdExpress")
                registerOtherView(tvClassA, "1")
                registerOtherView(tvClassB, "2")
                registerOtherView(tvClassRX, "3")
                registerOtherView(tvClassOthers, "4")
            }
        }
        sheet!!.setCallback(object : BasePopupWindow.ResultCallback<Void> {
            override fun onResult(v: Void?) {
            }

            // Reports only entries saved as true, so a sheet closed without confirming reports the
            // last confirmed set again. Window alpha is then restored to fully opaque.
            override fun onDismiss() {
                if(listener!=null){
                    val map = LinkedHashMap<String, Boolean>()
                    for (entry in selectionStates) {
                        if (entry.value) {
                            map[entry.key] = entry.value
                        }
                    }
                    listener!!.onStatesChanged(map)
                }
                sheet?.setWindowAlpha(1.0f)
            }
        })
    }
    fun setListener(selectListener: FilterSelectListener) {
        this.listener = selectListener
    }

    /**
     * Restores the saved states first so the sheet opens showing what was last confirmed. Before
     * show() the sheet is null, and nothing opens.
     */
    fun reset(){
        restoreStates()
        sheet?.showPopup()
    }

    private fun registerOtherView(view: View, code: String) {
        view.setTag(view.id, code)
        otherViews[code] = view
        view.setOnClickListener { toggleOther(code, view, it) }
    }

    /**
     * Puts the target back under its code and flips its activated flag, so each tap alternates
     * between selected and unselected.
     */
    private fun toggleOther(
        code: String,
        target: View, clicked: View
    ) {
        otherViews[code] = target
        target.isActivated = !otherViews[code]!!.isActivated
    }

    private fun registerClassView(view: View, code: String) {
        view.setTag(view.id, code)
        classViews[code] = view
        view.setOnClickListener { toggleClass(code, view, it) }
    }

    private fun toggleClass(code: String, target: View, clicked: View) {
        classViews[code] = target
        target.isActivated = !classViews[code]!!.isActivated
    }

    /**
     * States are saved before the listener call and the dismissal, so both the confirmed result
     * and the later state report read the same choice.
     */
    private fun confirmSelection(view: View) {
        saveStates()
        if (listener != null) {
            listener!!.onConfirmed(collectSelections())
        }
        if (sheet != null) {
            sheet!!.dismissPopup()
        }
    }

    private fun dismissSheet(view: View) {
        if (sheet != null) {
            sheet!!.dismissPopup()
        }
    }

    /**
     * Only deactivates the views. Saved states stay until confirm, so closing after clearing keeps
     * the earlier selection.
     */
    private fun clearAll(view: View) {
        forEachEntry(classViews, otherViews) { it: Map.Entry<String, View> -> it.value.setActivated(false) }
    }

    private fun saveStates() {
        forEachEntry(classViews, otherViews) { entry -> selectionStates[entry.key] = entry.value.isActivated }
    }

    /**
     * A code that was never saved defaults to inactive.
     */
    private fun restoreStates() {
        forEachEntry(classViews, otherViews) { entry -> entry.value.isActivated = selectionStates[entry.key] ?: false }
    }

    /**
     * With hasStock on and codes 1 and 3 on, this yields hasStock "1", both express keys "" and
     * drugClassificationsStr "1,3". Codes keep their registration order 1 to 4, and with none on,
     * the list is an empty string.
     */
    private fun collectSelections(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (entry in classViews.entries) {
            if (entry.value.isActivated) {
                map[entry.key] = "1"
            } else {
                map[entry.key] = ""
            }
        }
        val array = LinkedHashMap<String, View>()
        for (entry in otherViews.entries) {
            if (entry.value.isActivated) {
                array[entry.key] = entry.value
            }
        }
        val otherList = ArrayList<String>(array.size)
        for (i in array.entries) {
            otherList.add(i.key)
        }
        map["drugClassificationsStr"] = otherList.joinToString(",")
        return map
    }

    /**
     * Visits the maps in argument order, each in its own insertion order.
     */
    private fun forEachEntry(vararg maps: Map<String, View>,block: (Map.Entry<String, View>) -> Unit) {
        // 遍历所有 map 中的条目，应用 block 函数
        maps.forEach { map ->
            map.forEach { entry ->
                block(entry)
            }
        }
    }

}
