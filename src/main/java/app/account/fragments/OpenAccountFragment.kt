/*
 * Shows the account-opening guide. The fragment passes its arguments to a view model, shows the
 * host progress and starts the load. The observed mapping result hides the progress and then
 * either reveals the empty view or fills the list. The list adapter is built from the mapping's
 * account data, with up to two header views in front: the opening modes, with an optional
 * instruction dialog, and a title for the required materials. mOpenAccountMapping is set only
 * after a successful result, so everything that reads it runs after that point.
 */
package app.account.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.common.DensityUtils
import app.viewmodel.OpenAccountViewModel
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.OpenAnAccountAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OpenAccountMapping
import com.valrifen.view.FreightTipDialog
import com.valrifen.view.ShopQualificationItemView

class OpenAccountFragment : BaseMapFragment() {
    private var rootView: View? = null
    /**
     * Assigned in handleMappingResult just before bindRecyclerView; reading it before a successful
     * result throws, as it is lateinit.
     */
    lateinit var mOpenAccountMapping: OpenAccountMapping

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in rootView so the binding helpers, which run later from the observer, can find
        // views without being passed the root.
        val view = View.inflate(context, R.layout.fragment_open_account, null).apply {
            this@OpenAccountFragment.rootView = this
        }
        // ViewModelProvider(this) scopes the model to this fragment, so it outlives view
        // recreation as long as the fragment lives.
        val openAccountViewModel = ViewModelProvider(this).get(OpenAccountViewModel::class.java)
        openAccountViewModel.loadParams(arguments)
        // Bound to viewLifecycleOwner, so when a new view registers, LiveData hands it the latest
        // stored result and the list is built again for that view.
        openAccountViewModel.mappingResult.observe(viewLifecycleOwner) {
            handleMappingResult(view, it)
        }
        // Dismissed at the start of handleMappingResult on both success and failure.
        showHostProgress()
        openAccountViewModel.loadOpenAccount()
        return view
    }

    private fun handleMappingResult(view: View, bean: BaseBean<OpenAccountMapping>) {
        dismissHostProgress()
        if (bean.isSuccess) {
            view.findViewById<View>(R.id.empty_view).isVisible = false
            // Stored before binding because bindRecyclerView and the header code read some values
            // from this field rather than from their argument.
            mOpenAccountMapping = bean.data as OpenAccountMapping
            bindRecyclerView(bean.data as OpenAccountMapping)
        } else {
            view.findViewById<View>(R.id.empty_view).isVisible = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    private fun bindRecyclerView(openAccountMapping: OpenAccountMapping) {
        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.layoutManager = WrapLinearLayoutManager(context)
        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.isNestedScrollingEnabled = false
        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.isEnabled = true
        (rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val openAnAccountAdapter = OpenAnAccountAdapter(mOpenAccountMapping.openAccountData)
        // Headers are added before the adapter is attached, so the list shows them on its first
        // layout.
        addOpenAccountHeaders(openAccountMapping, openAnAccountAdapter)
        openAnAccountAdapter.setEnableLoadMore(false)
        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.adapter = openAnAccountAdapter
    }

    private fun addOpenAccountHeaders(
        openAccountMapping: OpenAccountMapping,
        openAnAccountAdapter: OpenAnAccountAdapter
    ) {
        // Returns when the fragment has no context, because both header views are built with
        // requireContext.
        if (context == null) {
            return
        }
        // The modes header is skipped only when both the mode list and the instruction are null or
        // empty. Either one is enough to show it; for example, an instruction with no modes gives
        // a titled header with the action but no content.
        if (openAccountMapping.openAccountModeList.isNullOrEmpty() && mOpenAccountMapping.openAccountInstruction.isNullOrEmpty()) {
            //不添加开户方式
        } else {
            val openAccountTabView = requireContext().let { ShopQualificationItemView(it) }.apply {
                setTitleWithStyle("开户方式")
                openAccountMapping.openAccountModeList?.let { content ->
                    setContent(content)
                }
                setViewMarginTop(DensityUtils.dp(this@OpenAccountFragment.context, 10f))
                // The action that opens the instruction dialog appears only when there is
                // instruction text to show.
                if (!mOpenAccountMapping.openAccountInstruction.isNullOrEmpty()) {
                    showActionText("商家开户说明") {
                        // The dialog is built on the hosting context cast to Activity.
                        FreightTipDialog(this@OpenAccountFragment.context as Activity).showFreightTip(
                            mOpenAccountMapping.openAccountInstruction, "商家开户说明"
                        )
                    }
                }
            }
            openAnAccountAdapter.addHeaderView(openAccountTabView)
        }
        // This header carries only a title, while the materials themselves are the adapter rows
        // from openAccountData, so it is added only when such rows exist.
        if (openAccountMapping.openAccountData.isNullOrEmpty()) {
            // 不添加开户所需资料
        } else {
            val openAccountNeedView = requireContext().let { ShopQualificationItemView(it) }.apply {
                setTitleWithStyle("开户所需资料", 1)
                setViewMarginTop(DensityUtils.dp(this@OpenAccountFragment.context, 10f))
            }
            openAnAccountAdapter.addHeaderView(openAccountNeedView)
        }
    }
}
