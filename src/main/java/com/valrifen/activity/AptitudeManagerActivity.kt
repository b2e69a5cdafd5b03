/*
 * Shows the account's credential records and their change state, with a sales-contact footer. On
 * start it asks the view model for a count: only a successful response whose data equals 2
 * continues here, and any other result opens another route and closes this screen. The detail
 * request feeds one observer that rebinds the merchant header, the change-state bar, the main
 * action button and the two-pane credential list. The right pane is a flat list with one block of
 * rows per credential. The left pane jumps to the start of each block using a list of offsets
 * built alongside that flat list.
 */
package com.valrifen.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import com.github.mzule.activityrouter.annotation.Router
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.aptitude.AptitudeDetailInfoBean
import com.valrifen.bean.aptitude.AptitudeEnclosureBean
import com.valrifen.bean.aptitude.AptitudeFieldBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.vm.BaseVMActivity
import app.ui.binding.AptitudeBinding
import app.ui.binding.SalesInfoFooterBinding
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.view.aptitude.adapter.AptitudeImageAdapter
import com.valrifen.view.aptitude.adapter.AptitudeLeftAdapter
import com.valrifen.view.aptitude.adapter.AptitudeRightAdapter
import app.constant.IntentKeys
import event.EventMessage
import app.util.ScreenUtils
import app.viewmodel.AptitudeLicenseViewModel

/**
 * The code reads an optional "type" string extra. When it is null or empty the screen runs in its
 * primary mode: header row shown, back image allowed, state-bar clicks active. Any non-empty value
 * selects the secondary mode.
 */
