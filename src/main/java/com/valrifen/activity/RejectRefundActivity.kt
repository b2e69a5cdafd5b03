/*
 * Lets a merchant reject a refund, or a small compensation when the intent extra "isSmallPayment"
 * is "1", by picking a reason, writing an explanation and attaching up to three pictures. The view
 * model loads reasons and submits the audit, and two LiveData observers react to its results.
 * Pictures follow a chain: the add cell calls addImage, a permission check runs, then a gallery or
 * camera picker opens. onActivityResult adds the chosen files to the picture adapter and uploads
 * them one by one. Each uploaded file's URL is stored on its item so that the submit click can
 * join the URLs.
 */
package com.valrifen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.LicensePicListAdapter
import com.valrifen.adapter.RejectRefundAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.UserUtils
import com.valrifen.view.BottomActionBar
import com.valrifen.view.WrapContentLinearLayoutManager
import app.constant.ApiUrls
import app.util.PermissionDialogUtils
import app.net.HttpClient
import permission.PermissionChecker
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import app.viewmodel.RejectRefundViewModel
import java.io.File
import java.util.ArrayList
import java.util.LinkedList

@Router("rejectrefund")
class RejectRefundActivity : BaseActivity(), LicensePicListAdapter.ImageAddListener {

    /**
     * Decides the title texts at startup. TextUtils.equals returns false for a missing extra, so
     * only the exact string "1" selects the small-payment mode.
     */
    private var isSmallPayment = false
    /**
     * Stays null until a permission grant in checkPermissionAndSelect assigns the adapter passed
     * to addImage, so joinImageUrls yields an empty string if no picture was ever added.
     */
    var picAdapter: LicensePicListAdapter? = null

    /**
     * The view model is created lazily and scoped to this activity, so its LiveData survives
     * configuration changes.
     */
    private val viewModel: RejectRefundViewModel by viewModels()

    override fun getContentViewId(): Int = R.layout.activity_reject_refund

    override fun initData() {
        val refundID = intent.getStringExtra("refundId")
        isSmallPayment = TextUtils.equals(intent.getStringExtra("isSmallPayment"), "1")
        if (isSmallPayment) {
            setTitle("拒绝小额赔偿")
            findViewById<TextView>(R.id.rvRejectRefundReasonTitle).text = "拒绝小额赔偿原因"
        } else {
            setTitle("拒绝退款")
        }

        // This progress indicator is dismissed by the rejectReasonsLiveData observer when the
        // reasons arrive.
        showProgress()

        // Observers are registered before the load starts so that the reasons result is delivered
        // to them.
        initObserver()
        viewModel.loadRejectReasons()

        findViewById<RoundTextView>(R.id.rtvRejectRefundSubmit).setOnClickListener {
            showProgress()
            // If the reasons list has not loaded, the adapter cast yields null and an empty reason
            // code is sent.
            val selectedReasonCode = (findViewById<RecyclerView>(R.id.rvRejectRefundReason).adapter as? RejectRefundAdapter)?.selectedReason.orEmpty()
            viewModel.submitAudit(
                "2",
                refundID.orEmpty(),
                selectedReasonCode,
                joinImageUrls(),
                findViewById<EditText>(R.id.etRejectRefundExplain).text.toString()
            )
        }

        initUploadList()
    }

    private fun initUploadList() {
        val layoutManager = WrapContentLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val rvRejectRefundUpload = findViewById<RecyclerView>(R.id.rvRejectRefundUpload)
        rvRejectRefundUpload.layoutManager = layoutManager
        val infoList = mutableListOf<LicensePicListAdapter.PicItem>()
        val item = LicensePicListAdapter.PicItem()
        // placeholder entry rendered as the "add picture" cell
        item.tag = "#add_item#"
        infoList.add(item)
        // The list starts with only the add cell, and setMaxCount(3) caps the number of pictures.
        // The adapter reaches picAdapter only through the addImage callback.
        val uploadAdapter = LicensePicListAdapter(R.layout.layout_item_pharmacy_license_pic, infoList, true, layoutManager).apply {
            setDisplayMode(0)
            setMaxCount(3)
            setImageAddListener(this@RejectRefundActivity)
            setAddIconRes(R.drawable.empty_img)
        }
        rvRejectRefundUpload.adapter = uploadAdapter
    }

