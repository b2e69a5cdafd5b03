/*
 * Shows one status tab of agent orders. The base refresh fragment fetches pages from the
 * agent-order endpoint with the merchant id and this tab's status, and Gson parses them through
 * the captured response type. The rows go to a single lazily created adapter. The shared items
 * list is later edited in place, both by a countdown tick and by order events that remove, relabel
 * or insert rows depending on the tab, and each edit is followed by notifying that same adapter.
 */
package app.account.fragments

import android.os.Handler
import app.constant.ApiUrls
import app.constant.IntentKeys
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.adapter.AgentOrderListAdapter
import com.valrifen.bean.AgentOrderListBean
import com.valrifen.bean.AgentOrderListRowBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.RefreshFragment
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserSessionStore
import com.valrifen.xyyreport.R
import event.EventMessage
import java.lang.reflect.Type

class AgentOrderListFragment : RefreshFragment<AgentOrderListRowBean, AgentOrderListBean<AgentOrderListRowBean>>() {

    private var agentOrderAdapter: AgentOrderListAdapter? = null

    /**
     * Null when the fragment has no arguments; a Bundle without the status key yields 0, which
     * getTitle maps to its else branch.
     */
    val statusArgument: Int?
        get() = arguments?.getInt("status")

    override fun getTitle(): String {
            return when (statusArgument) {
                1 -> "待确认"
                3 -> "已驳回"
                -1 -> "全部"
                else -> "已取消"
            }
    }

    override fun getRequestUrl(): String = ApiUrls.AGENT_ORDER_LIST

    override fun getResponseType(): Type {
            // The anonymous TypeToken subclass keeps the full nested generic type at runtime, so
            // Gson can build row beans instead of untyped maps.
            val token = object : TypeToken<BaseBean<AgentOrderListBean<AgentOrderListRowBean>>>() {

            }.type
            return token
    }

    override fun createAdapter(rows: MutableList<AgentOrderListRowBean>?): YBMBaseAdapter<AgentOrderListRowBean> {
        // Created once; later calls ignore rows and return the same adapter, which is how the
        // event handlers below reach it through createAdapter(items).
        if (agentOrderAdapter == null) {
            agentOrderAdapter = AgentOrderListAdapter(R.layout.item_agent_order_list, rows, activity as BaseActivity)
        }
        return agentOrderAdapter as AgentOrderListAdapter
    }

    // Advances the countdown of pending orders by one second
    fun refreshCountdowns() {
        // Only rows with status 1 move forward, by 1000 per call, so a row whose currentDate was
        // 5000 reads 8000 after three calls; the caller sets the pace by how often it calls this.
        items?.let {
            items.forEach { item ->
                if (item.status == 1) {
                    item.currentDate = item.currentDate + 1000
                }
            }
            createAdapter(items).notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_agent_order_list
    }

    override fun buildRequestParams(): RequestParams {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("status", statusArgument.toString())
        return params
    }

    override fun onEventReceived(message: EventMessage<*>?) {
        super.onEventReceived(message)
        message?.let { msg->
            statusArgument?.also {
                if (msg.getCode()== IntentKeys.orderSearchQuickIdCode && msg.getData()is AgentOrderListRowBean){
                    val item = msg.getData()as AgentOrderListRowBean
                    if(it== -1||it==1){
                        items.forEachIndexed { index, agentOrderListRowBean ->
                            if(item.id== agentOrderListRowBean.id){
                                // On tab -1 the matched row is relabelled as status 3; on tab 1 it
                                // leaves the list.
                                if(it!=1){
                                    agentOrderListRowBean.status=3
                                }else{
                                    items.removeAt(index)
                                }
                                createAdapter(items).notifyDataSetChanged()
                                // Leaving the handler right after the first match stops iteration
                                // over a list that removeAt may have just changed.
                                return@onEventReceived
                            }
                        }
                    }else{
                        if(it==3){
                            items.add(0,item)
                            createAdapter(items).notifyDataSetChanged()
                        }
                    }

                }else if(msg.getCode() == IntentKeys.orderSearchStartTimeCode&& msg.getData() is String){
                    if(it== -1||it==1){
                        val id = msg.getData() as String
                        items.forEachIndexed { index, agentOrderListRowBean ->
                            if(id== agentOrderListRowBean.id){
                                items.removeAt(index)
                                createAdapter(items).notifyDataSetChanged()
                                return@onEventReceived
                            }
                        }
                    }
                }else if(msg.getCode()== IntentKeys.orderSearchEndTimeCode&&msg.getData()is AgentOrderListRowBean){
                    val item = msg.getData()as AgentOrderListRowBean
                    if(it== -1||it==1){
                        items.forEachIndexed { index, agentOrderListRowBean ->
                            if(item.id== agentOrderListRowBean.id){
                                when(it){
                                    -1->agentOrderListRowBean.status=IntentKeys.orderSearchEndTimeCode
                                    1->items.removeAt(index)
                                }
                                // Unlike the other branches, the notify is posted to the current
                                // thread's Looper and runs after this handler returns.
                                Handler().post {
                                    createAdapter(items).notifyDataSetChanged()
                                }
                                return@onEventReceived
                            }
                        }
                    }
                    // On tab 2 the event row is marked status 2 and prepended only if no row with
                    // the same id is present, so a repeated event adds no duplicate.
                    if(it==2){
                        item.status = 2
                        var find:AgentOrderListRowBean? = null
                        for (mutableItems in items){
                            if(mutableItems.id==item.id){
                                find = mutableItems
                                break
                            }
                        }
                        if(find==null){
                            items.add(0,item)
                            createAdapter(items).notifyDataSetChanged()
                        }
                    }
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getEmptyImageRes(): Int {
        return R.drawable.icon_empty
    }

    override fun getEmptyText(): String {
        return getString(R.string.no_order_data)
    }
}