@Router(value = ["aptitude", "aptitude/:type"])
class AptitudeManagerActivity :
    BaseVMActivity<AptitudeBinding, AptitudeLicenseViewModel>(AptitudeBinding::inflate) {
    override fun isTrackingEnabled(): Boolean = true

    override val viewModel: AptitudeLicenseViewModel by viewModels()

    /**
     * Overwritten only by non-null response data, so a later response with null data rebinds from
     * the previous detail.
     */
    var mAptitudeDetailInfo: AptitudeDetailInfoBean? = null
    private val defaultPhone = "4000000000"
    /**
     * Starts at the default and is replaced by the sales phone in updateBottomCustomer. The call
     * dialog reads it at click time, so it reflects the most recent footer build.
     */
    var customerPhone: String = defaultPhone

    /**
     * The progress indicator shown here is dismissed either in the fallback branch below or by the
     * detail observer in loadAptitudeData.
     */
    override fun initData() {
        setTitle("资质管理")
        setRigthText({ RoutersUtils.open("ybmpage://aptitudeAudit") }, "变更记录")
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        bindClickListeners()

        showProgress()
        // Failure and any data value other than 2 take the same fallback path.
        viewModel.fetchCount().observe(this) { bean ->
            if (bean.isSuccess && bean.data == 2) {
                loadAptitudeData()
            } else {
                dismissProgress()
                RoutersUtils.open("ybmpage://aptitudeOld")
                finish()
            }
        }
    }

    override fun onEventReceived(event: EventMessage<*>) {
        // Only this event code matters here; its payload is read as a Boolean, and only true
        // triggers a reload.
        if (event.code == IntentKeys.overlayTicketListCode) {
            if (event.data as Boolean) {
                loadAptitudeData()
            }
        }
    }

    /**
     * Attaches the detail observer before issuing the request, so the first emission is handled.
     * Each emission rebinds the header, the state bar and the field list together.
     */
    private fun loadAptitudeData() {
        viewModel.aptitudeDetail.observe(this) { bean ->
            dismissProgress()
            if (bean.data != null) {
                this.mAptitudeDetailInfo = bean.data
            }
            bindMerchant()
            val isTypeEmpty = intent?.getStringExtra("type").isNullOrEmpty()
            bindState(isTypeEmpty)
            setupFieldList()
        }

        // Primary mode asks for detail with the argument "3". Secondary mode uses the view model's
        // default argument and hides the header row.
        if (intent?.getStringExtra("type").isNullOrEmpty()) {
            vBinding.linearLayout.visibility = View.VISIBLE
            viewModel.loadAptitudeDetail("3")
        } else {
            vBinding.linearLayout.visibility = View.GONE
            viewModel.loadAptitudeDetail()
        }
    }

    /**
     * Flattens credentials into one row list and records each credential's starting offset.
     * Example: two credentials with two fields and one field give rows label 0, images 1, fields
     * 2–3, end 4, then label 5, images 6, field 7, end 8, so selectionIndexList is [0, 5].
     */
    private fun setupFieldList() {
        // With no detail or no credential list it returns before creating adapters, leaving any
        // earlier list on screen.
        val credentialList = mAptitudeDetailInfo?.credentialList ?: return
        val leftAdapter = AptitudeLeftAdapter(credentialList)
        val fieldList = arrayListOf<AptitudeFieldBean>()
        val selectionIndexList = arrayListOf<Int>()
        mAptitudeDetailInfo!!.credentialList.forEachIndexed { index, bean ->
            selectionIndexList.add(fieldList.size)
            val label = AptitudeFieldBean(4)
            label.label = bean.label
            // Falls back to ecCredentialName when credentialName is null or empty.
            label.fieldLabel = if (bean.credentialName.isNullOrEmpty()) {
                bean.ecCredentialName
            } else {
                bean.credentialName
            }
            label.required = bean.required
            label.expire = bean.expire
            fieldList.add(label)

            val addImage = AptitudeFieldBean(6)
            addImage.enclosureInfos = bean.enclosureInfos
            addImage.uploadLimit = bean.uploadLimit
            fieldList.add(addImage)

            // Field beans are changed in place. Components 2 and 3 become date fields that carry
            // the detail's serviceTime, and every field gets item type 1.
            bean.fields.forEach {
                when (it.component) {
                    2 -> {
                        it.isDate = true
                        it.serviceTime = mAptitudeDetailInfo!!.serviceTime
                    }

                    3 -> {
                        it.isDate = true
                        it.serviceTime = mAptitudeDetailInfo!!.serviceTime
                    }
                }
                it.itemType = 1
                fieldList.add(it)
            }


            // An item-type-7 row closes each credential's block, so every block spans three rows
            // plus its field count.
            fieldList.add(AptitudeFieldBean(7))
        }

        val rightAdapter = AptitudeRightAdapter(fieldList, false)
        rightAdapter.imageListener = object : AptitudeRightAdapter.OnImageActionListener {
            override fun onImageClick(
                imageAdapter: AptitudeImageAdapter,
                position: Int,
                imagePosition: Int,
            ) {
                // Every item in the image adapter is cast to AptitudeEnclosureBean and turned into
                // a CDN URL. The clicked index selects both the start position and the initial URL
                // passed to the viewer.
                val data = imageAdapter.data
                val imageArray = data.map {
                    GlideImageUtils.resolveCdnUrl((it as AptitudeEnclosureBean).url)
                }.toTypedArray()
                startActivity(
                    BigPicActivity.getIntent(
                        this@AptitudeManagerActivity,
                        imageArray,
                        imagePosition,
                        imageArray[imagePosition],
                        "",
                        true
                    )
                )
            }
        }

        // A new footer is inflated on each rebuild and attached to the new right adapter.
        val footerBinding = SalesInfoFooterBinding.inflate(layoutInflater)
        updateBottomCustomer(footerBinding)
        rightAdapter.addFooterView(footerBinding.root)
        vBinding.aptitudeView.bindData(
            leftAdapter,
            rightAdapter,
            selectionIndexList
        )
        // Index 0 only highlights the item. Any later index also collapses the app bar with
        // animation.
        vBinding.aptitudeView.onLeftSelectionChangedListener = { index ->
            leftAdapter.selectItem(index)
            if (index > 0) vBinding.appBar.setExpanded(false, true)
        }
    }

    /**
     * With sales info present it fills the footer and wires the WeChat mini-program button.
     * Otherwise it shows the default hint. The call button is wired in both cases.
     */
    private fun updateBottomCustomer(footerBinding: SalesInfoFooterBinding) {
        val salesInfo = mAptitudeDetailInfo?.salesInfo
        if (salesInfo != null) {
            footerBinding.salesName.text = "专属采购顾问：${salesInfo.name}"
            footerBinding.salesDesc.text = salesInfo.desc
            // A missing sales phone keeps the default number.
            customerPhone = salesInfo.phone ?: defaultPhone
            footerBinding.defaultHint.visibility = View.GONE
            footerBinding.salesDesc.visibility = View.VISIBLE
            footerBinding.wechatContact.visibility = View.VISIBLE
            footerBinding.wechatContact.setOnClickListener {
                val api =
                    WXAPIFactory.createWXAPI(BaseYBMApp.getApp().currActivity, "YOUR_WX_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINIPROGRAM_ID"
                // The sales configId is passed to the mini program as a query parameter of its
                // start page.
                req.path = "pages/index/index?userId=${salesInfo.configId}"
                // miniprogramType 2 = preview, 0 = release
                if ("com.valrifen.debug".equals(packageName, ignoreCase = true)) {
                    req.miniprogramType = 2
                } else {
                    req.miniprogramType = 0
                }
                api.sendReq(req)
            }
        } else {
            footerBinding.wechatContact.visibility = View.GONE
            footerBinding.defaultHint.visibility = View.VISIBLE
            footerBinding.salesDesc.visibility = View.GONE
        }

        // ACTION_DIAL opens the dialer prefilled with the number rather than placing the call. The
        // number is read when the positive button is tapped.
        footerBinding.callButton.setOnClickListener {
            CommonDialog2(this).setMessage("呼叫专属顾问：${customerPhone}")
                .addNegativeButton("取消", null)
                .addPositiveButton("呼叫", object : CommonDialog2.SimpleDialogListener {
                    override fun onClick(dialog: CommonDialog2?, which: Int) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${customerPhone}"))
                        startActivity(intent)
                    }
                })
                .show()
        }
    }

    /**
     * Resets textLabel7 to the enabled change action. Callers may override the text afterwards, as
     * the rejected state does.
     */
    private fun showChangeButton() {
        vBinding.textLabel7.isEnabled = true
        vBinding.textLabel7.text = "资质变更"
        vBinding.textLabel7.setOnClickListener { RoutersUtils.open("ybmpage://aptitudeEdit") }
    }

    private fun bindMerchant() {
        // Both non-null checks are needed: the detail itself and its merchant.
        if (mAptitudeDetailInfo?.merchant != null) {
            vBinding.contentLayout.visibility = View.VISIBLE
            val merchant = mAptitudeDetailInfo!!.merchant!!
            vBinding.textLabel3.text = merchant.realName
            vBinding.textLabel5.text = merchant.customerTypeName
            vBinding.textLabel1.text = merchant.registerAddress
        } else {
            vBinding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * When changedDetail is null or empty, state is never consulted and only the change button is
     * shown. Otherwise a first pass sets the state bar from state, and the when block below sets
     * textLabel7.
     */
    private fun bindState(isTypeEmpty: Boolean) {
        if (mAptitudeDetailInfo?.changedDetail.isNullOrEmpty()) {
            vBinding.constraintBar.visibility = View.GONE
            vBinding.linearRow1.visibility = View.VISIBLE
            vBinding.textLabel7.isEnabled = true
            vBinding.textLabel7.text = "资质变更"
            vBinding.textLabel7.setOnClickListener { RoutersUtils.open("ybmpage://aptitudeEdit") }
        } else {
            vBinding.textLabel10.text = mAptitudeDetailInfo?.stateName
            vBinding.textLabel8.text = mAptitudeDetailInfo?.lastChangeTime
            // Hidden first, then shown again only for states -1, 0 and 1, and only in primary
            // mode.
            vBinding.imageBack.visibility = View.GONE
            if (-1 == mAptitudeDetailInfo?.state) {
                vBinding.constraintBar.visibility = View.VISIBLE
                vBinding.linearRow1.visibility = View.GONE
                if (isTypeEmpty) vBinding.imageBack.visibility = View.VISIBLE
                vBinding.imageAction.setImageResource(R.drawable.ic_edit_gray)
                vBinding.textLabel9.visibility = View.VISIBLE
                // Builds a two-colour line: a grey prefix followed by changedDetail in red.
                vBinding.textLabel9.text = SpanUtils().append("驳回原因：")
                    .setForegroundColor(ScreenUtils.getColor(R.color.gray_999999))
                    .append(mAptitudeDetailInfo?.changedDetail ?: "")
                    .setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                    .create()
                vBinding.constraintBar.setOnClickListener { RoutersUtils.open("ybmpage://aptitudeEdit") }
            } else if (mAptitudeDetailInfo?.state == 0) {
                vBinding.constraintBar.visibility = View.VISIBLE
                vBinding.linearRow1.visibility = View.GONE
                if (isTypeEmpty) vBinding.imageBack.visibility = View.VISIBLE
                vBinding.imageAction.setImageResource(R.drawable.ic_arrow_right_gray)
                vBinding.textLabel9.visibility = View.GONE
                // In secondary mode this listener does nothing, so tapping the bar of the reopened
                // screen cannot open yet another copy.
                vBinding.constraintBar.setOnClickListener {
                    if (isTypeEmpty) {
                        RoutersUtils.open("ybmpage://aptitude?type=0")
                    }
                }
            } else if (1 == mAptitudeDetailInfo?.state) {
                vBinding.constraintBar.visibility = View.VISIBLE
                vBinding.linearRow1.visibility = View.GONE
                if (isTypeEmpty) vBinding.imageBack.visibility = View.VISIBLE
                vBinding.imageAction.setImageResource(R.drawable.ic_arrow_right_gray)
                // Sets the text without changing textLabel9's visibility, so the text shows only
                // if an earlier binding left it visible.
                vBinding.textLabel9.text = "提示：资质审核中，无法再次编辑"
                vBinding.constraintBar.setOnClickListener {
                    if (isTypeEmpty) {
                        RoutersUtils.open("ybmpage://aptitude?type=0")
                    }
                }
            } else {
                // Unrecognised states hide the bar but leave linearRow1 as the XML or an earlier
                // binding set it.
                vBinding.constraintBar.visibility = View.GONE
            }

            // States 2, -99 and any unlisted value all get the plain change button. State -1 gets
            // it with different text.
            when (mAptitudeDetailInfo?.state) {
                -1 -> {
                    showChangeButton()
                    vBinding.textLabel7.text = "变更被驳回资质"
                }

                0 -> {
                    vBinding.textLabel7.isEnabled = true
                    vBinding.textLabel7.text = "撤回并再次编辑"
                    vBinding.textLabel7.setOnClickListener {
                        CommonDialog2(this)
                            .setTitle("提示")
                            .setMessage("是否要撤回资质变更申请？")
                            .addNegativeButton(
                                "取消",
                                CommonDialog2.SimpleDialogListener { dialog, which ->
                                    dialog?.dismiss()
                                })
                            .addPositiveButton(
                                "确认",
                                CommonDialog2.SimpleDialogListener { dialog, which ->
                                    dialog?.dismiss()
                                    showProgress()
                                    // A null application number is sent as an empty string. A new
                                    // observer is attached for each confirmation.
                                    viewModel.queryApplication(
                                        mAptitudeDetailInfo?.applicationNumber
                                            ?: ""
                                    )
                                        .observe(this) { bean ->
                                            dismissProgress()
                                            // On success the bar is hidden and the button reset
                                            // before routing to the edit screen. On failure only
                                            // the progress indicator is dismissed.
                                            if (bean.isSuccess) {
                                                vBinding.constraintBar.visibility = View.GONE
                                                showChangeButton()
                                                RoutersUtils.open("ybmpage://aptitudeEdit")
                                            }
                                        }
                                })
                            .show()
                    }
                }

                1 -> {
                    // A click listener from an earlier binding may remain, but a disabled view
                    // does not deliver clicks.
                    vBinding.textLabel7.isEnabled = false
                    vBinding.textLabel7.text = "审核中"
                }

                2 -> {
                    showChangeButton()
                }

                -99 -> {
                    showChangeButton()
                }

                else -> {
                    showChangeButton()
                }
            }
        }
    }

    private fun bindClickListeners() {
        // Bound in initData before any data arrives. It only hides the header row, and a later
        // primary-mode binding with empty changedDetail shows it again.
        vBinding.imageShare.setOnClickListener { vBinding.linearRow1.visibility = View.GONE }
    }
}
