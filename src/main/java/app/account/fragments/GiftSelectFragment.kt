/*
 * Shows a list of promotion gifts from which the user picks up to a limit passed in the arguments,
 * or gives up the gift entirely. Adapter callbacks and the give-up button build parameter maps and
 * call view-model methods inside coroutines. Results come back through LiveData observers, which
 * set each item's select status, redraw its row and refresh the count hint. The shared
 * giveUpLiveData also reaches the adapter and drives the button icon, the list dimming and the
 * counted total. Each hint refresh posts a tab state on the event bus, tagged with tabTagPosition.
 */
package app.account.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.ViewCacheFragment
import com.bumptech.glide.Glide
import com.valrifen.R
import com.valrifen.adapter.GiftSelectAdapter
import com.valrifen.bean.GiftSelectStatus
import com.valrifen.utils.UserUtils
import app.ui.binding.FragmentGiftSelectBinding
import event.EventBus2
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import app.viewmodel.PromotionGiftViewModel

class GiftSelectFragment : ViewCacheFragment<FragmentGiftSelectBinding, PromotionGiftViewModel>(FragmentGiftSelectBinding::inflate) {

    /**
     * Upper limit of gifts, read from the arguments; it is sent as totalSelectedNum and compared
     * with the selected count to choose the tab state.
     */
    private var canSelectNumber = 0
    private var promoId = ""
    private var bizSource = 0
    /**
     * Stays -1 when the argument is absent; it is posted as the first value of each tab event
     * pair.
     */
    private var tabTagPosition = -1

    companion object

