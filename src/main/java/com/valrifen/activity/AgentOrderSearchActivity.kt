/*
 * Lists agent orders that match a typed keyword, building on RefreshActivity's paged list. Typing
 * shows or hides a clear icon, and the keyboard search action stores the keyword, resets to page 1
 * and reloads, with getRequestParams sending it along with the merchant id. While the screen
 * lives, a registered interval callback advances the timestamps of status 1 rows, and posted
 * events remove a row or change its status by id. Both kinds of change redraw through the one
 * cached adapter. Registration in initData is paired with unregistration in onDestroy.
 */
package com.valrifen.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.R
import com.valrifen.adapter.AgentOrderListAdapter
import com.valrifen.bean.AgentOrderListBean
import com.valrifen.bean.AgentOrderListRowBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.RequestParams
import com.valrifen.utils.IntervalTaskManager
import com.valrifen.utils.SimpleCallback
import com.valrifen.utils.UserUtils
import com.valrifen.xyyreport.R.drawable
import app.constant.ApiUrls
import app.constant.IntentKeys
import event.EventMessage
import java.lang.reflect.Type

class AgentOrderSearchActivity : RefreshActivity<AgentOrderListRowBean, AgentOrderListBean<AgentOrderListRowBean>>() {

    /**
     * Stays empty until the first search action, so the first loads send an empty keyword.
     */
    private var keyword: String = ""

    /**
     * Set on the first createAdapter call and returned by every later call.
     */
    var adapter: AgentOrderListAdapter? = null

    override fun getResponseType(): Type {
        // Tells the base class to parse each response as a BaseBean that wraps one page of rows.
        return object : TypeToken<BaseBean<AgentOrderListBean<AgentOrderListRowBean?>>?>() {}.type
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_agent_order_search
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.iv_agent_order_clear)
            .setOnClickListener(this::onClearClick)
        findViewById<EditText>(R.id.et_agent_order_search)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // The clear icon is visible only while the field holds text; a null editable
                    // leaves it as it is.
                    override fun afterTextChanged(editable: Editable?) {
                        editable?.also {
                            if (it.isEmpty()) {
                                findViewById<ImageView>(R.id.iv_agent_order_clear).visibility =
                                    View.GONE
                            } else {
                                findViewById<ImageView>(R.id.iv_agent_order_clear).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
            )
        findViewById<EditText>(R.id.et_agent_order_search)
            .setOnEditorActionListener(this::onSearchAction)
        // Starts periodic calls to dataCallback; onDestroy unregisters it so the ticks stop once
        // the screen is gone.
        IntervalTaskManager.register(dataCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        IntervalTaskManager.unregister(dataCallback)
    }

    override fun getEmptyErrorCode(): Int {
        return drawable.icon_empty
    }

    override fun getEmptyText(): String {
        return getString(R.string.no_about_order_data)
    }

    override fun getRecyclerView(): CommonRecyclerView {
        return findViewById(R.id.crv_refresh_common)
    }

    override fun createAdapter(data: MutableList<AgentOrderListRowBean>): YBMBaseAdapter<AgentOrderListRowBean> {
        // After the first call the data argument is ignored and the cached instance comes back, so
        // createAdapter(list).notifyDataSetChanged() refreshes the adapter that is already
        // attached.
        return if (adapter == null) {
            AgentOrderListAdapter(R.layout.item_order_center_agent_order, data, this).also {
                adapter = it
            }
        } else {
            adapter!!
        }
    }

    override fun getRequestParams(): RequestParams {
        return RequestParams().apply {
            putEncodedParam("merchantId", UserUtils.getMerchantId())
            putEncodedParam("status", "-1")
            // Sends the stored keyword, which changes only when the search action runs.
            putEncodedParam("keyword", keyword)
        }
    }

    //定时刷新订单时间
    private val dataCallback = DataChangeCallback()

    /**
     * Turns the event into a target row id and a new status. The quick-id code with a row gives
     * status 3, the end-time code with a row gives status 2, and the start-time code with a String
     * id keeps status 0, which removes the row. Any other event leaves the id empty and changes
     * nothing.
     */
    override fun onEventReceived(event: EventMessage<*>?) {
        super.onEventReceived(event)
        var data = ""
        var status = 0
        event?.apply {
            if (this.code == IntentKeys.orderSearchQuickIdCode && this.data is AgentOrderListRowBean) {
                status = 3
                data = (this.data as AgentOrderListRowBean).id ?: ""
            } else if (this.code == IntentKeys.orderSearchStartTimeCode && this.data is String) {
                data = this.data as String
            } else if (this.code == IntentKeys.orderSearchEndTimeCode && this.data is AgentOrderListRowBean) {
                status = 2
                data = (this.data as AgentOrderListRowBean).id ?: ""
            }
        }
        val orderId = data
        val cancelStatus = status
        var orderItem = dataList?.find { it.id == orderId }
        // Does nothing when the id is blank or no loaded row has that id.
        if (orderId != "" && orderItem != null) {
            dataList?.apply {
                forEachIndexed { index, agentOrderListRowBean ->
                    if (agentOrderListRowBean.id == orderId) {
                        if (cancelStatus == 0) {
                            // Removal is followed at once by return@apply, so the loop stops
                            // before the shifted indices are visited.
                            removeAt(index)
                        } else {
                            agentOrderListRowBean.status = cancelStatus
                        }
                        createAdapter(this).notifyDataSetChanged()
                        return@apply
                    }
                }
            }
        }
    }

    /**
     * Each tick adds 1000 to currentDate of every status 1 row (5000 becomes 6000), then redraws
     * the whole list; rows with any other status keep their value.
     */
    inner class DataChangeCallback : SimpleCallback {
        override fun callback() {
            dataList?.let {
                for (item in it) {
                    if (item.status == 1) {
                        item.currentDate = item.currentDate + 1000
                    }
                }
                createAdapter(it).notifyDataSetChanged()
            }
        }

    }

    override fun getUrl(): String {
        return ApiUrls.AGENT_ORDER_LIST
    }

    private fun onClearClick(v: View) {
        // Emptying the field fires afterTextChanged, which hides the clear icon; the stored
        // keyword stays until the next search action.
        findViewById<EditText>(R.id.et_agent_order_search).setText("")
    }

    /**
     * Returning true marks the editor action as consumed.
     */
    private fun onSearchAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        keyword = findViewById<EditText>(R.id.et_agent_order_search).text.toString()
        // Starts the new keyword's results again from the first page.
        page = 1
        loadData()
        hideSoftInput()
        return true
    }

}
