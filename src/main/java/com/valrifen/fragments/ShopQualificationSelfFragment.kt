/*
 * Shows a shop's qualification records in a list with optional header sections, and offers a
 * download-to-email action. onCreateView reads orgId and shopCode from the arguments, hands the
 * arguments to AptitudeViewModel, observes its aptitudeResult and then calls fetchData, which
 * subclasses may override. Each result goes to bindData, which builds a fresh
 * ShopQualificationAdapter with header views, wires row taps and switches between the list and the
 * empty view. The email button takes a network path when orgId is set and a routing path
 * otherwise.
 */
package com.valrifen.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.account.fragments.BaseMapFragment
import app.constant.ApiUrls
import app.net.HttpClient
import app.viewmodel.AptitudeViewModel
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.activity.AptitudeXyyPdfActivity
import com.valrifen.adapter.ShopQualificationAdapter
import com.valrifen.bean.AptitudePdfUrlBean
import com.valrifen.bean.AptitudeXyyBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ShopQualificationItemView
import app.common.DensityUtils

/**
 * Open so that subclasses can replace fetchData. The fragment is also its own click listener for
 * the email button.
 */
open class ShopQualificationSelfFragment : BaseMapFragment(), View.OnClickListener {

    /**
     * Read from the arguments in onCreateView. A non-empty value makes the email button request a
     * file url first.
     */
    private var orgId: String? = null
    private var shopCode: String? = null
    /**
     * Kept so that showContent and showEmptyView can reach the views. It is null before
     * onCreateView, and both methods then do nothing.
     */
    private var rootView: View? = null
    /**
     * Asks the server for a download url for this orgId with contractId "0", then opens the email
     * page with that url. Progress is dismissed on success and on failure alike.
     */
    private fun sendPdfToEmail() {
        showHostProgress()
        val params = RequestParams().apply {
            putEncodedParam("orgId", orgId)
            putEncodedParam("contractId", "0")
            setUrl(ApiUrls.LICENSE_DOWN_URL)
        }
        HttpClient.getInstance().request(params, object : BaseResponse<AptitudePdfUrlBean>() {
            override fun onSuccess(
                message: String?,
                response: BaseBean<AptitudePdfUrlBean>?,
                data: AptitudePdfUrlBean?
            ) {
                dismissHostProgress()
                // A null or unsuccessful response, or a missing url, ends quietly without opening
                // any page.
                if (response == null || !response.isSuccess) {
                    return
                }
                data?.url?.also {
                    // Uri.encode escapes the url so that its own ?, & and = characters stay inside
                    // the single zipurl value.
                    RoutersUtils.open("ybmpage://aptitudexyyemail?zipurl=${Uri.encode(it)}")
                }
            }

            override fun onFailure(error: NetError) {
                dismissHostProgress()
            }
        })
    }

    private fun addHeaderViews(
        bean: AptitudeXyyBean,
        adapter: ShopQualificationAdapter
    ) {
        // Without an attached context no headers are added, so each requireContext call below has
        // a context to return.
        context?: return
        // Each section is added only when its list has items. They are added in this fixed order,
        // each with a 10dp top margin.
        if(!bean.corporationItemList.isNullOrEmpty()){
            bean.corporationItemList?.also {
                adapter.addHeaderView(ShopQualificationItemView(requireContext()).apply {
                    setTitleWithStyle("\u4f01\u4e1a\u4fe1\u606f")
                    setContent(it)
                    setViewMarginTop(DensityUtils.dpToPx(context,10f))
                })
            }
        }

        if(!bean.shopNoticeItemList.isNullOrEmpty()){
            bean.shopNoticeItemList?.also {
                adapter.addHeaderView(ShopQualificationItemView(requireContext()).apply {
                    setTitleWithStyle("\u670d\u52a1\u4ecb\u7ecd")
                    setContent(it)
                    setViewMarginTop(DensityUtils.dpToPx(context,10f))
                })
            }
        }

        // This header carries only a title for the rows below it, and it is added only when rows
        // exist.
        if(!bean.rows.isNullOrEmpty()){
            adapter.addHeaderView(ShopQualificationItemView(requireContext()).apply {
                hideIcon()
                setTitleWithStyle("\u4f01\u4e1a\u8d44\u8d28",1)
                setViewMarginTop(DensityUtils.dpToPx(context,10f))
            })
        }

    }

    private fun showContent(){
        rootView?.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
        rootView?.findViewById<RecyclerView>(R.id.rv)?.visibility = View.VISIBLE
    }

