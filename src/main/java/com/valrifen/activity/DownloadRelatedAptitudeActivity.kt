/*
 * Lets the user pick qualification document types for an order and have them emailed, and offers
 * an after-sales entry whose behaviour depends on the qualification status. initData reads the
 * route extras, registers the LiveData observers, requests the tags and then wires the clicks. The
 * tags view is filled from relatedViewModel.relatedTags and is read back on submit. In the
 * after-sales path, an H5 URL is opened directly when one was passed in; otherwise, for status 1,
 * a progress indicator is shown and downloadViewModel is asked for a tip URL, which the tipUrl
 * observer opens before dismissing the progress.
 */
package com.valrifen.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.bean.RelatedAptitudeTag
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.DownloadRelatedAptitudeTagsView

import app.viewmodel.AfterSalesViewModel2
import app.viewmodel.AptitudeSubmitViewModel
import app.viewmodel.BaseViewModel

/**
 * Every path segment reaches initData as a string extra, so aptitudeStatus has to be parsed there;
 * afterSaleDetailHtmlUrl and applyInvoiceHtmlUrl are not in the path and stay empty unless the
 * caller adds them.
 */
@Router("downloadrelatedaptitude/:orgId/:orgName/:orderId/:orderNo/:shopCode/:aptitudeStatus/:afterSalesNo")
class DownloadRelatedAptitudeActivity : BaseActivity() {

    /**
     * Supplies the tag list and the email submission, and also drives the loading view through
     * getLoadingViewModel.
     */
    private val relatedViewModel: AptitudeSubmitViewModel by viewModels()

    /**
     * Used only for the status-1 after-sales tip URL.
     */
    private val downloadViewModel: AfterSalesViewModel2 by viewModels()

    private var orgId = ""
    private var orgName = ""
    private var orderId = ""
    private var orderNo = ""
    /**
     * Status 3 hides the after-sales button and switches tag clicks to the
     * contact-customer-service dialog; any other value follows the status-1 or "else" branches.
     */
    private var aptitudeStatus = 1
    private var afterSalesNo = ""
    private var afterSaleDetailHtmlUrl = ""
    private var applyInvoiceHtmlUrl = ""