    private fun initObserver() {
        viewModel.rejectReasonsLiveData.observe(this) { result ->
            dismissProgress()
            // On failure the progress is still dismissed, but no reason list is built.
            if (!result.isSuccess) return@observe
            val rvRejectRefundReason = findViewById<RecyclerView>(R.id.rvRejectRefundReason)
            rvRejectRefundReason.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val adapter = RejectRefundAdapter(result.data)
            rvRejectRefundReason.adapter = adapter
            // The submit button gets its green colour and becomes enabled only after a reason is
            // clicked, and each later click repeats this.
            adapter.setClickCallback {
                val rtvRejectRefundSubmit = findViewById<RoundTextView>(R.id.rtvRejectRefundSubmit)
                rtvRejectRefundSubmit.setBackgroundColor(Color.parseColor("#00b377"))
                rtvRejectRefundSubmit.isEnabled = true
            }
        }
        viewModel.auditResultLiveData.observe(this) { result ->
            dismissProgress()
            if (!result.isSuccess) return@observe
            // The result code lets the caller react to a successful rejection. A failed audit
            // keeps the screen open for another try.
            setResult(100)
            finish()
        }
    }

    /**
     * Reads the imageUrl of every adapter item. The add cell and any picture not yet uploaded have
     * no URL and are dropped, and only values starting with "http" are kept. For example, a
     * placeholder plus two uploaded pictures gives the two URLs joined by a single comma.
     */
    private fun joinImageUrls(): String {
        return picAdapter?.data
            .orEmpty()
            .map { (it as LicensePicListAdapter.PicItem).imageUrl }
            .filterNotNull()
            .filter { it.startsWith("http") }
            .joinToString(",")
    }

