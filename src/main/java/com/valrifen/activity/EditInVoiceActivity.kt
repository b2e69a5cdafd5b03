/*
 * Shows the merchant's invoice details for editing, lets the user attach an invoice image by
 * picking or taking a photo and uploading it, and saves the form. initData asks the view model to
 * load data, and the invoiceInfoLiveData observer fills the inputs, records the original company
 * values, decides whether editing is allowed and picks the invoice type. Every text change, type
 * switch and image change runs updateSubmitState, which enables or disables the save view
 * textSixth. The image goes from ivUploadImg through the permission request, selectPics,
 * onActivityResult and uploadImage into invoiceImageUrl. A successful saveInvoice result closes
 * the screen with RESULT_OK.
 */
package com.valrifen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.github.mzule.activityrouter.annotation.Router
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.LicensePicListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.InvoiceSaveRequest
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.vm.BaseVMActivity
import com.valrifen.databinding.ActivityEditInvoiceBinding
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.BottomActionBar
import app.constant.ApiUrls
import app.net.HttpClient
import permission.PermissionChecker
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import app.util.PermissionDialogUtils
import app.viewmodel.InvoiceViewModel
import java.io.File

@Router(value = ["editInvoiceActivity"])
class EditInVoiceActivity : BaseVMActivity<ActivityEditInvoiceBinding, InvoiceViewModel>(ActivityEditInvoiceBinding::inflate) {

    override val viewModel: InvoiceViewModel by viewModels()

    /**
     * Only "1" or "2" is ever assigned here; loaded types "1" and "3" map to "1" and all others to
     * "2", and "2" makes every field and the image required.
     */
    private var invoiceType: String = "1"
    /**
     * Counts confirmation dialogs shown since the last type switch; while above zero,
     * isCompanyInfoChanged returns false, so the next save tap submits.
     */
    private var confirmCount = 0
    /**
     * Stays false until a successful load whose auditFlag is not true; while false, save taps are
     * ignored and updateSubmitState keeps the save view disabled.
     */
    private var editable: Boolean = false
    /**
     * Null means no image; it is set from the loaded data or from an upload, cleared by ivDel, and
     * sent as an empty string on save when null.
     */
    private var invoiceImageUrl: String? = null
    /**
     * These three hold the values loaded from the server and are compared by string equality in
     * isCompanyInfoChanged; they stay null until a load succeeds.
     */
    private var originalCompanyName: String? = null
    private var originalTaxNumber: String? = null
    private var originalAddress: String? = null

    /**
     * On ACTION_DOWN outside the focused EditText's visible rectangle, the keyboard is hidden and
     * focus is cleared; the event is still passed to super, so the tap also reaches the view under
     * it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    hideSoftInput()
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The load is started before the observers are registered; the view model's LiveData hands the
     * result to the observer in observeViewModel.
     */
    override fun initData() {
        loadInvoiceInfo()
        observeViewModel()
        addCompanyTextWatchers()
        setTitle("修改发票信息")

        vBinding.textSecond.setOnClickListener {
            switchInvoiceType("1")
        }
        vBinding.textThird.setOnClickListener {
            switchInvoiceType("2")
        }
        vBinding.ivUploadImg.setOnClickListener {
            // ivDel being visible stands for "an image is attached": tapping then opens a
            // full-screen preview of invoiceImageUrl, otherwise it starts image selection.
            if(vBinding.ivDel.isVisible){
                startActivity(
                    BigPicActivity.getIntent(
                        this,
                        arrayOf(invoiceImageUrl),
                        0,
                        null,
                        ""
                    )
                )
            }else{
                // All three permissions must already be granted; if any is missing, an explanation
                // dialog is shown first and its callback runs the request, so selectPics is
                // reached only through requestPermissions.
                val permissionChecker = PermissionChecker(this)
                val isGranted = permissionChecker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && permissionChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && permissionChecker.isGranted(Manifest.permission.CAMERA)
                if (!isGranted) {
                    PermissionDialogUtils.showPermissionDialog(
                        this,
                        "示例App需要申请存储权限和相机权限，用于拍照或从相册选择图片"
                    ) { requestPermissions() }
                } else {
                    requestPermissions()
                }
            }

        }
        // Opens a fixed sample image in the full-screen preview.
        vBinding.textFourth.setOnClickListener {
            startActivity(
                BigPicActivity.getIntent(
                    this, arrayOf(
                        "http://upload.example/upload/68826/b1f24b10-6766-4450-a266-2021ab8e055d.jpeg"
                    ), 0, null, ""
                )
            )
        }
        // Removing the image restores the placeholder and rechecks the save state, because type
        // "2" cannot be saved without an image.
        vBinding.ivDel.setOnClickListener {
            invoiceImageUrl = null
            vBinding.ivDel.visibility =View.GONE
            vBinding.ivUploadImg.setImageResource(R.drawable.ic_invoice_add)
            updateSubmitState()
        }
        // Sets the default type until the loaded data chooses one.
        switchInvoiceType("1")

        // While editable, the first tap after editing company name, tax number or address shows
        // the dialog and raises confirmCount; the next tap then saves. For example, a changed name
        // shows the dialog with confirmCount 1, and a second tap calls submitInvoice.
        vBinding.textSixth.setOnClickListener {
            if (!editable) return@setOnClickListener

            if (isCompanyInfoChanged()) {
                confirmCount++
                showConfirmDialog(
                    positiveListener = { _, _ -> RoutersUtils.open("ybmpage://aptitude") },
                    negativeListener = { _, _ -> },
                    message = "请确认修改的发票信息和资质信息保持一致，否则会导致信息修改审核不通过"
                )
            } else {
                submitInvoice()
            }
        }
    }

