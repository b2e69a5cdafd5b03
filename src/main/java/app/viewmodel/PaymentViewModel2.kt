/*
 * Holds the state of a payment screen. It fetches a pay configuration, turns it into a flat list
 * of typed entries for a list view, and tracks which pay way or bank card is selected.
 * startPayment and loadPayWayList store the config in payConfig, then call buildPayTypeList. That
 * method reads the config, the expand flags and the fetched recommended card, and records the
 * selected pay id and code as it goes. Selection changes, expand actions and pay requests later
 * read the posted list back through _payTypeConfig, so a config must have been posted first. Most
 * results reach the UI as LiveData posted from coroutines in viewModelScope.
 */
package app.viewmodel

import android.app.Application
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valrifen.bean.BankCardItemType
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeviceStatusOnPayBean
import com.valrifen.bean.JDPWBean
import com.valrifen.bean.PayConfig
import com.valrifen.bean.PayConfigBean
import com.valrifen.bean.PayDialogBean
import com.valrifen.bean.PayNongCheckData
import com.valrifen.bean.PayTypeAddBankCard
import com.valrifen.bean.PayTypeBankCard
import com.valrifen.bean.PayTypeBankGroup
import com.valrifen.bean.PayTypeCommon
import com.valrifen.bean.PayTypeConfigV2Bean
import com.valrifen.bean.PayTypeEntry
import com.valrifen.bean.PayTypeExpandMore
import com.valrifen.bean.PayTypeItem
import com.valrifen.bean.PayTypeSelectedState
import com.valrifen.bean.PayWayBean
import com.valrifen.bean.ShowPopBean
import com.valrifen.bean.SignBankBean
import com.valrifen.bean.YBMPayEntity
import com.valrifen.bean.YBMPayParam
import com.valrifen.bean.payment.PaymentPayTypeBean
import com.valrifen.view.PaymentBottomPayItemShowView
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch
import app.api.DeviceStatusRepository
import app.api.OrderPaymentApi
import app.api.PayApi
import app.api.PayRepository

class PaymentViewModel2(app: Application) : BaseViewModel(app) {

    /**
     * Server pay configuration that every rebuild of the entry list reads. startPayment and
     * loadPayWayList replace it before rebuilding, and selectBankCard edits its card flags in
     * place.
     */
    var payConfig: PayConfigBean? = null
    /**
     * Cached tips and available amount for the type 6 row. They are fetched only while the tips
     * are null or empty, so one successful fetch is reused by all later loads.
     */
    var pingAnTips: String? = null
    var pingAnAvailableAmount: String? = null
    /**
     * Stored by buildPayTypeList, so once an expand call passes true, later rebuilds with default
     * arguments keep the full card list shown.
     */
    private var isExpandedBankCard: Boolean = false
    /**
     * Recommended card entry built from the sign-bank response. It is fetched only while this is
     * null, so the same object is reused and its selection flags are rewritten on each rebuild.
     */
    var selectedBankCard: PayTypeBankCard? = null
        private set
    /**
     * Raw recommended bank, kept so resolveBankCardRoute can serialize it into the detail route.
     * The dialog text is returned alongside that route.
     */
    private var recommendBankCard: BankCardItemType? = null
    private var dialogTips: String? = null
    /**
     * Set by buildPayTypeList from the selected, usable entries and by selectBankCard. It is
     * cleared before each config load so the new config's flags decide it.
     */
    var selectedPayId: String = ""
        private set
    var selectedPayCode: String = ""
    private var isExpandedPayType: Boolean = false
    private var mktTip: String? = null
    /**
     * One-shot value: requestPay copies it into the pay entity only when it is non-empty, then
     * clears it, so a token goes into at most one request.
     */
    private var token: String = ""
    /**
     * Copied into every entity built by requestPay until setTranNo replaces it.
     */
    private var tranNo: String? = null
    @JvmField
    var needRefresh: Boolean = false

    private val _payTypeConfig = MutableLiveData<PayTypeConfigV2Bean>()
    val payTypeConfig: LiveData<PayTypeConfigV2Bean> get() = _payTypeConfig

    private val _selectedState = MutableLiveData<PayTypeSelectedState>()
    val selectedState: LiveData<PayTypeSelectedState> get() = _selectedState

    private val _jdpwResult = MutableLiveData<BaseBean<JDPWBean>>()
    val jdpwResult: LiveData<BaseBean<JDPWBean>> get() = _jdpwResult

    private val _jdpwCheck = MutableLiveData<BaseBean<JDPWBean>>()
    val jdpwCheck: LiveData<BaseBean<JDPWBean>> get() = _jdpwCheck