    /**
     * Starts as false, so the give-up click handler has a value to flip before any server data
     * arrives.
     */
    private val giveUpLiveData = MutableLiveData(false)
    override val viewModel: PromotionGiftViewModel by viewModels()
    private val adapter by lazy {
        GiftSelectAdapter(giveUpLiveData).apply {
            // A select request goes to fetchGiftDetail and a deselect to checkGiftPosition; the
            // outcome returns with the same position through giftDetailLive or giftPositionLive.
            setOnSelectListener { (isSelected, item), position ->
                val skuId = item.id ?: "0"
                // A null id becomes "0" and a non-numeric id such as "abc" gives null from
                // toLongOrNull, so both are sent as skuId 0.
                val skuIdNumber = skuId.toLongOrNull() ?: 0L
                // A null selectNum is sent as amount 1.
                val amount = item.selectNum ?: 1
                lifecycleScope.launch {
                    val params = hashMapOf<String, Any>(
                        "bizSource" to bizSource,
                        "promoId" to promoId,
                        "skuId" to skuIdNumber,
                        "merchantId" to UserUtils.getMerchantId(),
                        "totalSelectedNum" to canSelectNumber,
                        "amount" to amount
                    )
                    if (isSelected) {
                        viewModel.fetchGiftDetail(params, position)
                    } else {
                        viewModel.checkGiftPosition(params, position)
                    }
                }
            }

            // If the item is not yet SELECTED, the selection is submitted with the new amount
            // first, and the amount update follows in the same coroutine.
            setOnNumChangeListener { item, amount, position ->
                val skuId = item.id ?: "0"
                val skuIdNumber = skuId.toLongOrNull() ?: 0L
                lifecycleScope.launch {
                    val status = item.selectStatus.value
                    // 如果此赠品未被选择，则先提交选择
                    if (status != GiftSelectStatus.SELECTED) {
                        val params = hashMapOf<String, Any>(
                            "bizSource" to bizSource,
                            "promoId" to promoId,
                            "skuId" to skuIdNumber,
                            "merchantId" to UserUtils.getMerchantId(),
                            "totalSelectedNum" to canSelectNumber,
                            "amount" to amount
                        )
                        viewModel.fetchGiftDetail(params, position)
                    }
                    val changeParams = hashMapOf<String, Any>(
                        "bizSource" to bizSource,
                        "promoId" to promoId,
                        "skuId" to skuIdNumber,
                        "amount" to amount,
                        "merchantId" to UserUtils.getMerchantId(),
                        "totalSelectedNum" to canSelectNumber,
                    )
                    // The new amount comes back through amountLive, whose observer writes it into
                    // selectNum.
                    viewModel.updateGiftAmount(changeParams, position, amount)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            canSelectNumber = it.getInt("canSelectNumber", 0)
            promoId = it.getString("promoId") ?: ""
            bizSource = it.getInt("bizSource", 0)
            tabTagPosition = it.getInt("tabTagPosition", -1)
            // This is the first access to the lazy adapter, so it is created here with
            // canSelectNumber already read; with null arguments the adapter's limit is never set.
            adapter.setMaxSelectNum(canSelectNumber)
        }
    }

    override fun initViews() {
    }

    private fun bindListeners() {
        binding.ivGiveUp.setOnClickListener {
            // While the flag is null, for example after a response with no data, clicks are
            // ignored.
            val giveUp = giveUpLiveData.value ?: return@setOnClickListener
            val newState = !giveUp
            lifecycleScope.launch {
                val params = hashMapOf<String, Any>(
                    "bizSource" to bizSource,
                    "promoId" to promoId,
                    "merchantId" to UserUtils.getMerchantId(),
                )
                // A true newState means giving up and calls submitGiftSelection, otherwise
                // rejectGiftSelection; the flag only changes when statusLive reports success.
                if (newState) {
                    viewModel.submitGiftSelection(params)
                } else {
                    viewModel.rejectGiftSelection(params)
                }
            }
        }
        giveUpLiveData.observe(viewLifecycleOwner) {
            if (!hasActivity()) return@observe
            if (it) {
                Glide.with(requireActivity()).load(R.drawable.icon_give_up_gift_praise).into(binding.ivGiveUp)
                binding.rvGift.alpha = 0.5F
                // While giving up, the hint always shows 0 selected, whatever the adapter holds.
                updateSelectHint(0)
            } else {
                Glide.with(requireActivity()).load(R.drawable.icon_give_up_gift).into(binding.ivGiveUp)
                binding.rvGift.alpha = 1F
                updateSelectHint(adapter.getSelectedCount())
            }
        }
        viewModel.giftSelectLive.observe(viewLifecycleOwner) {
            if (!hasActivity()) return@observe
            // Closes the progress shown in onDataReceived.
            dismissHostProgress()
            val result = it.data
            // A null result sets the flag to null, which updateSelectHint reads as false.
            giveUpLiveData.value = result?.isGiveUpGift
            // A sold-out item becomes CANT_SELECT even when isSelected is true; a null product
            // list gives an empty list.
            val newList = result?.productList?.map {
                if (it.isSellOut()) {
                    // 售罄
                    it.selectStatus.value = GiftSelectStatus.CANT_SELECT
                } else {
                    if (it.isSelected == true) {
                        it.selectStatus.value = GiftSelectStatus.SELECTED
                    } else {
                        it.selectStatus.value = GiftSelectStatus.NO_SELECT
                    }
                }
                it
            } ?: arrayListOf()
            adapter.setNewData(newList)
            updateSelectHint(adapter.getSelectedCount())
        }
        viewModel.statusLive.observe(viewLifecycleOwner) {
            // The first value is the give-up state that was requested, and it is applied only on
            // success.
            val state = it.first
            val result = it.second
            if (result.isSuccess) {
                giveUpLiveData.value = state
            }
        }
        viewModel.giftDetailLive.observe(viewLifecycleOwner) {
            val result = it.first
            val position = it.second
            if (result.isSuccess) {
                // getItem can return null when the position is stale, and then nothing is updated.
                val item = adapter.getItem(position)
                item?.let {
                    it.selectStatus.value = GiftSelectStatus.SELECTED
                    adapter.notifyItemChanged(position)
                    updateSelectHint(adapter.getSelectedCount())
                }
            }
        }
        viewModel.giftPositionLive.observe(viewLifecycleOwner) {
            val result = it.first
            val position = it.second
            if (result.isSuccess) {
                val item = adapter.getItem(position)
                item?.let {
                    it.selectStatus.value = GiftSelectStatus.NO_SELECT
                    adapter.notifyItemChanged(position)
                    updateSelectHint(adapter.getSelectedCount())
                }
            }
        }
        viewModel.amountLive.observe(viewLifecycleOwner) {
            // This pair is ordered (position, amount), the reverse of the (result, position) pairs
            // above.
            val amount = it.second
            val position = it.first
            val item = adapter.getItem(position)
            item?.let {
                it.selectNum = amount
                adapter.notifyItemChanged(position)
                updateSelectHint(adapter.getSelectedCount())
            }
        }
    }

    /**
     * 更新选择提示信息
     */
    private fun updateSelectHint(selectedCount: Int) {
        if (!hasActivity()) return
        val giveUpState = giveUpLiveData.value ?: false
        // With selectedCount 2, the total is 2 when not giving up and 0 when giving up.
        val currentTotal = if (giveUpState) 0 else selectedCount
        binding.tvSelectHint.text = requireActivity().resources.getString(R.string.gift_select_num_hint, canSelectNumber.toString(), currentTotal.toString()).let {
            val spannable = SpannableString(it)
            // Every run of digits in the formatted string turns red, including any digits in the
            // template text itself.
            val pattern = Pattern.compile("\\d+")
            val matcher = pattern.matcher(spannable)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                // 将文本中的所有数字用红色字体表示
                spannable.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        }
        // tab状态: 1代表未选择, 3代表选择一部分, 2代表全选
        if (currentTotal == canSelectNumber) {
            EventBus2.get("tab_tag_gift_select", Pair::class.java).post(Pair(tabTagPosition, 2))
        } else if (1 <= currentTotal && currentTotal < canSelectNumber) {
                EventBus2.get("tab_tag_gift_select", Pair::class.java).post(Pair(tabTagPosition, 3))
        } else {
            EventBus2.get("tab_tag_gift_select", Pair::class.java).post(Pair(tabTagPosition, 1))
        }
    }


    // 判断Activity是否为空
    private fun hasActivity(): Boolean {
        return activity != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        binding.rvGift.apply {
            this.layoutManager = LinearLayoutManager(requireActivity())
            this.adapter = this@GiftSelectFragment.adapter
        }
        // Shows 0 before any data arrives, which also posts an initial tab state.
        updateSelectHint(0)
    }

    override fun onDataReceived(obj: String?) {
        // The progress is closed when giftSelectLive delivers the list.
        showHostProgress()
        viewModel.requestPromoGift(promoId, bizSource)
    }

    override fun getRequestUrl(): String {
        return ""
    }
}
