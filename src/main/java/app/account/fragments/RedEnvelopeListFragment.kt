/*
 * Base for red-envelope list tabs that page either envelope items or envelope records into one
 * shared item list. Subclasses provide the adapter and call one of the two request methods, which
 * pass the current page index to the view model. Each observed result dismisses the host progress,
 * appends its items, tells the adapter whether more pages remain and advances the page index. The
 * page index and handled-result fields belong to the fragment, so they persist across view
 * recreation, while the observers are registered again for each new view.
 */
package app.account.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.RedEnvelopeViewModel
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.R
import com.valrifen.bean.IRedEnvelopeBean
import com.valrifen.bean.RedEnvelopeData
import com.valrifen.bean.RedEnvelopeRecordData
import com.valrifen.common.BaseFragment2
import com.valrifen.common.RequestParams

/**
 * 红包列表fragment
 */
abstract class RedEnvelopeListFragment : BaseFragment2() {
    val viewModel by viewModels<RedEnvelopeViewModel>()

    /**
     * Starts at 1 and becomes the server's nextPage after each non-empty page; it decides both
     * whether progress is shown and whether an empty result shows the empty hint.
     */
    private var pageIndex: Int = 1    //页码

    // Last results already applied to redEnvelopeItems, so a redelivery to a new view is skipped.
    private var handledEnvelopeResult: RedEnvelopeData? = null
    private var handledRecordResult: RedEnvelopeRecordData? = null

    /**
     * Each loaded page is appended here; nothing in this class clears it.
     */
    val redEnvelopeItems = ArrayList<IRedEnvelopeBean>()

    override fun getRequestParams(): RequestParams {
        return RequestParams()
    }

    override fun onDataReceived(data: String?) {
    }

    override fun initViews() {
    }

    override fun getRequestUrl(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return 0
    }

    abstract val adapter: YBMBaseAdapter<IRedEnvelopeBean>

    /** Each tab sends its own first request from here. */
    abstract override fun loadData()

    /**
     * Routes the base class's request trigger to the subclass's own first request.
     */
    override fun requestData() {
        loadData()
    }

    private fun onRedEnvelopeLoaded(
        emptyHint: TextView,
        result: RedEnvelopeData?,
    ) {
        dismissHostProgress()
        val mainData = result?.result
        // An empty or missing page shows the empty hint only on the first page; on later pages it
        // returns and leaves the list and load-more state as they were.
        if (mainData == null || mainData.list.isNullOrEmpty()) {
            if (pageIndex == 1) {
                emptyHint.isVisible = true
            }
            return
        }
        // Reference comparison is enough, because a replay delivers the very same object while a
        // newly loaded page is a new object.
        if (result === handledEnvelopeResult) return
        handledEnvelopeResult = result
        redEnvelopeItems.addAll(mainData.list!!)
        // Load-more stays enabled until the page just shown equals the total page count; for
        // example, with pages = 3, the result for page 3 passes false.
        adapter.notifyLoadMore(pageIndex != mainData.pages)
        // The next index comes from the server's nextPage rather than from pageIndex + 1.
        pageIndex = mainData.nextPage
    }

    private fun onRedEnvelopeRecordLoaded(emptyHint: TextView,result:RedEnvelopeRecordData?){
        dismissHostProgress()
        val mainData = result?.result
        if (mainData == null || mainData.list.isNullOrEmpty()) {
            if (pageIndex == 1) {
                emptyHint.isVisible = true
            }
            return
        }
        // Records keep their own marker, so a handled envelope result never suppresses a record
        // result, and the reverse.
        if (result === handledRecordResult) return
        handledRecordResult = result

        redEnvelopeItems.addAll(mainData.list!!)
        adapter.notifyLoadMore(pageIndex != mainData.pages)
        pageIndex = mainData.nextPage
    }

    abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = View.inflate(context, R.layout.red_envelope_list_fragment, null)
        val mRecyclerView = v.findViewById<RecyclerView>(R.id.rv)
        val emptyHint = v.findViewById<TextView>(R.id.emptyHint)
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = adapter
        // adapter must give the same instance on every read, since it is attached,
        // configured and notified through separate calls.
        adapter.setEnableLoadMore(true)
        viewModel.redEnvelopeResult.observe(viewLifecycleOwner, Observer {
            onRedEnvelopeLoaded(emptyHint, it)
        })
        viewModel.recordResult.observe(viewLifecycleOwner,Observer{
            onRedEnvelopeRecordLoaded(emptyHint,it)
        })
        // initData runs after both observers are registered, so any result it triggers already has
        // a receiver.
        initData()
        return v
    }

    /**
     * 获取红包列表
     */
    fun requestRedEnvelopeList(queryStatus: String, pageSize: String = "") {
        // Only the first page shows the host progress; later pages load without it.
        if (pageIndex == 1) showHostProgress()
        // pageSize defaults to an empty string and is passed to the view model as it is.
        viewModel.loadRedEnvelopes(queryStatus, pageIndex.toString(), pageSize)
    }

    fun requestRedEnvelopeRecordList(tradeType:String,pageSize:String = ""){
        if (pageIndex == 1) showHostProgress()
        viewModel.loadRedEnvelopeRecords(tradeType,pageIndex.toString(),pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }
}