    private val _showPopData = MutableLiveData<BaseBean<ShowPopBean>>()
    val showPopData: androidx.lifecycle.MutableLiveData<BaseBean<ShowPopBean>>
        get() = _showPopData

    private val _payEntity = MutableLiveData<YBMPayEntity>()
    val payEntity: LiveData<YBMPayEntity> get() = _payEntity

    private val _payParam = MutableLiveData<YBMPayParam>()
    val payParam: LiveData<YBMPayParam> get() = _payParam

    private val _payDialog = MutableLiveData<BaseBean<PayDialogBean>>()
    val payDialog: LiveData<BaseBean<PayDialogBean>> get() = _payDialog

    private val _selectedEntry = MutableLiveData<PayTypeEntry>()
    val selectedEntry: androidx.lifecycle.MutableLiveData<PayTypeEntry>
        get() = _selectedEntry
    private val _payWayList = MutableLiveData<List<PayWayBean>>()
    val payWayList: androidx.lifecycle.MutableLiveData<List<PayWayBean>>
        get() = _payWayList

    private val _payItemShow = MutableLiveData<PaymentBottomPayItemShowView.PayItemShowBean>()
    val payItemShow: LiveData<PaymentBottomPayItemShowView.PayItemShowBean> get() = _payItemShow

    private val _refresh = androidx.lifecycle.MutableLiveData<Any>()
    val refresh: androidx.lifecycle.LiveData<Any> get() = _refresh


    /**
     * Null when no list has been posted yet or when no PayTypeCommon entry is marked selected.
     */
    private fun findSelectedEntry(): PayTypeEntry? =
        _payTypeConfig.value?.payTypeList?.firstOrNull { it is PayTypeCommon && it.isSelected }

