/*
 * Runs a screen for editing a merchant's qualification credentials and submitting the changes. The
 * view model's detail is flattened into one right-hand row list: each credential gets a name row
 * (type 4). Credentials other than type 0 also get an image row (type 6) and their field rows
 * (type 5 text, type 2 date). The first row of each credential is recorded so the linked left list
 * can jump to it. Tapping "add image" stores the tapped adapter and row in fields. Permission
 * checks and the picker run, then onActivityResult and uploadImage read those fields back, so only
 * one pick can be in flight at a time. Submitting checks the required rows and writes the row
 * values back into the credential beans. The result is serialized without the first credential.
 */
package com.valrifen.activity

import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.aptitude.AptitudeCredentialBean
import com.valrifen.bean.aptitude.AptitudeDetailInfoBean
import com.valrifen.bean.aptitude.AptitudeEnclosureBean
import com.valrifen.bean.aptitude.AptitudeFieldBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.vm.BaseVMActivity
import app.ui.binding.AptitudeActivityBinding
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.BottomActionBar
import com.valrifen.view.ImagePreviewPopup
import com.valrifen.view.UploadInstructionsPopWindow
import com.valrifen.view.aptitude.adapter.AptitudeImageAdapter
import com.valrifen.view.aptitude.adapter.AptitudeLeftAdapter
import com.valrifen.view.aptitude.adapter.AptitudeRightAdapter
import com.valrifen.view.aptitude.adapter.AptitudeRightAdapter.OnImageActionListener
import app.constant.ApiUrls
import app.constant.IntentKeys
import event.EventBus2
import event.EventMessage
import app.net.HttpClient
import permission.PermissionChecker
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import popup.PopupBuilder
import app.util.PermissionDialogUtils
import app.util.ScreenUtils
import app.viewmodel.AptitudeLicenseViewModel
import java.io.File

/**
 * 资质变更
 */
@Router("aptitudeEdit")
class AptitudeEditActivity : BaseVMActivity<AptitudeActivityBinding, AptitudeLicenseViewModel>(AptitudeActivityBinding::inflate) {

    /**
     * Backing instance for the overridden viewModel property, so the base class and this screen
     * share one view model.
     */
    private val aptitudeViewModel: AptitudeLicenseViewModel by viewModels()

    /**
     * Null until the first detail emission that carries data; onSubmitClick returns early while it
     * is null. populateFieldList and the submit step both change its credential list in place.
     */
    var mAptitudeDetailInfo: AptitudeDetailInfoBean? = null

    /**
     * Image adapter of the row whose add button was tapped last. onActivityResult, onUploadFailed
     * and the upload callbacks all act on it rather than on the row that started the upload.
     */
    private var imageAdapter: AptitudeImageAdapter? = null

    /**
     * Row bean of the last tapped image row; it supplies the credential type id and customerName
     * sent to OCR.
     */
    var mAptitudeFieldImageBean: AptitudeFieldBean? = null

    var mRealCount = 0

    /**
     * Index, in rightAdapter, of the last tapped image row; -1 until a tap. OCR results are
     * written into the rows that follow this index.
     */
    var mImageAdapterPosition = -1

    /**
     * populateFieldList fills it in credential order, and the keys are passed to linkageView as
     * anchors. For example, credential A with one image row and two fields takes rows 1–4, so the
     * next credential's key is 5.
     */
    val rightPosLocationList = LinkedHashMap<Int, Int>()//key值：右侧项目位置，value值：资质类型id

    /**
     * Starts with no data; populateFieldList replaces the list with setNewData each time the
     * detail is observed.
     */
    val rightAdapter by lazy {
        AptitudeRightAdapter(null, true)
    }

    /**
     * Three-button bottom bar; selectPics wires its buttons each time it is shown.
     */
    val mDialogLayout: BottomActionBar by lazy {
        BottomActionBar(this);
    }

    override val viewModel: AptitudeLicenseViewModel
        get() = aptitudeViewModel