    /**
     * Any value other than "1" is treated as the second type: its label is bold and selected, the
     * group is shown, and address and tax number are marked required. confirmCount is reset, so
     * changed company fields ask for confirmation again.
     */
    private fun switchInvoiceType(type: String) {
        confirmCount = 0
        invoiceType = type
        vBinding.textSecond.typeface = if (type == "1") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        vBinding.textThird.typeface = if (type != "1") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        vBinding.textSecond.isSelected = type == "1"
        vBinding.textThird.isSelected = type != "1"
        vBinding.group.visibility = if (type == "1") View.GONE else View.VISIBLE
        vBinding.addressInput.setRequired(type == "2")
        vBinding.taxNumberInput.setRequired(type == "2")
        updateSubmitState()
    }

    private fun isCompanyInfoChanged(): Boolean {
        // After the dialog has been shown once, this returns false so the next tap
        // submits.
        // switchInvoiceType resets confirmCount, so switching type brings the dialog back.
        if (confirmCount > 0) {
            return false
        }

        // The inputs' companyName text is compared against the stored originals.
        val currentCompanyName = vBinding.companyNameInput.companyName
        val currentTaxNumber = vBinding.taxNumberInput.companyName
        val currentAddress = vBinding.addressInput.companyName

        return currentCompanyName != originalCompanyName ||
                currentTaxNumber != originalTaxNumber ||
                currentAddress != originalAddress
    }

    /**
     * The returned subscription is not kept, hence the CheckResult suppression; errors from the
     * request are ignored, and a denial only shows a long toast.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        val rxPermission = PermissionChecker(this)
        rxPermission.request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
            .subscribe(
                { granted ->
                    if (granted) {
                        selectPics()
                    } else {
                        Toast.makeText(this, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show()
                    }
                },
                { _ ->
                }
            )
    }

    /**
     * Only starts the load; the result arrives in the invoiceInfoLiveData observer.
     */
    private fun loadInvoiceInfo() {
        viewModel.loadImgData()
    }

    /**
     * Applies one editable flag to all six inputs and shows the delete button only when editing is
     * allowed and an image exists, then recomputes the save state.
     */
    private fun setEditEnabled(enabled: Boolean) {
        vBinding.textSixth.isSelected = enabled
        vBinding.companyNameInput.setEditable(enabled)
        vBinding.phoneInput.setEditable(enabled)
        vBinding.taxNumberInput.setEditable(enabled)
        vBinding.addressInput.setEditable(enabled)
        vBinding.bankAccountInput.setEditable(enabled)
        vBinding.openingBankInput.setEditable(enabled)
        vBinding.ivDel.visibility = if (enabled && invoiceImageUrl != null) View.VISIBLE else View.GONE
        updateSubmitState()
    }