    /**
     * Rebuilds the whole entry list from payConfig. The default arguments take the current expand
     * flags, and the flags passed in are stored, so expand state outlives this call. It suspends
     * only for the sign-bank fetch, which happens when no card is bound and no recommended card
     * exists yet.
     */
    private suspend fun buildPayTypeList(
        isExpandedBankCard: Boolean = this.isExpandedBankCard,
        isExpandedPayType: Boolean = this.isExpandedPayType,
        selectedPayId: String = this.selectedPayId
    ): MutableList<PayTypeEntry> {
        this.isExpandedBankCard = isExpandedBankCard
        this.isExpandedPayType = isExpandedPayType
        // Only the card config in the main list is checked here; a card config in the extended
        // list does not count.
        val cardListBefore =
            payConfig?.paymentlist?.firstOrNull { it.paycode == "jdCardPay" }?.cardList
        // Without a bound card, a recommended bank is offered instead
        if (cardListBefore.isNullOrEmpty()) {
            // Fetched at most once while no recommended card exists. A failed or empty response
            // leaves it null, so the next rebuild tries again.
            if (selectedBankCard == null) {
                val bankResponse = PayApi().fetchSignBankList()
                if (bankResponse.isSuccess()) {
                    val signBean = bankResponse.data as SignBankBean
                    // Only the first bank in the response becomes the recommended card.
                    val recommended = signBean.bankList?.firstOrNull()
                    if (recommended != null) {
                        recommendBankCard = recommended
                        dialogTips = signBean.dialogTips
                        // The card is not bound, so it gets an empty card id and 0 for the mobile
                        // flag. It is made usable and unselected with item type 8; its selection
                        // is set later in the card branch.
                        selectedBankCard = PayTypeBankCard(
                            "",
                            "jdCardPay",
                            0,
                            recommended.bankShortName
                        ).apply {
                            logoUrl = recommended.bankLogo
                            payName = recommended.bankShortName
                            setItemType(8)
                            canUse = true
                            isSelected = false
                            payTypeCode = recommended.bankCode
                        }
                    }
                }
            }
        }


        val entries = mutableListOf<PayTypeEntry>()

        // Turns one pay config into list entries; shared by the main and the extended pay types
        fun addPayConfig(payConfig: PayConfig) {
            // A config whose state is not 1 adds nothing. A paycode with no branch below also adds
            // nothing, since the when has no else.
            if (payConfig.state != 1) return
            when (payConfig.paycode) {
                "alipay", "weixin", "pcredit", "unionpay" -> {
                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            5
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            tips = payConfig.tips
                        })
                }

                "jdCardPay" -> {
                    // The card config adds, in order: a group header (type 1, never selected,
                    // button shown only when cards are bound), a type 10 row, at most one bound
                    // card (type 2), the add-card row (type 4), the recommended card when nothing
                    // is bound, and a type 9 row.
                    val cardList = payConfig.cardList
                    val showBankHeader = cardList?.isNotEmpty() == true
                    val payTypeBankHeader = fillPayTypeCommon(
                        PayTypeBankGroup(!cardList.isNullOrEmpty()),
                        payConfig,
                        1
                    ).apply {
                        isSelected = false
                        isShowBtn = showBankHeader
                        note = payConfig.note
                    }
                    entries.add(payTypeBankHeader)
                    val logo = payConfig.logo
                    entries.add(PayTypeCommon().apply {
                        setItemType(10)
                    })
                    // Each rebuild that reaches a card config overwrites any value set through
                    // setMktTip.
                    mktTip = payConfig.mktTip
                    payConfig.cardList?.let { cardList ->
                        val showCount =
                            if (isExpandedBankCard) cardList.size else payConfig.cardShowCount
                        val visibleCards = cardList.take(showCount)
                        visibleCards.find { it.isSelected == 1 }?.let { selectedCard ->
                            entries.add(
                                PayTypeBankCard(
                                    selectedCard.cardId,
                                    "jdCardPay",
                                    selectedCard.isValidBankMobile,
                                    selectedCard.bankShowName
                                ).apply {
                                    logoUrl = selectedCard.bankLogo
                                    payName = selectedCard.bankShowName
                                    setItemType(2)
                                    canUse = selectedCard.isCanUse()
                                    cardCount = payConfig.cardList?.size ?: 0
                                    // The card shows as selected only when the card and the config
                                    // are both flagged 1 and the config's virtual id is neither
                                    // virtual value. isShowUnselected applies the same test
                                    // without the card's own flag.
                                    isSelected =
                                        selectedCard.isSelected == 1 && payConfig.isSelected == 1
                                                && payConfig.virtualCardId != "virtualAdd" &&
                                                payConfig.virtualCardId != "virtualRecommend"
                                    isShowUnselected =
                                        payConfig.isSelected == 1 && payConfig.virtualCardId != "virtualAdd" &&
                                                payConfig.virtualCardId != "virtualRecommend"
                                    mktTip = payConfig.mktTip
                                    mktTipColor = payConfig.mktTipColor
                                })
                        }
                    }
                    entries.add(PayTypeAddBankCard().apply {
                        setItemType(4)
                        mktTip = payConfig.mktTip
                        payCode = payConfig.paycode
                        // The add row is selected when the config's virtual id is the add-card id
                        // and the config is selected. Its payId carries that id, so
                        // resolveBankCardRoute can route on it.
                        isSelected = payConfig.virtualCardId == "virtualAdd" && payConfig.isSelected == 1
                        payId = "virtualAdd"
                        logoUrl = logo
                    })
                    // The recommended card object is reused here. Its payId becomes the recommend
                    // id, and its selection follows the config's virtual id in the same way as the
                    // add row.
                    if (payConfig.cardList.isNullOrEmpty()) {
                        selectedBankCard?.let { selectedBankCard ->
                            selectedBankCard.mktTip = payConfig.mktTip
                            selectedBankCard.payCode = payConfig.paycode
                            selectedBankCard.isSelected = payConfig.virtualCardId == "virtualRecommend" && payConfig.isSelected == 1
                            selectedBankCard.payId = "virtualRecommend"
                            entries.add(selectedBankCard)
                        }
                    }
                    entries.add(PayTypeCommon().apply {
                        setItemType(9)
                    })
                }

                "abchinaLoan" -> {
                    // The loan and credit pay ways below differ only in item type and in the extra
                    // text they carry; several show the config's credit balance as xydPrice.
                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            12
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            tips = payConfig.tips
                        })
                }

                "xydLoan" -> {
                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            13
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            tips = payConfig.tips
                            message = payConfig.message
                            xydPrice = payConfig.pingAnCredBalance
                        })
                }

                "pingancredit" -> {

                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            6
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            pingAnTips = this@PaymentViewModel2.pingAnTips
                            message = payConfig.message
                            // A null or empty amount gives no price; otherwise the currency sign
                            // is prefixed, so "1000" becomes "￥1000".
                            pinganPrice = this@PaymentViewModel2.pingAnAvailableAmount.takeUnless { it.isNullOrEmpty() }?.let { "￥$it" }
                            tips = payConfig.tips
                        })
                }

                "cloudunionpay" -> {

                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            16
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            tips = payConfig.tips
                        })
                }

                "duxiaoman" -> {

                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            17
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            tips = payConfig.tips
                            message = payConfig.message
                            xydPrice = payConfig.pingAnCredBalance
                        })
                }

                "tencentWeiqiPay" -> {

                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            15
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            tips = payConfig.tips
                            message = payConfig.message
                            xydPrice = payConfig.pingAnCredBalance
                        })
                }

                "kingDee" -> {
                    entries.add(
                        fillPayTypeCommon(
                            PayTypeItem(payConfig.paycode),
                            payConfig,
                            14
                        ).apply {
                            isSelected = payConfig.isSelected == 1
                            tips = payConfig.tips
                            message = payConfig.message
                            xydPrice = payConfig.pingAnCredBalance
                        })
                }
            }
        }

        // The main list is added first. The extended list is added only when expanded; when
        // collapsed and that list is non-empty, a single expand-more row (type 7) replaces it.
        payConfig?.paymentlist?.forEach { addPayConfig(it) }
        if (isExpandedPayType) {
            payConfig?.extendPaymentList?.forEach { addPayConfig(it) }
        } else {
            // let on the nullable list gives true only when it is non-null and non-empty.
            val haveMore = payConfig?.extendPaymentList.let {
                it.isNullOrEmpty().not()
            }
            if (haveMore) {
                entries.add(PayTypeExpandMore().apply {
                    setItemType(7)
                })
            }
        }
        // Only the listed row types are scanned, so types 1, 7, 9 and 10 are skipped. Unusable
        // entries are never recorded even when flagged. If several entries are selected, the last
        // one in list order leaves its id, code and bottom item in place.
        entries.forEach {
            if (it.getItemType() !in setOf(
                    2, 5, 12,
                    6, 8, 4,
                    13, 14, 17,
                    15, 16
                )
            ) return@forEach
            if (it !is PayTypeCommon) return@forEach
            if (it.canUse) {
                val selected = it.isSelected
                it.isSelected = selected
                if (selected) {
                    this.selectedPayId = it.payId ?: ""
                    this.selectedPayCode = it.payCode ?: ""
                    updateBottomItem(it)
                }
            }
        }
        return entries
    }

    /**
     * Builds the bottom pay bar summary from the selected entry. Logo, tip and name come from the
     * entry, and the item type decides the extra text; other types keep null tips. It uses
     * postValue because it runs inside coroutines.
     */
    private fun updateBottomItem(it: PayTypeCommon) {
        val payItemShow =
            PaymentBottomPayItemShowView.PayItemShowBean(
                it.logoUrl,
                it.mktTip,
                it.payName,
                null
            )
        when (it.getItemType()) {
            4 -> {
                // The add-card row also replaces the title. The recommended card (type 8) gets the
                // same tips text but keeps its own name.
                val spannableString = SpannableStringBuilder("免输卡号，支持50+银行")
                payItemShow.payTypeTitleTips = spannableString
                payItemShow.payTypeTitle = "添加银行卡支付"
            }

            8 -> {
                val spannableString = SpannableStringBuilder("免输卡号，支持50+银行")
                payItemShow.payTypeTitleTips = spannableString
            }

            6 -> {
                var spannableString: SpannableStringBuilder? = null
                val pinganPrice = it.pinganPrice
                // For type 6, the tips become a label followed by the price, colored over the
                // price's full length; "￥1000" is spanned from 0 to 5. With no price the tips stay
                // null.
                if (pinganPrice.isNullOrEmpty().not()) {
                    spannableString = SpannableStringBuilder("可用额度 ")
                    val colorString = SpannableStringBuilder(pinganPrice)
                    val colorSpan =
                        ForegroundColorSpan(Color.parseColor("#FF4D4D"))
                    colorString.setSpan(
                        colorSpan,
                        0,
                        pinganPrice!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    spannableString.append(colorString)
                }
                payItemShow.payTypeTitleTips = spannableString
            }
        }
        _payItemShow.postValue(payItemShow)
    }


    /**
     * Copies the fields shared by every config-backed row and sets the item type; selection and
     * the per-type extras are left to the caller.
     */
    private fun fillPayTypeCommon(
        payTypeCommon: PayTypeCommon,
        payConfig: PayConfig,
        itemType: Int
    ): PayTypeCommon {
        return payTypeCommon.apply {
            payName = payConfig.payname
            logoUrl = payConfig.logo
            // tag and mktIcon both take the config's mktIcon.
            tag = payConfig.mktIcon
            mktTip = payConfig.mktTip
            mktTipColor = payConfig.mktTipColor
            mktIcon = payConfig.mktIcon
            setItemType(itemType)
            canUse = payConfig.isCanUse()
            // payid is kept as a string; selectBankCard compares it with selectedPayId as text.
            payId = payConfig.payid.toString()
            pingAnCredBalance = payConfig.pingAnCredBalance
            payCode = payConfig.paycode
        }
    }

    /**
     * Assembles the pay request from the current selection and the order data passed in, then
     * posts it on payEntity; no request is sent from here.
     */
    fun requestPay(
        orderId: String,
        payRoute: String,
        payChannel: String?,
        orderNo: String?,
        reqScene: String,
        amount: String?,
        rechargeType: String?,
        useVirtualGold: Boolean?
    ) {
        val selectedEntry = findSelectedEntry()
        // With no selection the pay code and pay id are empty. The card id is filled only when the
        // selected entry is a bank card.
        val payCode = (selectedEntry as? PayTypeCommon)?.payCode ?: ""
        val cardId = (selectedEntry as? PayTypeBankCard)?.cardId ?: ""
        val entity = YBMPayEntity().apply {
            // The two applet codes are folded into their base codes in selectedPayCode, while the
            // entity keeps the raw code as payTypeForFrontKey.
            when (payCode) {
                "alipay_applets" -> {
                    this@PaymentViewModel2.selectedPayCode = "alipay"
                }

                "weixin_applets" -> {
                    this@PaymentViewModel2.selectedPayCode = "weixin"
                }
            }
            this.payTypeForFrontKey = payCode
            this.order_id = orderId
            this.payRoute = payRoute
            this.reqScene = reqScene
            this.payId = (selectedEntry as? PayTypeCommon)?.payId ?: ""
            this.tranNo = this@PaymentViewModel2.tranNo
            this.amount = amount
            this.rechargeType = rechargeType
            this.useVirtualGold = useVirtualGold ?: false
            // Optional values are copied only when non-empty; otherwise the entity keeps its own
            // defaults.
            if (!TextUtils.isEmpty(payChannel)) {
                this.payChannel = payChannel
            }
            if (!TextUtils.isEmpty(this@PaymentViewModel2.token)) {
                this.token = this@PaymentViewModel2.token
            }
            // Cleared even when the token was empty, so a later request never sends it again.
            this@PaymentViewModel2.setToken("")
            if (!TextUtils.isEmpty(cardId)) {
                this.cardId = cardId
            }
            if (selectedEntry is PayTypeBankCard) {
                this.bankShowName = selectedEntry.bankShowName
            }
            if (orderNo.isNullOrEmpty().not()) {
                this.orderNo = orderNo
            }
        }
        _payEntity.postValue(entity)
    }

    /**
     * Builds a smaller entity than requestPay, with no token, trade number or card data, wraps it
     * in a YBMPayParam and posts it on payParam.
     */
    fun preparePayParam(
        order_id: String?,
        orderNo: String?,
        payRoute: String?,
        reqScene: String? = "cashier",
    ) {
        val selectedEntry = findSelectedEntry()
        val payCode = (selectedEntry as? PayTypeCommon)?.payCode ?: ""
        when (payCode) {
            "alipay_applets" -> {
                this@PaymentViewModel2.selectedPayCode = "alipay"
            }

            "weixin_applets" -> {
                this@PaymentViewModel2.selectedPayCode = "weixin"
            }
        }
        val entity = YBMPayEntity().apply {
            this.payTypeForFrontKey = payCode
            this.order_id = order_id
            this.payRoute = payRoute
            this.reqScene = reqScene
            this.orderNo = orderNo
        }
        val param = YBMPayParam().apply {
            this.entity = entity
        }
        _payParam.postValue(param)
    }

    /**
     * Decides where a virtual card row leads and returns the dialog text with the route, or null.
     * The add-card id gives an empty text and the add-card route; the recommend id gives
     * dialogTips and a detail route.
     */
    fun resolveBankCardRoute(pageType: String, virtualId: String? = null): Pair<String?, String>? {
        val config = _payTypeConfig.value ?: return null
        val entries = config.payTypeList ?: return null
        // Some entry must be selected even when virtualId is passed, because this return comes
        // before virtualId is used.
        val selectedEntry =
            entries.firstOrNull { it is PayTypeCommon && it.isSelected } ?: return null
        val item = selectedEntry as? PayTypeCommon ?: return null
        val itemId = virtualId ?: item.payId
        return when {
            itemId == "virtualAdd" -> {
                Pair("", "ybmpage://addbankcard?bindResultFrom=$pageType")
            }

            itemId == "virtualRecommend" -> {
                // Null when no recommended bank has been fetched.
                val bean = recommendBankCard ?: return null
                // The bank is serialized to JSON, then Base64-encoded with the URL-safe alphabet
                // and no line breaks, so the payload can sit in a query parameter.
                val json = Gson().toJson(bean)
                val encoded =
                    Base64.encodeToString(
                        json.toByteArray(),
                        Base64.URL_SAFE or Base64.NO_WRAP
                    )
                val url = "ybmpage://addbankcarddetail?params=$encoded&bindResultFrom=$pageType"
                Pair(dialogTips, url)
            }

            else -> null
        }
    }

    /**
     * Reads the last posted list; the first row that is type 2 or any bank card entry wins. With
     * no bound card, the recommended card's payId, the recommend id, comes back. Returns empty
     * when there is no list or no card.
     */
    fun getPayTypeBankCardId(): String {
        val config = _payTypeConfig.value ?: return ""
        val entries = config.payTypeList ?: return ""
        val entry = entries.firstOrNull { it.getItemType() == 2 || it is PayTypeBankCard }
        return (entry as? PayTypeCommon)?.payId ?: ""
    }

    /**
     * Only a type 2 row counts, so a selected recommended card gives false.
     */
    fun isBankCardSelected(): Boolean
    {
        val entry = _payTypeConfig.value?.payTypeList?.firstOrNull { it.getItemType() == 2 }
        return (entry as? PayTypeBankCard)?.isSelected ?: false
    }

    /**
     * Switches the selected bound card in both the posted list and payConfig, then posts the new
     * indexes on selectedState. Does nothing when the id is already selected or is not one of the
     * bound cards.
     */
    fun selectBankCard(payId: String) {
        if (selectedPayId == payId) return
        val cards = payConfig?.paymentlist?.firstOrNull { it.paycode == "jdCardPay" }?.cardList
        if (cards.isNullOrEmpty() || cards.any { it.cardId == payId }.not()) return

        var selectedIndex = -1
        // Only when the card config itself is selected does selectedPayId change and the map
        // rewrite card flags. The map returns the same card objects and edits them in place.
        val isSelected =
            payConfig?.paymentlist?.firstOrNull { it.paycode == "jdCardPay" }?.isSelected == 1
        if (isSelected) {
            selectedPayId = payId
        }
        val updatedCards = cards.map { card ->
            if (isSelected) {
                card.isSelected = if (card.cardId == payId) 1 else 0
            }
            card
        }
        val selectedCard = updatedCards.find { it.cardId == payId }
        val payList = _payTypeConfig.value?.payTypeList

        // The previous selection's index and the entries below come from the PayTypeCommon entries
        // of the posted list; this index counts within that filtered list.
        val selectedCommonIndex = payList?.filterIsInstance<PayTypeCommon>()?.indexOfFirst {
            it.isSelected
        } ?: -1
        val selectedBankEntry = payList?.filterIsInstance<PayTypeCommon>()?.firstOrNull {
            it is PayTypeBankCard
        }
        val selectedCommonEntry = payList?.filterIsInstance<PayTypeCommon>()?.firstOrNull {
            it.isSelected
        }

        // The previous selection is cleared before the new card row is added as selected.
        selectedCommonEntry?.isSelected = false
        // A fresh row, always selected. Its tip comes from the first bank card entry of the posted
        // list.
        val selectedBankCard = PayTypeBankCard(
            selectedCard?.cardId,
            "jdCardPay",
            selectedCard?.isValidBankMobile ?: 0,
            selectedCard?.bankShowName
        ).apply {
            logoUrl = selectedCard?.bankLogo
            payName = selectedCard?.bankShowName
            setItemType(2)
            canUse = selectedCard?.isCanUse() ?: false
            this.isSelected = true
            mktTip = selectedBankEntry?.mktTip
        }

        // The first type 2 row is replaced at its position. The list object is edited directly,
        // and _payTypeConfig is not posted again.
        payList?.let {
            for (i in 0 until it.size) {
                if (it[i].getItemType() == 2) {
                    selectedIndex = i
                    break
                }
            }
        }
        // The old type-2 entry is dropped and the new card is inserted at its position. If no
        // type-2 entry exists, the list is left unchanged.
        if (selectedIndex != -1) {
            payList?.removeAt(selectedIndex)
            payList?.add(selectedIndex, selectedBankCard)
        }
        // Card flags in payConfig are written whether or not the config was selected, so the next
        // rebuild finds this card flagged.
        payConfig?.paymentlist?.firstOrNull { it.paycode == "jdCardPay" }?.cardList?.forEach {
            card -> card.isSelected = if (card.cardId == payId) 1 else 0
        }
        // The first value falls back to the card index when nothing was selected; the second is
        // the card index, or -1 with no type 2 row. A previous selection at 3 and a card row at 2
        // give (3, 2).
        val selectedState = PayTypeSelectedState(
            if (selectedCommonIndex == -1) selectedIndex else selectedCommonIndex,
            selectedIndex
        )
        selectedState.selectedBankCard = selectedBankCard
        _selectedState.postValue(selectedState)
    }

    /**
     * Lists every bound card, with no cardShowCount limit, followed by one add-card row; with no
     * cards only the add-card row is returned. Each row's selection comes from its own card flag.
     */
    fun buildBankCardEntries(): List<PayTypeEntry> {
        val cards = payConfig?.paymentlist?.firstOrNull { it.paycode == "jdCardPay" }?.cardList
        val result = mutableListOf<PayTypeEntry>()
        cards?.map { card ->
            PayTypeBankCard(
                card.cardId,
                "jdCardPay",
                card.isValidBankMobile,
                card.bankShowName
            ).apply {
                logoUrl = card.bankLogo
                payName = card.bankShowName
                setItemType(2)
                canUse = card.isCanUse()
                isSelected = card.isSelected == 1
            }
        }?.let {
            result.addAll(it)
        }
        result.add(PayTypeAddBankCard().apply {
            setItemType(4)
        })

        return result
    }

    /**
     * Without forceRequest, a null orderId posts a failure bean with an empty dialog and makes no
     * request. Otherwise the dialog is fetched for the selected pay code, passing an empty string
     * when orderId is null.
     */
    fun checkPayDialog(orderId: String?, forceRequest: Boolean) {
        viewModelScope.launch {
            val selectedEntry = findSelectedEntry()
            val payCode = (selectedEntry as? PayTypeCommon)?.payCode ?: ""
            if (forceRequest.not() && orderId == null) {
                _payDialog.postValue(BaseBean.newFailureBaseBean(PayDialogBean(null, null, null)))
            } else {
                val result = OrderPaymentApi().fetchPayDialog(orderId ?: "", payCode)
                _payDialog.postValue(result)
            }
        }
    }

    /**
     * Posts the selected entry on selectedEntry. Device status is attached first when the entry is
     * a bank card or isMultiCard is set. In multi-card mode with nothing selected, a blank
     * PayTypeCommon is used so the status is still fetched and posted. A failed fetch posts the
     * entry without status, and nothing is posted when no entry results.
     */
    fun loadDeviceStatus(isMultiCard: Boolean = false) {
        viewModelScope.launch {
            val selectedEntry = findSelectedEntry()
            val entry =
                if (selectedEntry == null && isMultiCard) PayTypeCommon("", "") else selectedEntry
            if (entry is PayTypeBankCard || isMultiCard) {
                val deviceStatusBean = DeviceStatusRepository().fetchDeviceStatus()
                if (deviceStatusBean.isSuccess()) {
                    entry?.deviceStatusOnPay = deviceStatusBean.data as DeviceStatusOnPayBean
                }
                entry?.let { _selectedEntry.postValue(it) }
            } else {
                entry?.let { _selectedEntry.postValue(it) }
            }
        }
    }

    /**
     * Loads a fresh pay config for the chosen pay code and card data, then rebuilds and posts the
     * entry list from it.
     */
    fun startPayment(
        orderId: String,
        payRoute: String,
        orderNo: String,
        selectedPayCode: String = "",
        payId: String? = "",
        virtualCardId: String? = null,
        payIdType: Int = -1,
        amount: String,
        rechargeType: String,
        enableVirtualGold: Boolean
    ) {
        viewModelScope.launch {
            // payIdType 2 uses the payId passed in. Any other value takes the card id from the
            // currently posted list, which is empty before the first load.
            val paymentCode = if (payIdType == 2) payId else getPayTypeBankCardId()
            val virtualCode =
                if (virtualCardId == "virtualAdd" || virtualCardId == "virtualRecommend") virtualCardId ?: "" else ""
            // With rechargeType "2", the order id and order number are sent empty.
            val requestOrderId = if (rechargeType == "2") "" else orderId
            val requestOrderNo = if (rechargeType == "2") "" else orderNo
            val result = PayApi().fetchPayConfig(
                UserUtils.getMerchantid(),
                requestOrderId,
                payRoute,
                requestOrderNo,
                selectedPayCode,
                paymentCode ?: "",
                virtualCode,
                amount,
                rechargeType,
                enableVirtualGold
            )
            // On failure, loading is hidden and payConfig and the list stay as they were.
            if (!result.isSuccess()) {
                hideLoading()
                return@launch
            }
            // The tips are fetched once and then reused while non-empty.
            val needPingAnTips = pingAnTips.isNullOrEmpty()
            if (needPingAnTips) {
                val pingAnResult = PayApi().fetchPingAnPayChannelTips()
                if (pingAnResult.isSuccess()) {
                    pingAnTips = pingAnResult.data?.tips
                    pingAnAvailableAmount =
                        pingAnResult.data?.availableAmount
                }
            }
            // Clearing first lets buildPayTypeList take the selection only from the new config's
            // flags. payConfig must be assigned before the rebuild, which reads it.
            this@PaymentViewModel2.selectedPayId = ""
            this@PaymentViewModel2.selectedPayCode = ""
            this@PaymentViewModel2.payConfig = result.data as PayConfigBean
            val config = PayTypeConfigV2Bean.fromPayConfig(result.data as PayConfigBean)
            config.payTypeList = buildPayTypeList()
            _payTypeConfig.postValue(config)
            hideLoading()
        }
    }

    /** Clears the chosen pay way, as before any selection. */
    fun resetSelection() {
        selectedPayId = ""
        selectedPayCode = ""
    }

    fun notifyRefresh() {
        _refresh.postValue(Any())
    }

    fun queryJdpwCheck() {
        viewModelScope.launch {
            val result = PayRepository().getJdpwInfo()
            _jdpwCheck.postValue(result)
        }
    }

    fun getToken(): String = token

    /**
     * Stored for the next requestPay call, which uses it once and clears it.
     */
    fun setToken(token: String) {
        this.token = token
    }

    /**
     * Overwritten whenever buildPayTypeList handles a card config.
     */
    fun setMktTip(mktTip: String?) {
        this.mktTip = mktTip
    }

    fun setTranNo(tranNo: String?) {
        this.tranNo = tranNo
    }

    /**
     * Posts on nongCheck, which is declared at the end of the class. That order works because the
     * coroutine only runs after construction.
     */
    fun queryOrderStatus(orderNo: String) {
        viewModelScope.launch {
            val result = PayRepository().checkPayNongOrder(orderNo)
            _nongCheck.postValue(result)
        }
    }

    /**
     * Builds an entry list for each pay way of type 1 and leaves the others unchanged. payConfig
     * and _payTypeConfig end up holding the last type 1 pay way. Its cashier is replaced by a bean
     * that holds only the built entries.
     */
    fun loadPayWayList(paymentPayType: PaymentPayTypeBean?) {
        if (paymentPayType == null) return
        viewModelScope.launch {
            val needPingAnTips = pingAnTips.isNullOrEmpty()
            if (needPingAnTips) {
                val pingAnResult = PayApi().fetchPingAnPayChannelTips()
                if (pingAnResult.isSuccess()) {
                    pingAnTips = pingAnResult.data?.tips
                    pingAnAvailableAmount =
                        pingAnResult.data?.availableAmount
                }
            }
            selectedPayId = ""
            selectedPayCode = ""
            val list = paymentPayType.getPayWayList()
            list.forEach { payWayBean ->
                when (payWayBean.payType) {
                    1 -> {
                        payConfig = PayConfigBean().apply {
                            paymentlist = payWayBean.cashier?.paymentlist ?: emptyList()
                            extendPaymentList =
                                payWayBean.cashier?.extendPaymentList ?: emptyList()
                        }
                        // payConfig is assigned just above because buildPayTypeList reads it.
                        val config = PayTypeConfigV2Bean.fromPayConfig(payConfig!!)
                        config.payTypeList = buildPayTypeList()
                        payWayBean.payTypeConfigV2Bean = config
                        payWayBean.cashier = PayConfigBean().apply {payTypeEntryList = config.payTypeList}
                        _payTypeConfig.postValue(config)
                    }
                }
            }
            // Posted once, after every pay way has been processed.
            _payWayList.postValue(list)
        }
    }

    /**
     * Rebuilds with all bound cards shown. The flag is stored, so later rebuilds stay expanded.
     * The current config's list is replaced and the same config is reposted; with no posted
     * config, the built list is dropped.
     */
    fun expandBankCards() {
        viewModelScope.launch {
            val entries = buildPayTypeList(isExpandedBankCard = true)
            _payTypeConfig.value?.let { config ->
                config.payTypeList = entries
                _payTypeConfig.postValue(config)
            }
        }
    }

    /**
     * Same as expandBankCards for the extended pay ways; the expand-more row is no longer added.
     */
    fun expandPayTypes() {
        viewModelScope.launch {
            val entries = buildPayTypeList(isExpandedPayType = true)
            _payTypeConfig.value?.let { config ->
                config.payTypeList = entries
                _payTypeConfig.postValue(config)
            }
        }
    }

    /**
     * Receives the result of queryOrderStatus.
     */
    private val _nongCheck = MutableLiveData<BaseBean<PayNongCheckData>>()
    val nongCheck: LiveData<BaseBean<PayNongCheckData>> get() = _nongCheck
}
