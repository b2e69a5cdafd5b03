/*
 * Shows the buyer's purchasing consultant. initData adds a one-pixel light divider, uses a
 * vertical list, shows progress, starts the fetch and observes consultant. handleConsultantResult
 * hides progress. Only when the call succeeded and the consultant has a non-empty name does it
 * build a one-item list and attach a new adapter; otherwise the list stays without an adapter.
 */
package com.valrifen.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.ConsultantViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.adapter.ConsultantAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ConsultantBean
import com.valrifen.common.BaseActivity
import com.valrifen.view.SimpleDividerDecoration
import kotlinx.android.synthetic.main.activity_consultant_list.*

/**
 * 买家采购顾问
 */
@Router("myConsultant")
class ConsultantListActivity : BaseActivity() {

    private val viewModel by viewModels<ConsultantViewModel>()

    private var adapter: ConsultantAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_consultant_list
    }

    override fun initData() {
        setTitle("采购顾问")
        val divider = SimpleDividerDecoration(1)
        divider.setSize(1)
        divider.setColor(0xFFF5F5F5.toInt())
        rv_list.addItemDecoration(divider)
        rv_list.layoutManager = LinearLayoutManager(this)
        showProgress()
        viewModel.fetchConsultant()
        viewModel.consultant.observe(this){
            handleConsultantResult(it)
        }

    }

    private fun handleConsultantResult(bean: BaseBean<ConsultantBean>) {
        dismissProgress()
        if (bean.isSuccess) {
            val consultantBean = bean.data
            if (consultantBean != null && !consultantBean.name.isNullOrEmpty()) {
                val list = mutableListOf<ConsultantBean>()
                // A new bean is built from phone, name, configId and desc, so the adapter holds
                // its own object rather than the response one.
                list.add(ConsultantBean(consultantBean.phone, consultantBean.name, consultantBean.configId, consultantBean.desc))
                // Each qualifying result replaces the adapter, so a repeated delivery still shows
                // a single row.
                adapter = ConsultantAdapter(list.toMutableList())
                rv_list.adapter = adapter
            }
        }
    }
}
