/*
 * Collects cardholder name, ID number and reserved mobile number for one bank card, then asks
 * BindCardViewModel to bind it. The card arrives as URL-safe Base64 JSON in an intent extra.
 * initData decodes and shows the card, registers the observers, and loads the user's stored
 * identity. When the identity arrives, any non-empty name or ID value is filled in and locked.
 * Submitting checks the three fields in order and sends a map built from the card fields saved in
 * fillBankInfo. A successful bind that returns a contract number passes the result on to the
 * reserved-phone check page.
 */
package com.valrifen.activity.jdpay

import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View

import androidx.activity.viewModels

import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.bean.BankCardInfo
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BindCardInfo
import com.valrifen.bean.IdentityInfo
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils

import kotlinx.android.synthetic.main.activity_add_bank_card_detail_with_num.*

import app.viewmodel.BindCardViewModel

@Router("addbankcarddetailwithnum")
class AddBankCardDetailWithNumActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: BindCardViewModel by viewModels()

    /**
     * Card fields copied from the decoded extra in fillBankInfo and later sent as bind request
     * parameters; they stay empty if decoding fails.
     */
    var mCardType = ""
    var mBankCode: String? = ""
    var mBankName = ""
    var bankCarNo = ""

    /**
     * Set to true once the identity result fills and locks the field; from then on the text
     * watcher no longer shows the clear button for that field.
     */
    var validateUserName = false
    var validateUserIDCardNum = false

    override fun initData() {
        title = "添加银行卡"
        // If the extra is missing or is not valid Base64 JSON, the exception is only logged and
        // the card fields stay empty, but the identity load below still runs.
        try {
            val base64String = intent.getStringExtra("bankCardInfo")
            val jsonStr = String(Base64.decode(base64String, Base64.URL_SAFE))
            val bankInfo = Gson().fromJson(jsonStr, BankCardInfo::class.java)
            fillBankInfo(bankInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setObserver()
        // This progress indicator is dismissed in onIdentityLoaded, whether or not the identity
        // request succeeded.
        showProgress()
        viewModel.loadBankCard()

        rtvNext.setOnClickListener(this)
        ivUserNameClear.setOnClickListener(this)
        ivUserIdCardClear.setOnClickListener(this)
        ivUserMobileClear.setOnClickListener(this)
        etUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A locked field keeps its clear button hidden even when its text changes.
                if (!validateUserName) {
                    ivUserNameClear.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        })

        etUserIdCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!validateUserIDCardNum) {
                    ivUserIdCardClear.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
                }

            }
        })

        etUserMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The mobile field has no lock flag, so its clear button simply follows whether
                // the field is empty.
                ivUserMobileClear.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rtvNext -> {
                submitBankCard()
            }
            R.id.ivUserNameClear -> {
                etUserName.setText("")
            }
            R.id.ivUserIdCardClear -> {
                etUserIdCard.setText("")
            }
            R.id.ivUserMobileClear -> {
                etUserMobile.setText("")
            }
        }
    }

    /**
     * The checks run in a fixed order and only the first failing rule is reported, both in that
     * field's tip text and as a toast; all tips are cleared first so an earlier error does not
     * linger.
     */
    private fun submitBankCard() {
        tvUserNameTitleTips.text = ""
        tvUserIdCardTitleTips.text = ""
        tvUserMobileTitleTips.text = ""

        val userName = etUserName.text.toString()
        val userIdCard = etUserIdCard.text.toString()
        val userMobile = etUserMobile.text.toString()

        when {
            TextUtils.isEmpty(userName) -> {
                tvUserNameTitleTips.text = "请输入持卡人姓名"
                ToastUtils.showShort("请输入持卡人姓名")
            }
            TextUtils.isEmpty(userIdCard) -> {
                tvUserIdCardTitleTips.text = "请输入身份证号"
                ToastUtils.showShort("请输入身份证号")
            }
            // Only the length is checked; for example 17 characters fail, while 18 characters that
            // include '*' pass.
            userIdCard.length != 15 && userIdCard.length != 18 -> {
                tvUserIdCardTitleTips.text = "请输入15或18位身份证号"
                ToastUtils.showShort("请输入15或18位身份证号")
            }
            TextUtils.isEmpty(userMobile) -> {
                tvUserMobileTitleTips.text = "请输入预留手机号"
                ToastUtils.showShort("请输入预留手机号")
            }
            // Only a minimum length is enforced; 10 digits fail while 12 digits pass.
            userMobile.length < 11 -> {
                tvUserMobileTitleTips.text = "手机号输入错误，请检查"
                ToastUtils.showShort("手机号输入错误，请检查")
            }
            else -> {
                //可以去调接口
                showProgress()

                //传身份证号和名称需要判断一下处理
                val param = mutableMapOf("cardNo" to bankCarNo,
                    "cardType" to mCardType,
                    "bankCode" to (mBankCode ?: ""),
                    "mobile" to userMobile,
                    "bankName" to mBankName)

                // A '*' marks an ID shown in masked form, so the identity keys are left out and
                // only card and mobile data are sent.
                if (!userIdCard.contains("*")) {
                    //身份证号不含*（未脱敏）时才传身份信息
                    param["idNo"] = userIdCard
                    param["idName"] = userName
                }
                viewModel.bindCard(param, bankCarNo)
            }
        }
    }

    private fun fillBankInfo(bankInfo: BankCardInfo) {
        mCardType = bankInfo.cardType ?: ""
        mBankCode = bankInfo.bankCode ?: ""
        mBankName = bankInfo.bankName ?: ""
        bankCarNo = bankInfo.bankCardNo ?: ""
        val bankLogo = bankInfo.bankLogo
        GlideImageUtils.loadImage(this, bankLogo, ivLogo)
        // Shows the last four characters of the card number; for example, a 16-character number
        // gives substring(12), its final four digits.
        tvBankName.text = "${bankInfo.bankName}${bankInfo.cardType} (${bankInfo.bankCardNo?.substring(
            (bankInfo.bankCardNo?.length ?: 4) - 4)})"
        // The prefix keeps the default color while the agreement description is drawn in green;
        // tapping anywhere on the text opens the agreement.
        val spannableStringBuilder = SpannableStringBuilder("请仔细阅读,")
        val spannableStringBuilder1 = SpannableStringBuilder(bankInfo.agreementDesc)
        spannableStringBuilder1.setSpan(ForegroundColorSpan(Color.parseColor("#00B377")), 0, spannableStringBuilder1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(spannableStringBuilder1)
        tvPrivacy.text = spannableStringBuilder

        tvPrivacy.setOnClickListener {
            openAgreement(bankInfo)
        }
    }

    private fun openAgreement(bankInfo: BankCardInfo) {
        // The description is added as the ybm_title query parameter, joined with '&' when the URL
        // already has a query and with '?' otherwise; an empty URL opens the H5 page with an empty
        // url parameter.
        val url = if (TextUtils.isEmpty(bankInfo.agreementUrl)) {
            ""
        } else {
            if (bankInfo.agreementUrl!!.contains("?")) {
                "${bankInfo.agreementUrl}&ybm_title=${bankInfo.agreementDesc}"
            } else {
                "${bankInfo.agreementUrl}?ybm_title=${bankInfo.agreementDesc}"
            }
        }
        RoutersUtils.open("ybmpage://commonh5activity?url=" + url + "&isShowCart=0")
    }

    /**
     * Dismisses the progress shown in initData. On success, each non-empty value is written into
     * its field, which is then made unfocusable, given the locked background and has its clear
     * button hidden.
     */
    private fun onIdentityLoaded(activity: AddBankCardDetailWithNumActivity, bean: BaseBean<IdentityInfo>) {
        activity.dismissProgress()

        if (bean.isSuccess) {
            //填充数据，并且把值都设置成“不可编辑”，删除按钮不显示
            if (!TextUtils.isEmpty(bean.data?.name)) {
                etUserName.isFocusable = false
                etUserName.setText(bean.data.name)
                activity.validateUserName = true
                // setText above fires the text watcher while the flag is still false, which shows
                // the clear button, so it is hidden again here.
                ivUserNameClear.visibility = View.GONE
                // 不可编辑状态的背景
                etUserName.setBackgroundResource(R.drawable.shape_add_bank_card_bg)
            }

            if (!TextUtils.isEmpty(bean.data?.certId)) {
                etUserIdCard.isFocusable = false
                etUserIdCard.setText(bean.data.certId)
                activity.validateUserIDCardNum = true
                ivUserIdCardClear.visibility = View.GONE
                etUserIdCard.setBackgroundResource(R.drawable.shape_add_bank_card_bg)
            }
        }
    }

    /**
     * Only a success that carries a non-empty contract number moves on; any other result just
     * dismisses the progress indicator, with no message here.
     */
    private fun onBindCardLoaded(activity: AddBankCardDetailWithNumActivity, bean: BaseBean<BindCardInfo>) {
        activity.dismissProgress()

        if (bean.isSuccess && !TextUtils.isEmpty(bean.data?.contractNo)) {
            //绑卡成功
            bean.data?.let {
                // The bank name saved from the card info replaces the one in the response before
                // the data is serialized for the next page.
                bean.data?.bankName = activity.mBankName
                // NO_WRAP keeps the encoded JSON on a single line so it can be placed in the
                // route's params query value.
                val base64String = Base64.encodeToString(Gson().toJson(bean.data).toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
                RoutersUtils.open("ybmpage://checkreservephonenum?params=${base64String}")
            }
        }
    }

    private fun setObserver() {
        viewModel.identityResult.observe(this, {
            onIdentityLoaded(this, it)
        })
        viewModel.bindCardResult.observe(this, {
            onBindCardLoaded(this, it)
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_add_bank_card_detail_with_num
    }
}