    /**
     * Needs all three permissions. If any is missing, a rationale dialog is shown and its confirm
     * action asks again through retryPermissionRequest. Otherwise the request still goes through
     * checkPermissionAndSelect, which is where picAdapter gets set.
     */
    override fun addImage(adapter: LicensePicListAdapter?, tag: String?) {
        val rxPermissions = PermissionChecker(this)
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
            || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            || !rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            PermissionDialogUtils.showPermissionDialog(this, "示例商城App需要申请存储权限和相机权限，用于拍照并存储照片") { retryPermissionRequest(adapter) }
        } else {
            checkPermissionAndSelect(adapter)
        }
    }

    /**
     * 权限申请
     */
    @SuppressLint("CheckResult")
    private fun checkPermissionAndSelect(adapter: LicensePicListAdapter?) {
        val permissionChecker = PermissionChecker(this)
        //请求权限，一次请求可以多个权限，这里只是需要SD卡权限和相机权限
        permissionChecker.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subscribe({ aBoolean ->
                if (aBoolean!!) {
                    // 获取到了权限
                    picAdapter = adapter
                    // picAdapter is assigned just before the picker opens, so onActivityResult and
                    // uploadCircle work on this same adapter.
                    selectPics(adapter)
                } else {
                    // 未获取到权限
                    Toast.makeText(this, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show()
                }
            }) { throwable -> }
    }

    private fun selectPics(adapter: LicensePicListAdapter?) {
        // In the bottom sheet, the centre button opens the gallery, the left button opens the
        // camera, and the right button only closes the sheet.
        val bottomActionBar = BottomActionBar(mySelf)
        bottomActionBar.setRightOnClickListener { bottomActionBar.dismiss() }
        bottomActionBar.setCenterOnClickListener {
            // The allowed selection is whatever the adapter still has room for, or 3 when no
            // adapter was given, so the three-picture cap holds across repeated additions.
            PictureSelector.create(mySelf)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(adapter?.remainingCount() ?: 3)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)
                .isCompress(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)// 结果回调onActivityResult code
            bottomActionBar.dismiss()
        }
        bottomActionBar.setLeftOnClickListener {
            PictureSelector.create(mySelf)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(adapter?.remainingCount() ?: 3)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)// 结果回调onActivityResult code
            bottomActionBar.dismiss()
        }
        bottomActionBar.show()
    }

    //再次调用权限申请
    private fun retryPermissionRequest(adapter: LicensePicListAdapter?) {
        checkPermissionAndSelect(adapter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a result other than RESULT_OK and is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Matches the request code CHOOSE_REQUEST passed to PictureSelector in selectPics.
            PictureConfig.CHOOSE_REQUEST -> {
                val resultLt = PictureSelector.obtainMultipleResult(data)
                if (resultLt != null && !resultLt.isEmpty()) {
                    // The initial capacity of 3 does not limit the size. Every selected picture is
                    // copied.
                    val resultList = ArrayList<LocalMedia>(3)
                    resultList.addAll(resultLt)
                    val infoList = ArrayList<LicensePicListAdapter.PicItem>()
                    for (i in resultList.indices) {
                        val res = resultList[i]
                        val item = LicensePicListAdapter.PicItem()
                        // The tag holds the compressed local path, which uploadImage and
                        // uploadCircle open as a File.
                        item.tag = res.compressPath
                        infoList.add(item)
                    }
                    try {
                        // The items are shown first and get their URLs only as the uploads
                        // succeed. A null picAdapter throws here, and the catch stops the upload
                        // from starting.
                        picAdapter!!.addItems(infoList)
                        uploadImage(infoList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    ToastUtils.showShort("未找到图片")
                }
            }
        }
    }

    /**
     * 循环上传图片
     * @param linkedList 图片集合
     */
    fun uploadCircle(linkedList: LinkedList<LicensePicListAdapter.PicItem>) {
        // An empty queue means every item was uploaded, so the progress opened in uploadImage is
        // closed here.
        if (linkedList.isEmpty()) {
            dismissProgress()
            ToastUtils.showShort("上传成功", 1)
            return
        }
        // Items are removed from the front, so the uploads run strictly one at a time and in
        // selection order. The next upload starts only from the onSuccess callback.
        val item = linkedList.removeFirst()
        val file = File(item.tag)
        if (!file.exists()) {
            ToastUtils.showShort("上传文件不存在")
            return
        }
        val ybmParams = RequestParams()
        ybmParams.putEncodedParam("merchantId", UserUtils.getMerchantId())
        ybmParams.putFile("file", file)

        HttpClient.getInstance().post(ApiUrls.UPLOAD_LICENSE_AUDIT_IMG_URL, ybmParams, object : BaseResponse<List<String>>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
                ToastUtils.showShort("上传失败")
                // After a failure, every picture in the adapter is cleared and only the add cell
                // is put back, including pictures already uploaded, so the user must start over.
                picAdapter!!.data.clear()
                picAdapter!!.notifyDataSetChanged()
                picAdapter!!.appendAddItem()
            }

            override fun onSuccess(responseString: String?, bean: BaseBean<List<String>>?, data: List<String>?) {
                super.onSuccess(responseString, bean, data)
                // This is true when data is null, because null != false, and also when data is
                // empty. A non-empty list gives false != false, which is false.
                if (data?.isNullOrEmpty() != false) {
                    dismissProgress()
                    ToastUtils.showShort("上传失败")
                    picAdapter!!.data.clear()
                    picAdapter!!.notifyDataSetChanged()
                    picAdapter!!.appendAddItem()
                    return
                }
                // Only the first returned path is used, with the CDN prefix added. This full URL
                // is what joinImageUrls later collects.
                item.imageUrl = ApiUrls.getCdnUrl() + data!![0]
                uploadCircle(linkedList)
            }
        })
    }

    /**
     * 上传多张图片
     * @param imageInfoList 上传的图片列表
     */
    fun uploadImage(imageInfoList: List<LicensePicListAdapter.PicItem>) {
        // Every file is checked before any upload begins. One missing path stops the whole batch,
        // although those items were already added to the adapter.
        for (picItem in imageInfoList) {
            val file = File(picItem.tag)
            if (!file.exists()) {
                ToastUtils.showShort("图片未找到：" + picItem.tag, 1)
                return
            }
        }
        // This progress stays open until uploadCircle empties the queue or an upload fails.
        showProgress(false)
        uploadCircle(LinkedList(imageInfoList))
    }

}