    private fun observeViewModel() {
        // Failed loads are ignored and leave the screen read-only. A null auditFlag counts as
        // editable.
        viewModel.invoiceInfoLiveData.observe(this) { result ->
            if (result.isSuccess) {
                val data = result.data
                editable = data.auditFlag != true

                if (!data.invoiceUrl.isNullOrEmpty()) {
                    invoiceImageUrl = data.invoiceUrl
                    vBinding.ivDel.visibility = View.VISIBLE
                    GlideImageUtils.loadImage(this, invoiceImageUrl, vBinding.ivUploadImg)
                }
                // setEditEnabled must run before the tax-number lock below; otherwise it would
                // turn that input editable again. It also hides ivDel again when editing is not
                // allowed.
                setEditEnabled(editable)

                // For example, "3" becomes "1", while "2" or null becomes "2".
                val type = when (data.invoiceType) {
                    "1", "3" -> "1"
                    else -> "2"
                }
                switchInvoiceType(type)

                // The originals are recorded before the inputs are filled. Filling them fires the
                // text watchers, which recompute the save state.
                originalCompanyName = data.billingCompanyName
                originalTaxNumber = data.taxRegistryNumber
                originalAddress = data.businessLicenseAddress

                data.billingCompanyName?.let { vBinding.companyNameInput.companyName = it }
                // A tax number that is already present is locked with a grey background, even when
                // the rest of the form is editable.
                data.taxRegistryNumber?.let {
                    vBinding.taxNumberInput.companyName = it
                    vBinding.taxNumberInput.setEditable(false)
                    vBinding.taxNumberInput.setEditBgColor(R.drawable.color_f9f9f9)
                }
                data.businessLicenseAddress?.let {
                    vBinding.addressInput.companyName = it
                }
                data.billingPhone?.let { vBinding.phoneInput.companyName = it }
                data.billingOpeningBank?.let { vBinding.openingBankInput.companyName = it }
                data.billingBankAccount?.let { vBinding.bankAccountInput.companyName = it }
            }
        }

        // Success returns RESULT_OK with an invoice_updated flag and closes the screen. Any
        // failure only shows a toast and keeps the form open.
        viewModel.getObjectLiveData().observe(this) { result ->
            if (result.isSuccess) {
                ToastUtils.showShort("保存成功")
                val resultIntent = Intent().apply {
                    putExtra("invoice_updated", true)
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                ToastUtils.showShort("保存失败")
            }
        }
    }

    /**
     * One watcher is shared by all six inputs, and only afterTextChanged acts, rerunning
     * updateSubmitState.
     */
    private fun addCompanyTextWatchers() {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        }
        vBinding.companyNameInput.addTextWatcher(watcher)
        vBinding.taxNumberInput.addTextWatcher(watcher)
        vBinding.addressInput.addTextWatcher(watcher)
        vBinding.phoneInput.addTextWatcher(watcher)
        vBinding.openingBankInput.addTextWatcher(watcher)
        vBinding.bankAccountInput.addTextWatcher(watcher)
    }

    private fun showConfirmDialog(
        positiveListener: CommonDialog2.SimpleDialogListener,
        negativeListener: CommonDialog2.SimpleDialogListener,
        message: String
    ) {
        // The dialog has no title and cannot be dismissed with the back key or by touching
        // outside, so the user must choose one of its two buttons.
        CommonDialog2(this)
            .setMessage(message)
            .setKeyDismissEnabled(false)
            .addNegativeButton("取消", negativeListener)
            .setCanceledOnTouchOutside2(false)
            .setTitle(null)
            .addPositiveButtonWithColor("去修改资质", "#00B955", positiveListener)
            .show()
    }

    /**
     * The request takes the inputs' current text and the merchant id.
     */
    private fun submitInvoice() {
        val invoiceData = InvoiceSaveRequest(
            merchantId = UserUtils.getMerchantid(),
            invoiceType = invoiceType,
            billingCompanyName = vBinding.companyNameInput.companyName,
            taxRegistryNumber = vBinding.taxNumberInput.companyName,
            businessLicenseAddress = vBinding.addressInput.companyName,
            billingPhone = vBinding.phoneInput.companyName,
            billingOpeningBank = vBinding.openingBankInput.companyName,
            billingBankAccount = vBinding.bankAccountInput.companyName,
            invoiceUrl = invoiceImageUrl ?: ""
        )
        viewModel.saveInvoice(invoiceData)
    }

