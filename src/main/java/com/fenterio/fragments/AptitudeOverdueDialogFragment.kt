/*
 * Shows a dialog listing credentials that need updating. newInstance keeps only entries with
 * status 1 or 2 and stores them as JSON, together with licenseStatus, in the arguments. onCreate
 * decodes them back, and onCreateView builds the list from that data. The left button finishes the
 * hosting activity. The right button closes the dialog and opens the basic-info page with the same
 * licenseStatus.
 */
package com.fenterio.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.AptitudeDetailListBean
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.SimpleDividerDecoration

/**
 * 需更新的资质数据弹框
 */
@SuppressLint("ValidFragment")
class AptitudeOverdueDialogFragment : DialogFragment() {

    /**
     * Created in initView and bound to dataList as it stood at that moment.
     */
    private var adapter: YBMBaseAdapter<AptitudeDetailListBean>? = null
    private lateinit var layoutView: View
    /**
     * Stays empty until onCreate decodes the arguments, which must happen before initView hands it
     * to the adapter.
     */
    private var dataList: List<AptitudeDetailListBean> = listOf()
    private var licenseStatus = 0

    companion object {
        fun newInstance(
            licenseStatus: Int,
            dataList: ArrayList<AptitudeDetailListBean>
        ) =
            AptitudeOverdueDialogFragment().apply {
                // Filtering happens before serialization. For example, statuses [0, 1, 2, 3] leave
                // two entries.
                val needUpdateList = arrayListOf<AptitudeDetailListBean>()
                dataList.forEach {
                    if (it.status == 1 || it.status == 2) {
                        needUpdateList.add(it)
                    }
                }
                arguments = Bundle().apply {
                    putInt("licenseStatus", licenseStatus)
                    // The list is passed as a JSON string and decoded with a TypeToken in
                    // onCreate.
                    putString("dataList", Gson().toJson(needUpdateList))
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            licenseStatus = getInt("licenseStatus", 0)
            // The TypeToken gives Gson the generic element type, so the items come back as
            // AptitudeDetailListBean. If the argument is missing, the list is empty.
            dataList = getString("dataList")?.let { dataStr ->
                Gson().fromJson<List<AptitudeDetailListBean>>(
                    dataStr,
                    object : TypeToken<List<AptitudeDetailListBean>>() {}.type
                )
            } ?: emptyList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Touching outside the dialog does not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        layoutView = inflater.inflate(R.layout.dialog_aptitude_overdue, container)
        // The non-null assertions fail right away if the layout lacks any of these ids.
        initView(layoutView.findViewById(R.id.rv_list)!!)
        layoutView.findViewById<TextView>(R.id.btn_left)!!.setOnClickListener { onLeftButtonClick(it) }
        layoutView.findViewById<TextView>(R.id.btn_right)!!.setOnClickListener { onRightButtonClick(it) }
        return layoutView
    }

    private fun initView(recyclerView: RecyclerView) {
        adapter = object : YBMBaseAdapter<AptitudeDetailListBean>(
            R.layout.item_aptitude_overdue_list,
            dataList
        ) {
            override fun convertItem(
                helper: YBMBaseHolder?,
                bean: AptitudeDetailListBean?
            ) {
                helper?.run {
                    setText(R.id.tv_title, bean?.credentialName)
                    // Every row shows the same fixed label, because only entries needing an update
                    // were passed in.
                    setText(R.id.tv_content, "需更新")
                }
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerDecoration = SimpleDividerDecoration()
        dividerDecoration.setColor(resources.getColor(R.color.color_ededed))
        // The divider is one sp thick, converted to pixels.
        dividerDecoration.setSize(CommonUtils.spToPx(1))
        recyclerView.addItemDecoration(dividerDecoration)
    }

    private fun onLeftButtonClick(v: View) {
        // Closes the whole hosting activity, not just the dialog.
        activity?.finish()
    }

    private fun onRightButtonClick(v: View) {
        dismiss()
        // licenseStatus is passed on unchanged as a query parameter.
        RoutersUtils.open("ybmpage://aptitudebasicinfo?licenseStatus=$licenseStatus")
    }
}
