/*
 * Shows a list of gifts for a refund and lets saving go ahead only when exactly mSelectAmount
 * items are chosen. The adapter reports selection changes, which are pushed into a LiveData whose
 * observer redraws the selected-count text. The save button recounts from the beans in mData and
 * either shows a toast with the shortfall or hands mData and the gift promotion id to the
 * callback.
 */
package app.account.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.GiftRefundSelectAdapter
import com.valrifen.bean.RefundProductListBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.databinding.FragmentGiftSelectRefundBinding
import ui.base.BindingFragment
import java.util.regex.Pattern

class GiftRefundSelectFragment(
    private val mData: List<RefundProductListBean>,
    private val mGiftPromotionId: String,
    private val mSelectAmount: Int,
    private val mCallback: ((data: List<RefundProductListBean>, giftPromotionId: String)->Unit)?
):BindingFragment<FragmentGiftSelectRefundBinding>(FragmentGiftSelectRefundBinding::inflate) {

    private val adapter by lazy {
        GiftRefundSelectAdapter()
    }

    override fun getRequestUrl(): String {
        return ""
    }

    override fun onDataReceived(result: String?) {
    }

    override fun initViews() {
    }

    /**
     * Sums curSelectedCount over beans flagged isGiftSelected, so (selected, 2), (not selected,
     * 5), (selected, 1) gives 3. mData must be an ArrayList at runtime for the cast to succeed.
     */
    fun countSelectedGifts(): Int{
        var result = 0
        (mData as ArrayList<RefundProductListBean>).forEach{
            if(it.isGiftSelected) result += it.curSelectedCount
        }
        return result
    }

    /**
     * Fills the string resource with the required and selected counts, then colors every run of
     * digits in the result red. Both numbers are highlighted, and so are any digits in the
     * resource text itself.
     */
    private fun showSelectedCountText(selected: Int){
        val text = requireActivity().resources.getString(R.string.text_selected_gift_count, mSelectAmount.toString(),selected.toString())
        val styledText = SpannableString(text)
        val pattern = Pattern.compile("\\d+")
        val matcher = pattern.matcher(styledText)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            styledText.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvSelectedCount.text = styledText
    }
    private val selectedLiveData = MutableLiveData(0)

    private fun observeSelectedCount() {
        // Bound to the view lifecycle so the counter is only redrawn while the view exists.
        selectedLiveData.observe(viewLifecycleOwner){
            showSelectedCountText(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSelectedCount()
        // 初始化RecyclerView
        binding.rvGift.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = this@GiftRefundSelectFragment.adapter.apply {
                setMaxSelectableCount(mSelectAmount)
                // 监听选择变化时更新LiveData
                setOnSelectionChanged {
                    selectedLiveData.value = this@GiftRefundSelectFragment.adapter.getSelectedCount()
                }
            }
        }
        binding.btnSave.setOnClickListener {
            if(mSelectAmount != countSelectedGifts()){
                // With 3 required and 1 selected, the toast says 2 more are needed.
                ToastUtils.showShort("需退还${mSelectAmount}件赠品，还需选择${mSelectAmount - countSelectedGifts()}件商品，请选择后保存")
            }else{
                mCallback?.invoke(mData, mGiftPromotionId)
            }
        }
        showSelectedCountText(selectedLiveData.value ?: 0)
        adapter.setNewData(mData)
        selectedLiveData.value = adapter.getSelectedCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