    fun showEmptyView(){
        rootView?.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
        rootView?.findViewById<RecyclerView>(R.id.rv)?.visibility = View.GONE
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Runs for every aptitudeResult value delivered through the observer registered in
     * onCreateView.
     */
    private fun bindData(view: View, result: BaseBean<AptitudeXyyBean>) {
        dismissHostProgress()
        // A failed or empty result shows the empty view only when no adapter has been set yet, so
        // a list from an earlier success stays on screen.
        if(result.data == null || !result.isSuccess){
            if(view.findViewById<RecyclerView>(R.id.rv)!!.adapter == null) {
                showEmptyView()
            }
        }else{
            view.findViewById<RecyclerView>(R.id.rv)!!.layoutManager = WrapLinearLayoutManager(context)
            // A new adapter is built for each successful result and replaces any earlier one,
            // together with the headers for that result.
            val adapter: ShopQualificationAdapter = ShopQualificationAdapter(result.data.rows, result.data.isSelf)
            adapter.setOnItemClickListener { _, _, position ->
                val isSelf = adapter.isSelf
                val row: AptitudeXyyBean.RowsBean = result.data.rows.get(position)
                // When isSelf is true, the record opens through a route built from the name, id,
                // shop code and qualification fields, with null values sent as empty strings.
                // Otherwise AptitudeXyyPdfActivity is started directly with the row's links and
                // this fragment's orgId.
                if (isSelf) {
                    RoutersUtils.open("ybmpage://aptitudexyypdf?&title=" + row.name + "&contractId=" + row.id + "&shopCode=" + (result.data.shopCode?:"")+"&qualificationName=" + (row.qualificationName?:"") + "&qualificationCode=" + (row.qualificationCode?:""))
                } else {
                    context?.apply {
                        val intent = Intent(context, AptitudeXyyPdfActivity::class.java)
                        intent.putStringArrayListExtra("links", row.links as ArrayList<String?>?)
                        intent.putExtra("title", row.name)
                        intent.putExtra("orgId", orgId)
                        intent.putExtra("contractId", row.id)
                        intent.putExtra("qualificationName", row.qualificationName?:"")
                        intent.putExtra("qualificationCode", row.qualificationCode?:"")
                        startActivity(intent)
                    }
                }
            }
            addHeaderViews(result.data, adapter)
            view.findViewById<RecyclerView>(R.id.rv)!!.adapter = adapter
            // Headers are added even when rows are empty, but the empty view then hides the list.
            if(result.data.rows == null || result.data.rows.isEmpty()){
                showEmptyView()
            }else{
                showContent()
            }
        }

        // This runs for every result, successful or not, and adds the decoration only when the list
        // has none yet.
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        context?.apply {
           ContextCompat.getDrawable(this,R.drawable.listview_divider_10dp)?.also {
               divider.setDrawable(it)
           }
        }
        // Only the first call adds the divider, so repeated results do not stack the spacing.
        if (view.findViewById<RecyclerView>(R.id.rv)!!.itemDecorationCount == 0) {
            view.findViewById<RecyclerView>(R.id.rv)!!.addItemDecoration(divider)
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_download_to_email ->{
                // With orgId set, the file url is requested first. Without it, the email page
                // opens directly with flag=2 and contractId=0, and shopCode is added only when it
                // is not null.
                if (!TextUtils.isEmpty(orgId)) {
                    sendPdfToEmail()
                } else {
                    RoutersUtils.open(if (shopCode!= null) "ybmpage://aptitudexyyemail?flag=2&contractId=0&shopCode=$shopCode" else "ybmpage://aptitudexyyemail?flag=2&contractId=0")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = View.inflate(this.context, R.layout.view_qualification_proxy, null)
        rootView = view
        orgId = this.arguments?.getString("orgId")
        shopCode = this.arguments?.getString("shopCode")
        // parseArguments receives the same bundle, so the view model sees the arguments too. The
        // observer is in place before progress is shown and the load starts.
        ViewModelProvider(this).also {
            viewModel-> viewModel.get(AptitudeViewModel::class.java).apply{
                parseArguments(getArguments())
                aptitudeResult.observe(viewLifecycleOwner, Observer<BaseBean<AptitudeXyyBean>> {
                    bindData(view, it)
                })
                showHostProgress()
                fetchData(this)
            }
        }

        // tv_download_to_email is the only view whose clicks onClick handles.
        view.findViewById<TextView>(R.id.tv_download_to_email)!!.setOnClickListener(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()

    }

    /**
     * Called from onDestroyView, so the cache does not outlive the view it belonged to.
     */
    override fun clearViewCache() {
       viewCache.clear()
    }

    /**
     * The default load. Only aptitudeResult is observed, so an override must deliver its result
     * there for it to be shown.
     */
    open fun fetchData(model: AptitudeViewModel) {
        model.loadSelfAptitude()
    }


}
