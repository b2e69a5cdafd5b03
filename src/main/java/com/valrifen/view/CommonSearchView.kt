/*
 * Search bar view that binds its child views when constructed and turns scan and voice clicks into
 * page routes. init relies on the base constructor having already inflated the layout named by
 * getLayoutId, and throws if any listed id is missing. onClick reports each tap through
 * clickCallback with a label, and the voice tap also sends a tracking event. When openNextPageUrl
 * is set, it is URL-encoded and passed to the opened page as a query parameter.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AppTracker
import com.valrifen.R
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.homesteady.BaseHomeSteadyView

class CommonSearchView(context: Context, attributeSet: AttributeSet) : BaseHomeSteadyView(context, attributeSet),
    View.OnClickListener {
    var clSearchContainer: ConstraintLayout
    var ivScan: ImageView
    var ivVoice: ImageView
    var ivClearEdit: ImageView
    var tvTitleEdit: EditText
    var tvCancel: TextView

    /**
     * Receives a fixed label naming which control was tapped, before the route opens.
     */
    var clickCallback: ((type: String) -> Unit)? = null
    /**
     * When null or empty, the scan and voice pages open with no parameter.
     */
    var openNextPageUrl: String? = null
    //数据来源路径埋点
    var entry: String? = null

    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.view_common_search

    init {
        clSearchContainer = findViewById(R.id.cl_search_container)!!
        ivScan = findViewById(R.id.iv_scan)!!
        ivVoice = findViewById(R.id.iv_voice)!!
        ivClearEdit = findViewById(R.id.iv_clear_edit)!!
        tvTitleEdit = findViewById(R.id.tv_title_et)!!
        tvCancel = findViewById(R.id.tv_search_history_cancel)!!
    }

    fun getEditTextStr(): String {
        // Reads the same EditText as tvTitleEdit, through the lookup cache.
        return (findViewCached(R.id.tv_title_et) as EditText).text.toString()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_scan -> {
                clickCallback?.invoke("搜索框-扫一扫")
                if (openNextPageUrl.isNullOrEmpty()) {
                    RoutersUtils.open("ybmpage://captureactivity")
                } else {
                    RoutersUtils.open("ybmpage://captureactivity?openNextPageUrl=${RoutersUtils.urlEncode(openNextPageUrl)}")
                }
            }
            R.id.iv_voice -> {
                clickCallback?.invoke("搜索框-语音")
                AppTracker.trackMapEvent(AppTracker.actionVoiceClick,
                    HashMap<String, String>().apply {
                        put("entry", entry ?: "Undefined")
                        put("merchantId", UserUtils.getMerchantid())
                    }
                )
                if (openNextPageUrl.isNullOrEmpty()) {
                    RoutersUtils.open("ybmpage://searchvoiceactivity")
                } else {
                    RoutersUtils.open("ybmpage://searchvoiceactivity?openNextPageUrl=${RoutersUtils.urlEncode(openNextPageUrl)}")
                }
            }
        }
    }

    private fun findViewCached(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    /**
     * Looked up again on each call rather than cached, and throws if tv_num is absent.
     */
    fun getBubbleView() : TextView = findViewById(R.id.tv_num)!!
}