    /**
     * Type "1" needs only a company name. Type "2" needs all six fields plus an image: for
     * example, everything filled but no image leaves the view disabled. The selected state mirrors
     * the enabled state.
     */
    private fun updateSubmitState() {
        if (!editable) {
            vBinding.textSixth.isEnabled = false
            return
        }
        val companyName = vBinding.companyNameInput.companyName.isNotEmpty()
        if (invoiceType == "2") {
            val phone = vBinding.phoneInput.companyName.isNotEmpty()
            val bank = vBinding.openingBankInput.companyName.isNotEmpty()
            val account = vBinding.bankAccountInput.companyName.isNotEmpty()
            val taxNumber = vBinding.taxNumberInput.companyName.isNotEmpty()
            val address = vBinding.addressInput.companyName.isNotEmpty()
            vBinding.textSixth.isEnabled = (companyName && phone && bank && invoiceImageUrl != null && account && taxNumber && address)
        } else {
            vBinding.textSixth.isEnabled = companyName
        }
        vBinding.textSixth.isSelected = vBinding.textSixth.isEnabled
    }

    /**
     * The bottom bar's right action cancels; the centre opens the gallery for exactly one
     * compressed image, and the left opens the camera. Both use CHOOSE_REQUEST, so results come
     * back to onActivityResult.
     */
    private fun selectPics() {
        val mDialogLayout = BottomActionBar(getMySelf())
        mDialogLayout.setRightOnClickListener { mDialogLayout.dismiss() }
        mDialogLayout.setCenterOnClickListener {
            PictureSelector.create(getMySelf())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            mDialogLayout.dismiss()
        }
        mDialogLayout.setLeftOnClickListener {
            PictureSelector.create(getMySelf())
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            mDialogLayout.dismiss()
        }
        mDialogLayout.show()
    }

    /**
     * Only the first item is uploaded, and its tag is used as a local file path. The file must
     * exist and be non-empty before the progress dialog and multipart upload of merchantId and
     * file begin.
     */
    private fun uploadImage(selectList: List<LicensePicListAdapter.PicItem>) {
        if (selectList.isEmpty()) {
            ToastUtils.showShort("未找到图片")
            return
        }
        val tag = selectList[0].tag
        if (tag == null) {
            ToastUtils.showShort("图片未找到", 1)
            return
        }
        val file = File(tag)
        if (file.exists() && file.length() > 0) {
            showProgress("图片上传中...", true, false)
            val upParams = RequestParams()
            upParams.putEncodedParam("merchantId", UserUtils.getMerchantid())
            upParams.putFile("file", file)
            HttpClient.instance().upload(ApiUrls.UPLOAD_FILE_URL, upParams,
                object : BaseResponse<List<String>?>() {
                    override fun onFailure(e: NetError?) {
                        dismissProgress()
                        ToastUtils.showShort("上传失败：${e?.message ?: "未知错误"}")
                    }

                    override fun onSuccess(
                        url: String?,
                        responseBean: BaseBean<List<String>?>?,
                        responseList: List<String>?
                    ) {
                        dismissProgress()
                        // The first returned string becomes the image URL. A value starting with
                        // http is kept as is; otherwise it is appended to the CDN base, so a
                        // returned "a/b.jpg" becomes getCdnUrl() + "a/b.jpg".
                        if (!responseList.isNullOrEmpty()) {
                            val imageUrl =
                                if (responseList[0].startsWith("http")) responseList[0]
                                else ApiUrls.getCdnUrl() + responseList[0]
                            invoiceImageUrl = imageUrl
                            vBinding.ivDel.visibility = View.VISIBLE
                            GlideImageUtils.loadImage(this@EditInVoiceActivity, invoiceImageUrl, vBinding.ivUploadImg)
                            updateSubmitState()
                            ToastUtils.showShort("上传成功")
                        } else {
                            ToastUtils.showShort("上传失败")
                        }
                    }
                }
            )
        } else {
            ToastUtils.showShort("图片文件不存在", 1)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed selections are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Only results under CHOOSE_REQUEST are handled. selectPics passes the same code in
                // both of its selector chains, so the two must stay equal.
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNullOrEmpty()) {
                        ToastUtils.showShort("未找到图片")
                    } else {
                        val selectedList: MutableList<LocalMedia> = ArrayList(3)
                        selectedList.addAll(selectList)
                        // The compressed path is used because both selector chains enable
                        // compression. A null path reaches uploadImage as a null tag and only
                        // shows a toast.
                        val picList = selectedList.map { media ->
                            LicensePicListAdapter.PicItem().apply { tag = media.compressPath }
                        }
                        uploadImage(picList)
                    }
                }
            }
        }
    }
}
