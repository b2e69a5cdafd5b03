/*
 * Displays the current invoice information and lets the user open an edit screen or the edit
 * history. The view model's invoiceInfoLiveData fills the info card and sets the submit button's
 * state. A successful return from the edit screen switches the button to the pending-review state
 * without reloading the data. An unsuccessful response leaves the screen as it is.
 */
package com.valrifen.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.common.vm.BaseVMActivity
import com.valrifen.databinding.ActivityInvoiceInfoBinding
import com.valrifen.utils.RoutersUtils
import app.viewmodel.InvoiceViewModel

@Router("editInvoiceInfoActivity")
class EditInvoiceInfoActivity : BaseVMActivity<ActivityInvoiceInfoBinding, InvoiceViewModel>(ActivityInvoiceInfoBinding::inflate) {
    override val viewModel: InvoiceViewModel by viewModels<InvoiceViewModel>()
    /**
     * Registered as a property so the launcher exists before the activity starts. On RESULT_OK it
     * shows the same locked "审核中" state as an audited record.
     */
    private val editResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            binding.submitButton.text = "审核中"
            binding.submitButton.isSelected = false
            binding.submitButton.isEnabled = false
        }
    }


    override fun initData() {
        title = "发票信息"
        // The load is requested before the observer is attached in observeInvoiceInfo.
        getData()
        initViews2()
        observeInvoiceInfo()
    }

    private fun initViews2() {
        binding.titleInclude.textTitle.apply { //右上角历史记录
            text = "修改记录"
            visibility = View.VISIBLE
            setOnClickListener { openHistoryPage() }
        }

        binding.submitButton.setOnClickListener {
            // The edit screen is launched through editResultLauncher so its result comes back to
            // that callback.
            val intent = Intent(this, EditInVoiceActivity::class.java)
            editResultLauncher.launch(intent)
        }
    }


    private fun observeInvoiceInfo() {
        viewModel.invoiceInfoLiveData.observe(this){ bean ->
                if (bean.isSuccess) {
                    val data = bean.data
                    if(data != null){
                        binding.infoView.bindInfo(data)
                        // A null auditFlag fails this check, so the record is treated as not under
                        // review and stays editable.
                        if (data.auditFlag == true){
                            binding.submitButton.text = "审核中"
                            binding.submitButton.isSelected = false
                            binding.submitButton.isEnabled = false
                        } else {
                            binding.submitButton.text = "修改发票信息"
                            binding.submitButton.isSelected = true
                            binding.submitButton.isEnabled = true
                        }
                    }else{
                        // No invoice on file: the card is hidden and the button is disabled, but
                        // its text is left unchanged.
                        hideInvoiceCard()
                        binding.submitButton.isSelected = false
                        binding.submitButton.isEnabled = false
                    }
                }
        }
    }

    private fun hideInvoiceCard() {
        binding.infoView.visibility = View.GONE
    }

    private fun getData() {
        viewModel.loadImgData()
    }

    private fun openHistoryPage() {
        // This route name matches the @Router value on EditInvoiceHistoryActivity.
        RoutersUtils.open("ybmpage://editInvoiceHistoryActivity")
    }
}