    override fun initData() {
        setTitle("资质相关")
        orgId = intent.getStringExtra("orgId") ?: ""
        orgName = intent.getStringExtra("orgName") ?: ""
        orderId = intent.getStringExtra("orderId") ?: ""
        orderNo = intent.getStringExtra("orderNo") ?: ""
        afterSalesNo = intent.getStringExtra("afterSalesNo") ?: ""
        afterSaleDetailHtmlUrl = intent.getStringExtra("afterSaleDetailHtmlUrl") ?: ""
        applyInvoiceHtmlUrl = intent.getStringExtra("applyInvoiceHtmlUrl") ?: ""
        // A missing extra makes the !! throw and a non-numeric value fails toInt; both are caught
        // and fall back to 1, while "3" parses to 3.
        aptitudeStatus = try {
            intent.getStringExtra("aptitudeStatus")!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            1
        // 资质页面 资质状态 1 商家未上传资质，请申请资质售后，2 商家暂无相关资质已提交资质售后，3 商家暂无相关资质，请联系平台客服处理
        }

        // Observers are registered before the fetch so that the tags result is delivered to the
        // tags view.
        initObserver()
        relatedViewModel.fetchRelatedTags(orgId, orderNo)
        // Runs after aptitudeStatus is parsed, because both the label and the visibility of the
        // button depend on it.
        bindAfterSaleButton()


        findViewById<ConstraintLayout>(R.id.clAptitudeDownloadRecord)!!.setOnClickListener {
            RoutersUtils.open("ybmpage://downloadrecord/$orderNo")
        }

        // 点击选择标签
        findViewById<DownloadRelatedAptitudeTagsView>(R.id.flReason).onItemClick = { item ->
            if (aptitudeStatus == 3) {
                // With status 3 there is no after-sales route, so a disabled tag only gets an
                // information dialog.
                showNoQualificationDialog(item)
            } else {
                showApplyQualificationDialog(item)
            }
        }

        findViewById<TextView>(R.id.tvTips)!!.setOnClickListener {
            showEmailHelpDialog()
        }
        findViewById<ImageView>(R.id.ivEditClear)!!.setOnClickListener {
            findViewById<EditText>(R.id.etMail)!!.setText("")
        }

        findViewById<EditText>(R.id.etMail)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Re-validates the email on every edit, which keeps the clear icon and the error state
            // in step with the text.
            override fun afterTextChanged(s: Editable?) {
                refreshEmailInput(s.toString())
            }
        })

        findViewById<RoundTextView>(R.id.rtvConfirm)!!.setOnClickListener {
            submitQualificationEmail()
        }
    }

    /**
     * Called only for status 3; a null tag still shows the dialog because only an enabled tag
     * returns early.
     */
    private fun showNoQualificationDialog(relatedAptitudeTag: RelatedAptitudeTag?) {
        // 可用的标签不弹说明
        if (relatedAptitudeTag != null && relatedAptitudeTag.isEnable()) {
            return
        }
        CommonDialog2(this).apply {
            setTitle("资质说明")
            setMessage("暂无相关资质，请联系平台客服")
            addPositiveButton("好的") { _, _ ->
                this.dismiss()
            }
        }.show()
    }

    /**
     * The positive button repeats the routing of bindAfterSaleButton, so a change to one should be
     * made in the other.
     */
    private fun showApplyQualificationDialog(relatedAptitudeTag: RelatedAptitudeTag?) {
        // 可用的标签不弹说明
        if (relatedAptitudeTag != null && relatedAptitudeTag.isEnable()) {
            return
        }
        CommonDialog2(this).apply {
            setTitle("资质说明")
            // A null tag or a null msg leaves an empty gap in the sentence rather than showing
            // "null".
            setMessage("商家尚未上传${relatedAptitudeTag?.msg ?: ""}，请申请资质售后。")
            addPositiveButton("去申请") { _, _ ->
                val checkOrder = CheckOrderDetailBean()

                checkOrder.orderNo = this@DownloadRelatedAptitudeActivity.orderNo
                checkOrder.orgId = this@DownloadRelatedAptitudeActivity.orgId
                checkOrder.origName = this@DownloadRelatedAptitudeActivity.orgName
                // This dialog is only reached when the status is not 3, so the else branch here
                // covers status 2 and any other value.
                when (this@DownloadRelatedAptitudeActivity.aptitudeStatus) {
                    1 -> {
                        if (applyInvoiceHtmlUrl.isNullOrEmpty()) {
                            this@DownloadRelatedAptitudeActivity.showProgress()
                            // The progress started here is dismissed only by the tipUrl observer
                            // in initObserver.
                            downloadViewModel.loadAfterSalesTips(checkOrder, 2)
                        } else {
                            RoutersUtils.open("ybmpage://commonh5activity?url=${applyInvoiceHtmlUrl}&isShowCart=0")
                        }
                    }
                    else -> {
                        if (afterSaleDetailHtmlUrl.isNullOrEmpty()) {
                            RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo=$afterSalesNo")
                        } else {
                            RoutersUtils.open("ybmpage://commonh5activity?url=${afterSaleDetailHtmlUrl}&isShowCart=0")
                        }
                    }
                }
            }
            addNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * The checks run in order: the type first, then the email, and each failure shows a toast and
     * stops before anything is submitted.
     */
    private fun submitQualificationEmail() {
        val mail = findViewById<EditText>(R.id.etMail)!!.text.toString()
        // Only tags that are both enabled and selected count; for example, enabled selected tags
        // with codes "a" and "b" plus a disabled selected tag give "a,b", and a null data list
        // gives "".
        val type =
            findViewById<DownloadRelatedAptitudeTagsView>(R.id.flReason)!!.data?.filter { it.isEnable() && it.isSelected }
                ?.map { it.code }?.joinToString(",") ?: ""

        if (type.isEmpty()) {
            ToastUtils.showShort("请先选择下载类型")
            return
        }
        if (!PriceUtils.isEmail(mail)) {
            ToastUtils.showShort("请先输入正确的邮箱")
            return
        }

        // The merchant id is read from UserUtils at submit time rather than from the intent.
        relatedViewModel.submitAptitude(
            mapOf(
                "orderNo" to orderNo,
                "merchantId" to UserUtils.getMerchantId(),
                "email" to mail,
                "qualificationTypeArr" to type,
                "orgId" to orgId,
            )
        )
    }

    /**
     * An empty field counts as valid here, so clearing the text hides both the clear icon and the
     * error hint.
     */
    private fun refreshEmailInput(text: String) {
        findViewById<ImageView>(R.id.ivEditClear)!!.visibility =
            if (text.isNotEmpty()) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tvErrorTips)!!.visibility =
            if (!PriceUtils.isEmail(text) && text.isNotEmpty()) View.VISIBLE else View.GONE

        // The error background is applied under the same condition as the error hint, so the two
        // always change together.
        if (!PriceUtils.isEmail(text) && text.isNotEmpty()) {
            findViewById<TextView>(R.id.tvErrorTips)!!.visibility = View.VISIBLE
            findViewById<EditText>(R.id.etMail)!!.setBackgroundResource(R.drawable.shape_aptitude_download_recode_edit_error)
        } else {
            findViewById<TextView>(R.id.tvErrorTips)!!.visibility = View.GONE
            findViewById<EditText>(R.id.etMail)!!.setBackgroundResource(R.drawable.shape_aptitude_download_recode_edit)
        }
    }

    private fun showEmailHelpDialog() {
        CommonDialog2(this).apply {
            setTitle("收不到邮件？\n建议您从这几个方面检查")
            setMessage(
                "1.检查邮箱地址是否输入正确\n2.检查邮件是否在垃圾箱内\n3.将如下邮箱设置为白名单\n" +
                "4.更换邮箱再次尝试发送"
            )
            setMessageGravity(Gravity.CENTER_VERTICAL)
            addPositiveButton("我知道了") { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }


    /**
     * Sets the button up once from the parsed status; a later change to aptitudeStatus would not
     * update its label or visibility.
     */
    private fun bindAfterSaleButton() {
        if (3 == aptitudeStatus) {
            findViewById<RoundTextView>(R.id.rtvAptitudeAfterSale)!!.visibility = View.GONE
            return
        }

        // Status 1 reads as "apply for qualification after-sales"; any other status except 3 reads
        // as "view qualification after-sales".
        findViewById<RoundTextView>(R.id.rtvAptitudeAfterSale)!!.text = if (1 == aptitudeStatus) "申请资质售后" else "查看资质售后"

        findViewById<RoundTextView>(R.id.rtvAptitudeAfterSale)!!.setOnClickListener {
            val checkOrder = CheckOrderDetailBean()

            checkOrder.orderNo = orderNo
            checkOrder.orgId = orgId
            checkOrder.origName = orgName
            when (aptitudeStatus) {
                1 -> {
                    if (applyInvoiceHtmlUrl.isNullOrEmpty()) {
                        showProgress()
                        downloadViewModel.loadAfterSalesTips(checkOrder, 2)
                    } else {
                        RoutersUtils.open("ybmpage://commonh5activity?url=${applyInvoiceHtmlUrl}&isShowCart=0")
                    }
                }
                else -> {
                    // Without an H5 URL, the native after-sales detail page is opened with the
                    // afterSalesNo taken from the route.
                    if (afterSaleDetailHtmlUrl.isNullOrEmpty()) {
                        RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo=$afterSalesNo")
                    } else {
                        RoutersUtils.open("ybmpage://commonh5activity?url=${afterSaleDetailHtmlUrl}&isShowCart=0")
                    }
                }
            }
        }
    }

    /**
     * All three observers are bound to this activity's lifecycle, so results are delivered only
     * while it is active.
     */
    private fun initObserver() {
        relatedViewModel.relatedTags.observe(this) {
            if (it.isSuccess) {
                // A failed result leaves any previously shown tags in place.
                findViewById<DownloadRelatedAptitudeTagsView>(R.id.flReason).data = it.data
            }
        }
        relatedViewModel.submitResult.observe(this) {
            // The toast is shown for every value emitted on submitResult; the payload is not
            // inspected.
            ToastUtils.showLong("发送成功")
        }
        downloadViewModel.tipUrl.observe(this) {
            // The emitted string is opened as a route, and then the progress shown before
            // loadAfterSalesTips is dismissed.
            RoutersUtils.open(it)
            dismissProgress()
        }
    }

    /**
     * The base activity drives its loading view from relatedViewModel, not from downloadViewModel.
     */
    override fun getLoadingViewModel(): BaseViewModel {
        return relatedViewModel
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_download_related_aptitude
    }
}
