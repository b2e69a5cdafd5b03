/*
 * Shows a merchant's account-opening details loaded through OpenAccountViewModel: company info,
 * electronic and paper opening instructions, and a list of account data. onCreateView inflates the
 * layout, passes the fragment arguments to the view model, observes mappingResult, shows host
 * progress, starts loading and wires the click listeners. On success the observer stores the
 * result in mOpenAccountMapping and binds it to the views, and on failure it shows the empty view.
 * Taps on the instruction text open a tip dialog and taps on the phone number offer to dial it,
 * but both do nothing until a mapping has arrived.
 */
package com.valrifen.fragments

import com.valrifen.common.BaseFragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calvaria.app.common.BaseYBMApp
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.OpenAnAccountAdapter
import com.valrifen.bean.OpenAccountMapping
import com.valrifen.common.CommonDialog2
import com.valrifen.common.OnItemClickListener
import com.valrifen.view.FreightTipDialog
import app.viewmodel.OpenAccountViewModel

class ShopOpenAccountFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned only by the mappingResult observer on success, so onClick must check isInitialized
     * before reading it.
     */
    lateinit var mOpenAccountMapping: OpenAccountMapping
    /**
     * 根View
     */
    private var rootView: View? = null
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both views route to this fragment's onClick, which tells them apart by view id.
     */
    private fun bindListeners() {
        rootView?.findViewById<TextView>(R.id.tv_company_info_phone_content)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.tv_open_account_instruction)?.setOnClickListener(this)
    }

    /**
     * Fills the text views from the mapping. Each section group is hidden when its type is 0 and
     * shown for any other value. For example, electronicType 0 with pagerType 1 shows only the
     * paper section.
     */
    private fun bindMapping(openAccountMapping: OpenAccountMapping) {
        rootView?.findViewById<TextView>(R.id.tv_company_info_company_name_content)?.text = openAccountMapping.companyName
        rootView?.findViewById<TextView>(R.id.tv_company_info_phone_content)?.text = openAccountMapping.customerServiceNumber
        rootView?.findViewById<TextView>(R.id.tv_company_info_operation_range_content)?.text = openAccountMapping.operatingRange
        rootView?.findViewById<TextView>(R.id.tv_electronic_open_account_content)?.text = openAccountMapping.electronicExplain
        rootView?.findViewById<TextView>(R.id.tv_pager_open_account_content)?.text = openAccountMapping.pagerExplain

        rootView?.findViewById<TextView>(R.id.tv_pager_open_account_receiver)?.text = openAccountMapping.receiver
        rootView?.findViewById<TextView>(R.id.tv_pager_open_account_phone)?.text = openAccountMapping.receiverPhone
        rootView?.findViewById<TextView>(R.id.tv_pager_open_account_address)?.text = openAccountMapping.address
        rootView?.findViewById<TextView>(R.id.tv_pager_open_account_remarks)?.text = openAccountMapping.remark

        rootView?.findViewById<Group>(R.id.group_electronic_type)?.visibility = if (openAccountMapping.electronicType == 0) View.GONE else View.VISIBLE
        rootView?.findViewById<Group>(R.id.group_pager_type)?.visibility = if (openAccountMapping.pagerType == 0) View.GONE else View.VISIBLE

        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.layoutManager = WrapLinearLayoutManager(context)
        // Stops the list from taking part in nested scrolling.
        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.isNestedScrollingEnabled = false
        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.isEnabled = true
        (rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Reads the field rather than the parameter. Both are the same object when this is called
        // from the observer.
        val adapter = OpenAnAccountAdapter(mOpenAccountMapping.openAccountData)
        adapter.setEnableLoadMore(false)
        rootView?.findViewById<RecyclerView>(R.id.rv_open_account_data)?.adapter = adapter
    }

    /**
     * The dialog is attached to the app's current activity, not to this fragment's context. The
     * positive button starts ACTION_DIAL with a tel: URI, which opens the dialer with the number
     * filled in rather than placing the call.
     */
    private fun showCustomerService(phoneNumber: String) {
        val commonDialog = CommonDialog2(BaseYBMApp.getApp().currActivity)
        commonDialog.setMessage("呼叫客服：" + phoneNumber)
        commonDialog.addNegativeButton("取消", null)
        commonDialog.addPositiveButton("呼叫", object : OnItemClickListener {
            override fun onClick(dialog_common: CommonDialog2, which: Int) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                BaseYBMApp.getApp().currActivity.startActivity(intent)
            }
        })
        commonDialog.show()
    }

    override fun onClick(v: View?) {

        val viewId = v?.id
        // Taps that arrive before any successful load are ignored.
        if (!::mOpenAccountMapping.isInitialized) return
        if (viewId != null && viewId == R.id.tv_open_account_instruction) {
            // Assumes the fragment's context is an Activity and shows the instruction text from
            // the loaded mapping.
            val freightTipDialog = FreightTipDialog(context as Activity)
            freightTipDialog.showFreightTip(mOpenAccountMapping.openAccountInstruction, "商家开户说明")
        } else if (viewId != null && viewId == R.id.tv_company_info_phone_content) {
            showCustomerService(mOpenAccountMapping.customerServiceNumber)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = View.inflate(context, R.layout.fragment_shop_open_account_layout, null)
        // ViewModelProvider(this) scopes the view model to this fragment.
        val openAccountViewModel = ViewModelProvider(this).get(OpenAccountViewModel::class.java)
        // Arguments must reach the view model before loadOpenAccount runs.
        openAccountViewModel.loadParams(arguments)
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        openAccountViewModel.mappingResult.observe(viewLifecycleOwner, Observer { openAccountMappingBaseBean ->
            dismissHostProgress()
            // On failure only the empty view is shown, and views bound by an earlier success keep
            // their text.
            if (openAccountMappingBaseBean.isSuccess) {
                rootView?.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
                mOpenAccountMapping = openAccountMappingBaseBean.data
                bindMapping(mOpenAccountMapping)
            } else {
                rootView?.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
            }
        })
        // Shown before loading starts, so the observer's dismissHostProgress always has a matching show.
        showHostProgress()
        openAccountViewModel.loadOpenAccount()
        // The listeners are attached after loading starts, and the guard in onClick covers taps
        // made before the result arrives.
        bindListeners()
        return rootView
    }

}
