/*
 * Shows a bank chosen elsewhere, lets the user pick one of its card types, and collects the
 * cardholder's name and ID number before submitting them through IdentityViewModel. initData
 * decodes the bank from the launch intent, builds the card-type radio list and the agreement
 * links, then wires listeners and observers before calling loadSignApply, so results are never
 * delivered to an unregistered observer. Tapping next validates the inputs and calls
 * submitIdentity. A successful identity result locks the returned fields, and a successful
 * sign-apply result opens CommonH5Activity with the returned form HTML.
 */
package com.valrifen.activity.jdpay

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.view.isVisible

import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.activity.CommonH5Activity
import com.valrifen.bean.BankCardItemType
import com.valrifen.bean.IdentityInfo
import com.valrifen.bean.OneKeySignApply
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils

import app.viewmodel.IdentityViewModel

@Router("addbankcarddetail")
class AddBankCardDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set once the identity result has filled and locked a field; the text watchers read these
     * flags so the clear icon stays hidden on a locked field.
     */
    var validateUserName = false // 是否校验通过了
    var validateUserIDCardNum = false // 是否校验通过了
    /**
     * Index into params.cardList, counting unusable entries as well, because each radio button's
     * view id is its list index.
     */
    var mSelectedCardTypePosition = 0
    /**
     * Assigned at the start of initData; it holds an empty BankCardItemType when decoding fails,
     * so later reads never hit an uninitialized property.
     */
    lateinit var params: BankCardItemType
    val mViewModel: IdentityViewModel by viewModels()

    /**
     * Card type of the selected entry, refreshed by refreshAgreements and sent by
     * validateAndSubmit, which passes "" when it is null.
     */
    var mCardType: String? = ""
    var bindResultFrom: String? = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_add_bank_card_detail
    }

    override fun initData() {
        setTitle("添加银行卡")

        // The extra is URL-safe Base64 wrapping JSON; a missing extra or bad Base64 or JSON lands
        // in the catch, and the screen goes on with empty bank data.
        params = try {
            val arry = intent.getStringExtra("params")
            val decode = Base64.decode(arry, Base64.URL_SAFE)
            val s = String(decode)
            Gson().fromJson(s, BankCardItemType::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            BankCardItemType()
        }

        try {
            bindResultFrom = intent.getStringExtra("bindResultFrom")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // loadImage
        val backgroundUrl = params.bankLogo
        GlideImageUtils.loadImage(this, backgroundUrl, findViewById<ImageView>(R.id.ivBankIcon))
        findViewById<TextView>(R.id.tvBankName).text = params.bankShortName
        // 卡种
        var hasChecked = false
        // Only entries with state 1 become selectable radio buttons; every other entry is shown as
        // a non-selectable tips row inside the same group.
        params.cardList?.forEachIndexed { index, cardInfo ->
            if (cardInfo.state == 1) {
                val radioButton = LayoutInflater.from(this)
                    .inflate(R.layout.layout_bank_card_type_usable, findViewById<RadioGroup>(R.id.rgBank), true)
                    .findViewById<RadioButton>(R.id.rbBank)
                // Using the list index as the view id lets the checked-change listener store
                // checkedId straight into mSelectedCardTypePosition; for example, if entry 0 is
                // unusable and entry 1 is usable, entry 1 gets id 1 and is checked by default.
                radioButton.id = index
                radioButton.text = cardInfo.cardTypeName
                // the first usable card type is selected by default
                if (!hasChecked) {
                    mSelectedCardTypePosition = index
                    radioButton.isChecked = true
                    hasChecked = true
                }
            } else {
                val tipsView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_bank_card_type_unusable, findViewById<RadioGroup>(R.id.rgBank), false)
                tipsView.findViewById<RoundTextView>(R.id.tvBankStatusTips).text = cardInfo.tips
                findViewById<RadioGroup>(R.id.rgBank).addView(tipsView)
            }
        }

        findViewById<RadioGroup>(R.id.rgBank).setOnCheckedChangeListener { _, checkedId ->
            mSelectedCardTypePosition = checkedId
            refreshAgreements()
        }
        // Called once directly because the default check set above runs before the listener is
        // attached.
        refreshAgreements()
        bindListeners()
        setObserver()
        // The progress indicator is dismissed by the signApplyResult observer registered just
        // above.
        showProgress()
        mViewModel.loadSignApply()

    }

    private fun refreshAgreements() {
        params.cardList?.getOrNull(mSelectedCardTypePosition)?.agreementList
        val cardList = params.cardList ?: return
        // With an empty list the text is cleared, and the next check then returns because position
        // 0 is not below size 0.
        if (cardList.isEmpty()) {
            findViewById<TextView>(R.id.tvPrivacy).text = ""
        }
        if (mSelectedCardTypePosition >= cardList.size) {
            return
        }
        val cardInfo = cardList[mSelectedCardTypePosition]
        mCardType = cardInfo.cardType
        val agreementList = cardInfo.agreementList
        // Each agreement is appended as its own span pair of green colour plus a click handler
        // covering that agreement's text only.
        val spannableStr = SpannableStringBuilder("请仔细阅读,")
        agreementList?.forEach { item ->
            SpannableStringBuilder(" ${item.agreementDesc}").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#00B377")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // A title parameter is joined with "&" when the URL already has a
                            // query and with "?" otherwise; for example, "a?b=1" with title
                            // "Terms" becomes "a?b=1&ybm_title=Terms", while a blank URL yields an
                            // empty url parameter.
                            val agreementUrl = if (TextUtils.isEmpty(item.agreementUrl)) "" else if (item.agreementUrl!!.contains("?")) "${item.agreementUrl}&ybm_title=${item.agreementDesc}" else "${item.agreementUrl}?ybm_title=${item.agreementDesc}"
                            RoutersUtils.open("ybmpage://commonh5activity?url=$agreementUrl&isShowCart=0")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Keeps the span's colour and the widget's link handling but drops the
                            // default underline.
                            ds.isUnderlineText = false
                        }
                    }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStr.append(this)
            }
        }
        findViewById<TextView>(R.id.tvPrivacy).text = spannableStr
        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpan, so the
        // links would not open.
        findViewById<TextView>(R.id.tvPrivacy).movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Error tips are cleared first so only the first failing check's message remains shown.
     */
    private fun validateAndSubmit() {
        // 持卡人姓名
        findViewById<TextView>(R.id.tvUserNameTitleTips).text = ""
        // 持卡人身份证号
        findViewById<TextView>(R.id.tvUserIdCardTitleTips).text = ""

        val userName = findViewById<EditText>(R.id.etUserName).text.toString()
        val userIdCard = findViewById<EditText>(R.id.etUserIdCard).text.toString()
        if (TextUtils.isEmpty(userName)) {
            findViewById<TextView>(R.id.tvUserNameTitleTips).text = "请输入持卡人姓名"
            ToastUtils.showShort("请输入持卡人姓名")
            return
        }
        if (TextUtils.isEmpty(userIdCard)) {
            findViewById<TextView>(R.id.tvUserIdCardTitleTips).text = "请输入身份证号"
            ToastUtils.showShort("请输入身份证号")
            return
        }
        // The length check is skipped once the ID field has been locked by a successful identity
        // result, since that value came from the server.
        if (userIdCard.length != 15 && userIdCard.length != 18 && findViewById<EditText>(R.id.etUserIdCard).isFocusable) {
            findViewById<TextView>(R.id.tvUserIdCardTitleTips).text = "请输入15或18位身份证号"
            ToastUtils.showShort("请输入15或18位身份证号")
            return
        }
        showProgress()
        // The progress shown here is dismissed by the identityResult observer, whether or not the
        // result succeeds.
        mViewModel.submitIdentity(mCardType ?: "", params.bankCode ?: "", params.bankShortName ?: "", userIdCard, userName)
    }

    private fun setObserver() {
        mViewModel.identityResult.observe(this) { bean ->
            dismissProgress()
            // On failure only the progress is dismissed; the fields stay editable and unchanged.
            if (bean.isSuccess) {
                if (!TextUtils.isEmpty(bean.data?.name)) {
                    findViewById<EditText>(R.id.etUserName).apply {
                        this.isFocusable = false
                        // setText fires the text watcher before the flag on the next line is set,
                        // which may show the clear icon; hiding the icon after that undoes it, so
                        // this order must be kept.
                        setText((bean.data as IdentityInfo).name)
                        validateUserName = true
                        this@AddBankCardDetailActivity.findViewById<ImageView>(R.id.ivUserNameClear).isVisible = false
                        setBackgroundResource(R.drawable.block_f5f7fa_4ep4)
                    }
                }

                if (!TextUtils.isEmpty(bean.data?.certId)) {
                    findViewById<EditText>(R.id.etUserIdCard).apply {
                        this.isFocusable = false
                        setText((bean.data as IdentityInfo).certId)
                        validateUserIDCardNum = true
                        this@AddBankCardDetailActivity.findViewById<ImageView>(R.id.ivUserIdCardClear).isVisible = false
                        setBackgroundResource(R.drawable.block_f5f7fa_4ep4)
                    }
                }
            }
        }
        mViewModel.signApplyResult.observe(this) { bean ->
            dismissProgress()
            if (bean.isSuccess) {
                // The H5 screen receives the returned form HTML plus the route URL, and
                // bindResultFrom is forwarded only when the launch intent supplied it.
                startActivity(Intent(this, CommonH5Activity::class.java).apply {
                    putExtra("htmlStr", (bean.data as OneKeySignApply).formData)
                    putExtra("url", "ybmpage://space")
                    bindResultFrom?.let {
                        putExtra("bindResultFrom", it)
                    }
                })
            }
        }
    }

    private fun bindListeners() {
        findViewById<RoundTextView>(R.id.rtvNext).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivUserNameClear).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivUserIdCardClear).setOnClickListener(this)
        findViewById<EditText>(R.id.etUserName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // After validation the icon visibility is no longer driven by the text, so a
                // locked field cannot reveal the clear button.
                if (!validateUserName) findViewById<ImageView>(R.id.ivUserNameClear).isVisible = !(s.isNullOrEmpty())
            }
        })
        findViewById<EditText>(R.id.etUserIdCard).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!validateUserIDCardNum) findViewById<ImageView>(R.id.ivUserIdCardClear).isVisible =
                    !(s.isNullOrEmpty())
            }
        })
    }

    /**
     * The clear icons only empty their field; the text watcher then hides the icon because the
     * text is empty.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rtvNext -> {
                validateAndSubmit()
            }

            R.id.ivUserNameClear -> {
                findViewById<EditText>(R.id.etUserName).setText("")
            }

            R.id.ivUserIdCardClear -> {
                findViewById<EditText>(R.id.etUserIdCard).setText("")
            }
        }
    }
}
