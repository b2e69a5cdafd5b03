/*
 * Shows one tab of an authorization list. The "authorizationCategory" argument (-1, 0 or 1) picks
 * the tab title and is sent as the "status" request parameter. The fragment gives RefreshFragment
 * the request URL, the parameters, the Gson response type and one adapter that is built on first
 * use. Events then change the loaded items in place: one event code marks a row as read, and
 * another goes through updateRowStatus, whose action depends on the tab's category.
 */
package app.account.fragments

import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.adapter.AuthorizationAreaAdapter
import com.valrifen.bean.AuthorizationAreaBean
import com.valrifen.bean.AuthorizationAreaRowBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.RefreshFragment
import com.valrifen.common.RequestParams
import com.valrifen.xyyreport.R
import app.constant.ApiUrls
import app.constant.IntentKeys
import event.EventMessage
import java.lang.reflect.Type

class AuthorizationListFragment : RefreshFragment<AuthorizationAreaRowBean, AuthorizationAreaBean<AuthorizationAreaRowBean>>() {
    private var category: Int = 0
    /**
     * Built on the first createAdapter call. Every later createAdapter(items) call only returns
     * this instance and ignores the rows it is given.
     */
    private var authorizationAdapter: AuthorizationAreaAdapter? = null



    override fun onDataReceived(result: String?) {
        super.onDataReceived(result)
        // The elvis covers a null arguments bundle, because a missing key already reads as 0.
        category = arguments?.getInt("authorizationCategory")?:0
        category.toString()
    }

    /**
     * 更新行状态的统一方法
     * @param event 事件消息对象，包含需要更新的数据
     */
    private fun updateRowStatus(event: EventMessage<*>){
        // Only an AuthorizationAreaRowBean payload is handled. Any other data makes the call do
        // nothing.
        when (val eventData = event.data) {
            is AuthorizationAreaRowBean -> {
                when (arguments?.getInt("authorizationCategory")) {
                    -1 -> {// 全部
                        items.forEachIndexed { index, any ->
                            (any as AuthorizationAreaRowBean).takeIf {
                                // Only a row with the same id that is still at status 0 flips to
                                // 1, so repeating the event changes nothing.
                                it.id == eventData.id
                                && it.status == 0}?.let {
                                it.status = 1
                                createAdapter(items)?.notifyItemChanged(index)
                                // Returns from updateRowStatus at the first match, so if ids
                                // repeat, only the first such row changes.
                                return // 找到后直接结束
                            }
                        }
                    }

                    0 -> { // 未授权
                        items.forEachIndexed { index, any ->
                            (any as AuthorizationAreaRowBean).takeIf { it.id == eventData.id }?.let {
                                items.removeAt(index)
                                createAdapter(items)?.notifyDataSetChanged()
                                // Returning right after removeAt stops the loop from going on over
                                // the list it has just shortened.
                                return // 找到后直接结束
                            }
                        }
                    }

                    1-> { //已授权
                        items.add(0, eventData)
                        createAdapter(items)?.notifyItemInserted(0)
                    }


                }

            }
        }
    }

    override fun onEventReceived(event: EventMessage<*>?) {
        super.onEventReceived(event)
        if (event == null) return
        when (event.code) {
            IntentKeys.orderSearchTimeIdCode ->{
                items?.forEach {
                    // event.data is compared with the row id itself. Only an unread row (readFlag
                    // 0) is marked read, and the handler returns after the first match.
                    if ((it as AuthorizationAreaRowBean).id == event.data && it.readFlag == 0){
                        it.readFlag = 1
                        createAdapter(items)?.notifyDataSetChanged()
                        return
                    }
                }
            }
            IntentKeys.orderSearchQuickFieldCode -> {
                if (items != null) {
                   updateRowStatus(event)
                }
            }
        }
    }

    override fun getRequestUrl(): String = ApiUrls.AGENT_ORDER_AUTHORIZATION_LIST

    override fun getEmptyImageRes(): Int {
        return R.drawable.icon_empty
    }

    override fun getEmptyText(): String {
        return getString(R.string.no_data)
    }

    /**
     * A missing bundle or an unknown category falls back to the unauthorized title.
     */
    override fun getTitle(): String = when (arguments?.getInt("authorizationCategory")) {
        -1 -> "全部"
        0 -> "未授权"
        1 -> "已授权"
        else -> "未授权"
    }

    override fun buildRequestParams() = RequestParams().apply {
        // With no arguments bundle the value is null, and it is sent as the text "null".
        putEncodedParam("status", arguments?.getInt("authorizationCategory").toString())
    }

    override fun createAdapter(rows: MutableList<AuthorizationAreaRowBean>?): YBMBaseAdapter<AuthorizationAreaRowBean> {
        authorizationAdapter ?: run {
            authorizationAdapter = AuthorizationAreaAdapter(R.layout.item_self_authorize_list, rows)
        }

        return authorizationAdapter as AuthorizationAreaAdapter
    }

    override fun getLayoutId() = R.layout.fragment_authorization_list

    override fun getResponseType(): Type =
        object : TypeToken<BaseBean<AuthorizationAreaBean<AuthorizationAreaRowBean>>>() {}.type

}
