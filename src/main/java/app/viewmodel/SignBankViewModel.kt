/*
 * Loads the banks available for signing from PayRepository and turns them into a flat list of
 * typed rows: header, bank cards, an optional footer and a card-number input row. The view reads
 * these rows through signBankResult. A successful loadSignBank must run first, because it sets
 * signBankBeanData; expandBankList, showAllBankList and collapseBankList rebuild the rows from it
 * and repost the last posted result. collapsed, editing and showAll record the current mode, and
 * showAll changes how many cards collapseBankList keeps. Card lookups and dialog requests use
 * their own LiveData streams.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.bean.BankCardBindState
import com.valrifen.bean.BankCardInfo
import com.valrifen.bean.BankCardItemFooter
import com.valrifen.bean.BankCardItemHeader
import com.valrifen.bean.BankCardItemInputNum
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SignBankBean
import kotlinx.coroutines.launch

// Bank node item types: 1 header, 2 footer, 3 bank card, 4 card number input
class SignBankViewModel(private val app: Application) : BaseViewModel(app) {

    private val signBankData = MutableLiveData<BaseBean<SignBankBean>>()
    val signBankResult: LiveData<BaseBean<SignBankBean>> = signBankData

    private val bindStateData = MutableLiveData<BaseBean<BankCardBindState>>()
    val bindStateResult: LiveData<BaseBean<BankCardBindState>> = bindStateData

    /**
     * Holds the dialog tips from the last posted sign-bank result plus an optional router URL;
     * showSignDialog leaves the URL null.
     */
    private val dialogData = MutableLiveData<Pair<String?, String?>>()
    val dialogResult: LiveData<Pair<String?, String?>> = dialogData

    private val cardInfoData = MutableLiveData<BaseBean<BankCardInfo>>()
    val cardInfoResult: LiveData<BaseBean<BankCardInfo>> = cardInfoData

    /**
     * Only a successful loadSignBank assigns this, so calling a list-rebuilding method before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var signBankBeanData: SignBankBean

    var collapsed = true
        private set
    private var editing = false
    var showAll = false
        private set

    fun showSignDialog() {
        dialogData.postValue(Pair(signBankData.value?.data?.dialogTips, null))
    }

    fun showDialogWithUrl(routerUrl: String) {
        dialogData.postValue(Pair(signBankData.value?.data?.dialogTips, routerUrl))
    }

    /**
     * Keeps only the header and input rows, with no bank cards; here the header gets false and the
     * input row gets true.
     */
    fun expandBankList() {
        collapsed = false
        editing = true
        signBankBeanData.bankNodeList = ArrayList()
        if (!signBankBeanData.bankList.isNullOrEmpty()) {
            val nodes = signBankBeanData.bankNodeList as MutableList<AbstractMutiItemEntity>
            BankCardItemHeader("以下银行，免输卡号", false).apply { itemType = 1 }.also { nodes.add(it) }
            BankCardItemInputNum("输入卡号添加", true).apply { itemType = 4 }.also { nodes.add(it) }
        }
        val value = signBankData.value
        value?.data = signBankBeanData
        // value!! throws NullPointerException if signBankData has never held a value; otherwise
        // the same result object is reposted so observers pick up the rebuilt nodes.
        signBankData.postValue(value!!)
    }

    fun showAllBankList() {
        showAll = true
        signBankBeanData.bankNodeList = ArrayList()
        if (!signBankBeanData.bankList.isNullOrEmpty()) {
            val nodes = signBankBeanData.bankNodeList as MutableList<AbstractMutiItemEntity>
            BankCardItemHeader("以下银行，免输卡号").apply { itemType = 1 }.also { nodes.add(it) }
            // take(size) keeps every card, so this mode never adds a footer row.
            signBankBeanData.bankList!!.take(signBankBeanData.bankList!!.size).forEach { bankCard ->
                bankCard.itemType = 3
                nodes.add(bankCard)
            }
            BankCardItemInputNum("输入卡号添加", false).apply { itemType = 4 }.also { nodes.add(it) }
        }
        val value = signBankData.value
        value?.data = signBankBeanData
        signBankData.postValue(value!!)
    }

    fun collapseBankList() {
        collapsed = true
        editing = false
        signBankBeanData.bankNodeList = ArrayList()
        if (!signBankBeanData.bankList.isNullOrEmpty()) {
            val nodes = signBankBeanData.bankNodeList as MutableList<AbstractMutiItemEntity>
            BankCardItemHeader("以下银行，免输卡号", true).apply { itemType = 1 }.also { nodes.add(it) }
            // Example: with 8 cards and showBankCount 3, collapsing before showAllBankList gives
            // header, 3 cards, footer with count 8 and input, which is 6 rows; after
            // showAllBankList it gives header, 8 cards and input.
            signBankBeanData.bankList!!.take(if (showAll) signBankBeanData.bankList!!.size else signBankBeanData.showBankCount).forEach { bankCard ->
                bankCard.itemType = 3
                nodes.add(bankCard)
            }
            // The footer appears only when some cards are hidden, and it carries the full card
            // count.
            if (!showAll && signBankBeanData.bankList!!.size > signBankBeanData.showBankCount) {
                BankCardItemFooter("", signBankBeanData.bankList!!.size).apply { itemType = 2 }.also { nodes.add(it) }
            }
            BankCardItemInputNum("输入卡号添加", false).apply { itemType = 4 }.also { nodes.add(it) }
        }
        val value = signBankData.value
        value?.data = signBankBeanData
        signBankData.postValue(value!!)
    }

    fun loadSignBank() {
        viewModelScope.launch {
            val bean = PayRepository().getSignBank()
            // On failure the node list is not built and signBankBeanData keeps its previous value,
            // yet the failed bean is still posted.
            if (bean.isSuccess) {
                val data = bean.data
                signBankBeanData = data
                data.bankNodeList = ArrayList()
                if (!data.bankList.isNullOrEmpty()) {
                    val nodes = data.bankNodeList as MutableList<AbstractMutiItemEntity>
                    BankCardItemHeader("以下银行，免输卡号").apply { itemType = 1 }.also { nodes.add(it) }
                    data.bankList.take(data.showBankCount).forEach { bankCard ->
                        bankCard.itemType = 3
                        nodes.add(bankCard)
                    }
                    // If showBankCount is at least the list size, take returns every card and no
                    // footer is added.
                    if (data.bankList.size > data.showBankCount) {
                        BankCardItemFooter("", data.bankList.size).apply { itemType = 2 }.also { nodes.add(it) }
                    }
                    BankCardItemInputNum("输入卡号添加").apply { itemType = 4 }.also { nodes.add(it) }
                }
            }
            signBankData.postValue(bean)
        }
    }

    fun loadCardInfo(cardNo: String) {
        viewModelScope.launch {
            val bean = PayRepository().getBankCardInfo(cardNo)
            if (bean.isSuccess) {
                // Copies the queried number onto the returned info so observers get it with the
                // lookup; failed responses are posted unchanged.
                bean.data?.apply {
                    bankCardNo = cardNo
                }
            }
            cardInfoData.postValue(bean)
        }
    }
}
