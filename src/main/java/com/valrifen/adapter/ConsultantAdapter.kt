/*
 * Lists consultants by name and description, and each row offers two actions. The contact button,
 * only when the consultant has a phone number, asks for confirmation in a dialog and then opens
 * the dialer with that number. The mini-program button launches a WeChat mini program page that
 * carries the consultant's configId as its userId query value. The dialog, the dial intent and the
 * WeChat API client are all created from the app's current activity.
 */
package com.valrifen.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pingan.pabrlib.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.ConsultantBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundConstraintLayout

class ConsultantAdapter(list: MutableList<ConsultantBean>) :
    YBMBaseListAdapter<ConsultantBean>(R.layout.item_consultant, list) {

    private var dataList = list

    override fun convertItem(baseViewHolder: YBMBaseHolder, bean: ConsultantBean) {
        baseViewHolder.setText(R.id.tv_name, bean.name)
        baseViewHolder.setText(R.id.tv_desc, bean.desc)
        baseViewHolder.getView<RoundConstraintLayout>(R.id.companion_im).setOnClickListener {
            onContactClick(bean, this, it)
        }
        baseViewHolder.getView<RoundConstraintLayout>(R.id.companion_miniProgram).setOnClickListener {
            onMiniProgramClick(this, bean, it)
        }
    }

    private fun onContactClick(bean: ConsultantBean, adapter: ConsultantAdapter, view: View?) {
        // A consultant without a phone makes the contact tap do nothing. Otherwise the dial starts
        // only from the dialog's positive button.
        bean.phone?.let {
            adapter.showCallDialog(it) { callDialog, _ ->
                callPhone(bean, callDialog)
            }
        }
    }

    /**
     * 授权药品去授权小程序
     */
    private fun onMiniProgramClick(adapter: ConsultantAdapter, bean: ConsultantBean, view: View?) {
        // A null configId becomes an empty string, so the mini program still launches but with an
        // empty userId parameter.
        adapter.openMiniProgram(bean.configId ?: "")
    }

    private fun callPhone(bean: ConsultantBean, callDialog: CommonDialog2) {
        // ACTION_DIAL only pre-fills the dialer, so the user still confirms the call there and no
        // call permission is involved.
        val dialIntent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:" + bean.phone)
        )
        BaseYBMApp.getApp().currActivity.startActivity(dialIntent)
    }

    private fun showCallDialog(phone: String, onclick: CommonDialog2.SimpleDialogListener) {
        CommonDialog2(BaseYBMApp.getApp().currActivity)
            .setMessage("呼叫专属顾问：$phone")
            .addNegativeButton("取消", null)
            .addPositiveButton("呼叫", onclick)
            .show()
    }

    private fun openMiniProgram(configId: String) {
        // A new API client is created on every tap.
        val api: IWXAPI = WXAPIFactory.createWXAPI(BaseYBMApp.getApp().currActivity, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"          // 填小程序原始id
        req.path = "pages/index/index?userId=$configId"

        // The package name is compared case-insensitively. The debug package opens the preview
        // build of the mini program, and any other package opens the release build.
        if ("com.valrifen.debug".equals(BaseYBMApp.getApp().packageName, true))
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
        else
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE

        api.sendReq(req)
    }
}