    /**
     * The back icon goes through onBackPressed so the exit confirmation also appears there.
     * loadAptitudeDetail registers its observer before starting the load.
     */
    override fun initData() {
        setTitle("资质变更")
        vBinding.actionButton.text = "确认提交"
        findViewById<View>(com.pingan.bank.kyb_sdk.R.id.iv_back).setOnClickListener { onBackPressed() }
        bindViews()
        loadAptitudeDetail()
    }

    private fun bindViews() {
        vBinding.actionButton.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Both picker launchers use PictureConfig.CHOOSE_REQUEST, so camera and gallery results both
     * arrive here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST is the request code that both openCamera and openGallery pass to the picker.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectList: MutableList<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
            // A cancelled or empty pick adds nothing and shows a toast.
            if (selectList.isNullOrEmpty()) {
                ToastUtils.showShort("未找到图片")
                return;
            }
            // The picker is capped at one item, so only the first result is used; its compressed
            // path is kept because compression is enabled.
            val mediaBean = selectList[0]
            // Type 0 marks a user image. Validation needs at least one type 0 entry in a required
            // image row, and only type 0 entries are submitted.
            val imageBean = AptitudeEnclosureBean(0)
            imageBean.localPath = mediaBean.compressPath
            // Returns when no add button has been tapped yet.
            val adapter = imageAdapter ?: return;
            // The picture is added only when the tapped row still has an item.
            val fieldBean = rightAdapter.getItem(mImageAdapterPosition) ?: return;
            adapter.addData(imageBean);
            // OCR is requested when the adapter's isLocalPicEmpty flag is set (read after the new
            // image was added), the row needs OCR, and the detail's ocrOpen is not false. A null
            // ocrOpen or a missing detail counts as open.
            val needOcr = (adapter.isLocalPicEmpty() && fieldBean.needOcr && (mAptitudeDetailInfo?.ocrOpen != false))
            uploadImage(imageBean, needOcr)
        }
    }

    /**
     * Finishes only after the positive button; cancelling just dismisses the dialog and stays on
     * the screen.
     */
    override fun onBackPressed() {
        CommonDialog2(this)
            .setTitle("提示")
            .setMessage("退出后信息不保留，是否确认退出")
            .addNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .addPositiveButton("确认") { dialog, _ ->
                dialog.dismiss()
                finish()
            }.show()
    }

    /**
     * 检验权限
     */
    private fun checkPermissionsThenPick(action: Int = 0) {
        // action selects the picker: 1 calls openCamera, 2 calls openGallery, anything else
        // (default 0) shows the bottom bar. When all three permissions are granted, the request
        // still runs and resolves through onPermissionResult. Otherwise an explanation dialog is
        // shown first, and its callback makes the request.
        val checker = PermissionChecker(this)
        if (checker.isGranted("android.permission.READ_EXTERNAL_STORAGE") && checker.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")
            && checker.isGranted("android.permission.CAMERA")
        ) {
            requestPermissionsThenPick(action)
        } else {
            PermissionDialogUtils.showPermissionDialog(
                this,
                "示例App需要申请存储权限和相机权限，用于拍照并存储照片"
            ) { onPermissionRetry(action) }
        }
    }

    /**
     * 申请权限
     */
    private fun requestPermissionsThenPick(action: Int) {
        val checker = PermissionChecker(this)
        // The subscriber receives one Boolean for the combined request; any denial leads to the
        // toast branch in onPermissionResult.
        checker.requestPermissions(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        ).subscribe(
            { result -> onPermissionResult(action, result) },
            { throwable -> onPermissionError(throwable) }
        )
    }

    /**
     * 再次申请权限
     */
    private fun onPermissionRetry(action: Int) {
        requestPermissionsThenPick(action)
    }

    private fun onPermissionResult(action: Int, result: Boolean) {
        if (result) {
            when (action) {
                1 -> openCamera()
                2 -> openGallery()
                else -> selectPics()
            }
        } else {
            Toast.makeText(this, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show()
        }
    }

    private fun onPermissionError(throwable: Throwable) {
    }

    /**
     * Finds the first image whose localPath equals the given path, then removes that entry and
     * each following type 0 entry until a non-zero type or the end. For example, [A(0), B(0),
     * C(0), add(1)] with B failing removes B and C and keeps the add entry.
     */
    private fun onUploadFailed(url: String) {
        dismissProgress()
        ToastUtils.showShort("上传失败")
        val itemAdapter = imageAdapter ?: return
        var position = -1//初始值
        val data = itemAdapter.data
        for (index in data.indices) {
            val enclosureBean = data[index] as AptitudeEnclosureBean
            if (enclosureBean.localPath == url) {
                position = index
                break
            }
        }
        if (position != -1) {
            // 删除该图片及其后连续的本地图片
            while (position < itemAdapter.data.size) {
                val bean = itemAdapter.data[position] as AptitudeEnclosureBean
                if (bean.type != 0) {
                    break
                }
                itemAdapter.remove(position)
            }
        }

    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // Opens the picker's gallery browser, not the camera: images only, a four-column grid,
        // multiple mode limited to exactly one, compressed.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .isCompress(true)
            .selectionMode(PictureConfig.MULTIPLE).forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Each emission keeps the previous detail when data is null, then rebuilds the header and all
     * rows from the current detail.
     */
    private fun loadAptitudeDetail() {
        aptitudeViewModel.aptitudeDetail.observe(this) { bean ->
            bean.data?.let {
                mAptitudeDetailInfo = it
            }
            refreshStateView()
            populateFieldList()
        }
        aptitudeViewModel.loadAptitudeDetail()
    }

    /**
     * 设置资质状态
     */
    private fun refreshStateView() {
        // The header is hidden when changedDetail is null or empty. State -1 shows the failure
        // icon and the reason. State 0 shows the waiting icon and hides the reason. Any other
        // state sets the labels but leaves infoLayout's visibility as it was.
        if (mAptitudeDetailInfo?.changedDetail.isNullOrEmpty()) {
            vBinding.infoLayout.visibility = View.GONE
        } else {
            vBinding.labelThree.text = mAptitudeDetailInfo!!.stateName
            vBinding.labelOne.text = mAptitudeDetailInfo!!.lastChangeTime
            if (mAptitudeDetailInfo!!.state == -1) {
                vBinding.infoLayout.visibility = View.VISIBLE
                vBinding.imageView.setImageResource(R.drawable.icon_failure)
                vBinding.labelTwo.visibility = View.VISIBLE
                // The reason prefix is drawn in the yellow color and the reason text in red.
                vBinding.labelTwo.text = SpanUtils()
                    .append("驳回原因：")
                    .setForegroundColor(ScreenUtils.getColor(R.color.color_yellow_935b00))
                    .append(mAptitudeDetailInfo!!.changedDetail ?: "")
                    .setForegroundColor(ScreenUtils.getColor(com.pingan.bank.kyb_sdk.R.color.color_red_FF0000))
                    .create()

            } else if (mAptitudeDetailInfo!!.state == 0) {
                vBinding.infoLayout.visibility = View.VISIBLE
                vBinding.imageView.setImageResource(R.drawable.icon_wait)
                vBinding.labelThree.text = mAptitudeDetailInfo!!.stateName
                vBinding.labelTwo.visibility = View.GONE
            }
        }
    }


    /**
     * 构建对应的资质变更Map
     */
    private fun populateFieldList() {

        // Returns without touching the adapters when the detail or its credential list is missing.
        val detail = mAptitudeDetailInfo ?: return
        val list = detail.credentialList ?: return
        //如果首个信息项不是商户名称，创建一个商户名称，放到第一项
        if (list.firstOrNull()?.credentialTypeId != 0) {
            val model = AptitudeCredentialBean()
            model.credentialName = "药店名称"
            model.value = detail.merchant?.realName ?: ""
            model.required = true
            list.add(0, model)
        }

        //左侧资质列表数据
        val adapter = AptitudeLeftAdapter(detail.credentialList)

        //右侧资质填报数据
        val rightList = mutableListOf<AptitudeFieldBean>()
        //右侧位置与左侧对应关系
        rightPosLocationList.clear()//先清空，再添加
        // Example: credentials [merchant(0), A with fields f1, f2] give rows 0 name(0), 1 name(A),
        // 2 image(A), 3 f1, 4 f2, and the map {0→0, 1→A}.
        for (credential in detail.credentialList) {
            //记录位置
            rightPosLocationList[rightList.size] = credential.credentialTypeId
            //资质名称项
            val fieldBean1 = AptitudeFieldBean(4)
            fieldBean1.credentialTypeId = credential.credentialTypeId
            fieldBean1.fieldValue = credential.value
            fieldBean1.label = credential.label
            // 名称
            fieldBean1.fieldLabel = if (credential.credentialName.isNullOrEmpty()) credential.ecCredentialName else credential.credentialName
            fieldBean1.required = credential.required
            fieldBean1.expire = credential.expire
            rightList.add(fieldBean1)
            //附属信息，图片上传
            if (credential.credentialTypeId != 0) {
                //图片类型
                val fieldBean2 = AptitudeFieldBean(6)
                fieldBean2.credentialTypeId = credential.credentialTypeId
                fieldBean2.customerName = detail.customerName
                fieldBean2.required = credential.required
                fieldBean2.needOcr = credential.needOcr
                fieldBean2.enclosureInfos = credential.enclosureInfos
                fieldBean2.uploadLimit = credential.uploadLimit
                fieldBean2.templateUrl = credential.templateUrl
                fieldBean2.remark = credential.remark
                // fieldSize records how many field rows follow this image row; the OCR callback
                // updates exactly that many rows after it.
                fieldBean2.fieldSize = credential.fields.size
                rightList.add(fieldBean2)
                //明细信息
                for (fieldBean3 in credential.fields) {
                    fieldBean3.credentialTypeId = credential.credentialTypeId
                    var type = 5
                    // Component 1 and any unlisted value give a text row (5). Components 2 and 3
                    // become date rows (2) that also carry the detail's serviceTime.
                    when (fieldBean3.component) {
                        1 -> type = 5
                        2, 3 -> {
                            fieldBean3.isDate = true
                            type = 2
                            fieldBean3.serviceTime = detail.serviceTime
                        }
                    }
                    fieldBean3.setItemType(type)
                    rightList.add(fieldBean3)
                }
            }
        }
        rightAdapter.setNewData(rightList)

        rightAdapter.imageListener = object : OnImageActionListener {
            // Only type 0 and type 2 entries are previewed, each by its CDN-resolved url or else
            // its local path. When the first entry is type 1, the index is shifted down by one.
            // For example, [type 1, A, B] with realCount 2 opens index 1, which is B.
            override fun onImageClick(imageAdapter: AptitudeImageAdapter, position: Int, realCount: Int) {
                var realPosition = realCount
                val first = imageAdapter.data.first() as AptitudeEnclosureBean
                if (1 == first.type) {
                    realPosition = realCount - 1
                }
                val imgUrls = imageAdapter.data.filter {
                    val bean = it as AptitudeEnclosureBean
                    bean.type == 0 || 2 == bean.type
                }.map {
                    val bean = it as AptitudeEnclosureBean
                    GlideImageUtils.resolveCdnUrl(bean.url) ?: bean.localPath
                }.toTypedArray()
                if (imgUrls.isNotEmpty()) {
                    startActivity(BigPicActivity.getIntent(this@AptitudeEditActivity, imgUrls, realPosition, imgUrls[realPosition], "", true))
                }
            }

            // Stores the tapped adapter, row and count for the result and upload callbacks. A row
            // with neither template nor remark goes straight to the bottom bar (action 0).
            // Otherwise the instructions popup offers action 1 (openCamera) or action 2
            // (openGallery).
            override fun onAddImageClick(imageAdapter: AptitudeImageAdapter, fieldBean: AptitudeFieldBean, position: Int, realCount: Int, uploadCount: Int) {
                this@AptitudeEditActivity.imageAdapter = imageAdapter
                mAptitudeFieldImageBean = fieldBean
                mImageAdapterPosition = position
                mRealCount = realCount

                //有模板或说明时弹出上传须知，否则直接选择图片
                val item = rightAdapter.getItem(position) as AptitudeFieldBean
                if (item.templateUrl.isNullOrEmpty() && item.remark.isNullOrEmpty()) {
                    checkPermissionsThenPick()
                } else {
                    //弹出上传须知
                    val uploadInstructionsPopWindow = UploadInstructionsPopWindow(
                        this@AptitudeEditActivity,
                        item.templateUrl ?: "",
                        item.remark ?: "",
                        { checkPermissionsThenPick(1) },
                        { checkPermissionsThenPick(2) },
                        { position: Int ->
                            ImagePreviewPopup(position).togglePopup(vBinding.linkageView)
                        })
                    // The popup can be closed only through its own buttons: both back and outside
                    // touches are disabled.
                    PopupBuilder.Builder(this@AptitudeEditActivity)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setContent(uploadInstructionsPopWindow)
                        .show()
                }
            }
        }
        // The anchor list follows the map's insertion order, which is the credential order; left
        // selection changes only update the left adapter's highlight.
        vBinding.linkageView.bindData(adapter, rightAdapter, rightPosLocationList.keys.toList())
        vBinding.linkageView.onLeftSelectionChangedListener = {
            adapter.selectItem(it)
        }
    }

    /**
     * A touch that starts outside the focused EditText hides the keyboard and clears focus; the
     * event is still passed on normally.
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
     * 隐藏底部对话框按钮之一，取消按钮
     */
    private fun onDialogCancelClick(view: View) {
        mDialogLayout.dismiss()
    }

    /**
     * 隐藏底部对话框按钮之一，拍照按钮
     */
    private fun onTakePhotoClick(view: View) {
        // openCamera here launches the gallery browser; the bar is dismissed after the picker
        // starts.
        openCamera()
        mDialogLayout.dismiss()
    }

    /**
     * 隐藏底部对话框按钮之一，相册按钮
     */
    private fun onAlbumClick(view: View) {
        // openGallery launches the picker's camera capture with the same request code.
        openGallery()
        mDialogLayout.dismiss()
    }

    /**
     * Dismisses any shown bar, then re-wires the buttons: right cancels, center calls openCamera,
     * left calls openGallery.
     */
    fun selectPics() {
        mDialogLayout.dismiss()
        mDialogLayout.setRightOnClickListener {
            onDialogCancelClick(it)
        }
        mDialogLayout.setCenterOnClickListener {
            onTakePhotoClick(it)
        }
        mDialogLayout.setLeftOnClickListener {
            onAlbumClick(it)
        }
        mDialogLayout.show()
    }

    /**
     * 校验必填信息并提交资质变更
     */
    private fun onSubmitClick(view: View) {
        if (mAptitudeDetailInfo == null) {
            return
        }
        // Holds row indices to flag. A blank merchant name is recorded as 0 because that row is
        // always at index 0.
        val errorIndexList = mutableListOf<Int>()
        for (index in rightAdapter.data.indices) {
            val fieldBean = rightAdapter.data[index] as AptitudeFieldBean
            //填写的信息是必填的
            if (fieldBean.required) {
                //如果有商户名称，检验商户名称
                if (fieldBean.credentialTypeId == 0 && fieldBean.itemType == 4 &&
                        fieldBean.fieldValue.isNullOrEmpty()
                ) {
                    errorIndexList.add(0)
                }

                //需要填写的资质信息
                if (fieldBean.itemType == 5 || fieldBean.itemType == 2) {
                    if (fieldBean.fieldValue.isNullOrEmpty()) {
                        errorIndexList.add(index)
                    }
                }

                //需要上传的附件信息
                if (fieldBean.itemType == 6) {
                    val hasImg = fieldBean.enclosureInfos.any { it.type == 0 }
                    if (!hasImg) {
                        errorIndexList.add(index)
                    }
                }
            }
        }
        if (errorIndexList.isNotEmpty()) {
            ToastUtils.showShort("存在部分必填信息为空，辛苦补充后提交")
            // Flags each failing row and refreshes it; this method does not clear isError on rows
            // that pass later.
            for (errorIndex in errorIndexList) {
                val errorBean = rightAdapter.getItem(errorIndex) as AptitudeFieldBean
                errorBean.isError = true
                rightAdapter.notifyItemChanged(errorIndex)
            }
        } else {
            val aptitudeDetailInfo = this.mAptitudeDetailInfo!!
            //需要提交的数据，去掉第一项商户名称。
            //重新构建结构，因为篡改了adapter中的数据，以adapter中的数据为准
            var nextPosition = 2
            for (credentialBean in aptitudeDetailInfo.credentialList) {
                //需要提交的字段信息
                credentialBean.fields.clear()
                if (credentialBean.credentialTypeId == 0) {
                    //商户名称类型
                    aptitudeDetailInfo.merchant?.apply {
                        //第一个 就是商户名称
                        val fieldBean = rightAdapter.data[0] as AptitudeFieldBean
                        // The merchant-name row's value replaces merchant.realName, since the
                        // merchant credential itself is removed from the JSON.
                        realName = fieldBean.fieldValue
                    }
                    continue
                } else {
                    //其他类型，直接遍历进行内容填充。
                    for (listIndex in rightAdapter.data.subList(nextPosition, rightAdapter.data.size)) {
                        val fieldBean = listIndex as AptitudeFieldBean
                        if (credentialBean.credentialTypeId == fieldBean.credentialTypeId) {
                            when (fieldBean.itemType) {
                                2, 5 -> {
                                    //需要提交的字段信息
                                    credentialBean.fields.add(fieldBean)
                                }
                                6 -> {
                                    //附件信息 - 图片信息
                                    val fieldBeanList = ArrayList<AptitudeEnclosureBean>()
                                    val all = fieldBean.enclosureInfos.filter {
                                        it.type == 0
                                    }
                                    fieldBeanList.addAll(all)
                                    //保存图片附件信息
                                    credentialBean.enclosureInfos = fieldBeanList
                                }
                                else -> continue
                            }
                            nextPosition++
                        } else if (4 == fieldBean.itemType) {
                            nextPosition++
                            break
                        }
                    }
                }
            }
            //显示加载
            showProgress()
            // The JSON drops the first credential. On success an event is posted and the screen
            // finishes; on failure only the progress dialog closes.
            aptitudeViewModel.checkAptitude(buildSubmitJson(mAptitudeDetailInfo!!))
                .observe(this@AptitudeEditActivity) { bean: BaseBean<*>? ->
                    dismissProgress()
                    if (bean!!.isSuccess) {
                        EventBus2.post(EventMessage(IntentKeys.overlayTicketListCode, true))
                        finish()
                    }
                }
        }
    }

    /**
     * 转为提交的JSON数据，去除第一项商户名称
     */
    private fun buildSubmitJson(obj: AptitudeDetailInfoBean): String {
        // Serializes the whole detail, then replaces credentialList with a copy that starts at
        // index 1. For example, three credentials send indexes 1 and 2; an empty or one-item array
        // becomes empty.
        val gson = Gson()
        val jsonObject = gson.toJsonTree(obj).asJsonObject
        val arr = jsonObject.get("credentialList")
        if (arr != null && arr.isJsonArray) {
            val source = arr.asJsonArray
            val copy = JsonArray()
            for (i in 1 until source.size()) { // 从下标1开始
                copy.add(source[i])
            }
            jsonObject.add("credentialList", copy)
        }
        return gson.toJson(jsonObject)
    }

    /**
     * 打开相册
     */
    private fun openGallery() {
        //相册
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .minSelectNum(1)
            .isCompress(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 上传图片
     */
    fun uploadImage(enclosureBean: AptitudeEnclosureBean, ocrOpen: Boolean = false) {

        //上传前检查文件是否存在
        val file = File(enclosureBean.localPath ?: "")
        // A missing file goes through the failure path, which removes the image and any type 0
        // images after it.
        if (!file.exists()) {
            onUploadFailed(enclosureBean.localPath ?: "")
            return
        }
        //loading
        showProgress("资质信息核验中，请稍等", true, false)
        // The upload posts merchantId and the file as multipart parameters to the license-audit
        // upload URL.
        val params = RequestParams()
        params.putParam("merchantId", UserUtils.getMerchantId())
        params.putFile("file", file)
        HttpClient.getInstance().upload(
            ApiUrls.UPLOAD_LICENSE_AUDIT_IMG_URL,
            params,

            object : BaseResponse<MutableList<String>>() {

                // Network failure removes the image by path through onUploadFailed.
                override fun onFailure(e: NetError?) {
                    onUploadFailed(file.path)
                }

                // An empty response is treated as failure. Otherwise the first entry is kept as is
                // when it starts with "http", or prefixed with the CDN base.
                override fun onSuccess(s: String?, bean: BaseBean<MutableList<String>>?, data: MutableList<String>?) {
                    if (data.isNullOrEmpty()) {
                        onUploadFailed(file.path)
                    } else {
                        //保留服务器url地址，提交的时候需要
                        if (data[0].startsWith("http")) {
                            enclosureBean.url = data[0]
                        } else {
                            enclosureBean.url = ApiUrls.getCdnUrl() + data[0]
                        }

                        //需要OCR识别
                        if (ocrOpen) {
                            //如果第一项是商户名称，上传ocr的时候，把商户名称填充进去
                            val fieldBean = rightAdapter.data[0] as AptitudeFieldBean
                            // When row 0 is the merchant row, its current value is sent as the OCR
                            // customer name.
                            if (fieldBean.credentialTypeId == 0) {
                                mAptitudeFieldImageBean?.customerName = fieldBean.fieldValue
                            }
                            // Falls back to type id 0 and an empty name when no image row has been
                            // tapped.
                            aptitudeViewModel.fetchOcrResult(mAptitudeFieldImageBean?.credentialTypeId
                                    ?: 0, mAptitudeFieldImageBean?.customerName
                                    ?: "", enclosureBean.url).observe(this@AptitudeEditActivity) {
                                    // OCR fills the fieldSize rows after the image row, using an
                                    // empty string for keys it lacks. For example, an image row at
                                    // 7 with fieldSize 3 updates rows 8–10 and refreshes four rows
                                    // from 7.
                                    if (it.isSuccess) {
                                        val imgFieldBean = rightAdapter.getItem(mImageAdapterPosition) as AptitudeFieldBean
                                        imageAdapter?.setLocalPicEmpty(false)
                                        imgFieldBean.ocrErrorTip = it.data.errorTip ?: ""
                                        imgFieldBean.ocrErrorTipMsg = it.data.errorTipMsg ?: ""
                                        for (index in 1..imgFieldBean.fieldSize) {
                                            val bean = rightAdapter.getItem(mImageAdapterPosition + index) as AptitudeFieldBean
                                            bean.fieldValue = if (it.data.contextMap.containsKey(bean.fieldKey)) it.data.contextMap.getValue(bean.fieldKey) else ""
                                        }
                                        rightAdapter.notifyItemRangeChanged(mImageAdapterPosition, imgFieldBean.fieldSize + 1)
                                        // When credential 54's OCR returns a non-empty
                                        // delegationName, the name row of credential 52 is found
                                        // through rightPosLocationList and refreshed.
                                        if (54 == imgFieldBean.credentialTypeId && it.data.contextMap["delegationName"].isNullOrEmpty().not()) {
                                            for (key in rightPosLocationList.keys) {
                                                if (52 == rightPosLocationList[key]) {
                                                    rightAdapter.notifyItemChanged(key)
                                                    break
                                                }
                                            }
                                        }
                                    } else {
                                        // A failed OCR response removes the image just as a failed
                                        // upload does.
                                        onUploadFailed(file.path)
                                    }
                                    // Progress is closed after both branches; onUploadFailed also
                                    // closes it.
                                    dismissProgress()
                                }
                        } else {
                            // Without OCR, only the new image's cell is refreshed, found by
                            // identity in the current adapter's data.
                            imageAdapter?.let {
                                it.data?.let {
                                    val index = it.indexOf(enclosureBean)
                                    if (index != -1) {
                                        imageAdapter?.notifyItemChanged(index)
                                    }
                                }
                            }
                            dismissProgress()
                            ToastUtils.showShort("图片上传成功")
                        }
                    }
                }

            })
    }
}
