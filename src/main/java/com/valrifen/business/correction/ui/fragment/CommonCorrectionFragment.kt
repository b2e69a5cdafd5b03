/*
 * Collects up to three photos plus a free-text instruction for a correction report, and turns the
 * submit button on or off as that input changes. All view wiring happens once the base fragment
 * calls onDataReceived. Adding a photo runs a storage-permission check, then a bottom popup that
 * launches the picture selector. The selector's results return through onActivityResult and are
 * appended to selectList, which the grid adapter displays. The host activity must call setFrom
 * first, because the chosen source decides which activity-specific check gates submit.
 */
package com.valrifen.business.correction.ui.fragment

import app.label.SelectedMediaAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.valrifen.R
import com.valrifen.business.correction.ui.activity.BaseCorrectionActivity
import com.valrifen.business.correction.ui.activity.GoodsCorrectionActivity
import com.valrifen.business.correction.ui.activity.PriceCorrectionActivity
import com.valrifen.business.correction.widget.FullyGridLayoutManager
import com.valrifen.common.BaseActivity
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.view.GridSpacingItemDecoration
import permission.PermissionChecker
import kotlinx.android.synthetic.main.fragment_common_correction.*
import com.luck.picture.lib.config.PictureMimeType
import app.util.PermissionDialogUtils
import text.TextUtils2
import app.watcher.TextChangeWatcher

class CommonCorrectionFragment : LoadingFragment(), SelectedMediaAdapter.MediaChangeListener, View.OnClickListener {

    enum class CorrectionSource {
        PRICE, GOODS, OTHERS,
    }

    /**
     * Shared with the adapter through setMediaList; getSelectList returns this same list object,
     * so the host reads the live selection at upload time.
     */
    private val selectList = ArrayList<LocalMedia>()
    private lateinit var adapter: SelectedMediaAdapter
    /**
     * Assigned only in showPopupWindow, and dismissPopup is reached only from the popup's own
     * buttons, so it is always set before use.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * Must be set through setFrom before onDataChanged or the text watcher runs, otherwise the
     * lateinit read throws.
     */
    private lateinit var from: CorrectionSource
    /**
     * Read only by onDataChanged for the PRICE source; the text watcher asks the activity's
     * getStatus instead.
     */
    private var paramsDone = false

    private fun showPopupWindow() {
        val view = View.inflate(activity, R.layout.layout_alter_photo_bottom, null)
        val goCameraTv = view.findViewById<TextView>(R.id.goCameraTv)
        val picPhotoTv = view.findViewById<TextView>(R.id.picPhotoTv)
        val cancelTv = view.findViewById<TextView>(R.id.cancelTv)
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // dim the host window while the popup is shown
        val attributes = activity?.window
        if (null != attributes) {
            val lp: WindowManager.LayoutParams = attributes.attributes
            lp.alpha = 0.5f
            attributes.attributes = lp
        }
        // Restores full opacity on every dismiss path: an outside tap, cancel, or after launching
        // the selector.
        popupWindow.setOnDismissListener {
            if (null != attributes) {
                val lp: WindowManager.LayoutParams = attributes.attributes
                lp.alpha = 1f
                attributes.attributes = lp
            }
        }
        popupWindow.animationStyle = R.style.alter_photo_anim
        popupWindow.showAtLocation(attributes?.decorView, Gravity.BOTTOM, 0, 0)
        goCameraTv.setOnClickListener(this)
        picPhotoTv.setOnClickListener(this)
        cancelTv.setOnClickListener(this)
    }

    private fun dismissPopup() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    private fun initRecyclerView() {
        // Three-column grid with 10 spacing; each media click or change is reported back to this
        // fragment through the listener set below.
        val manager = FullyGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
        val decoration = GridSpacingItemDecoration(3, 10, 0, false)
        adapter = SelectedMediaAdapter()
        pickPhotoRv.layoutManager = manager
        pickPhotoRv.addItemDecoration(decoration)
        pickPhotoRv.adapter = adapter
        adapter.setListener(this)
    }

    fun updateSubmitButton(isEnabled: Boolean) {
        if (isEnabled) {
            correctionSubmitTv.isEnabled = true
            correctionSubmitTv.background = resources.getDrawable(R.drawable.shape_correction_goods_btn)
        } else {
            correctionSubmitTv.isEnabled = false
            correctionSubmitTv.background = resources.getDrawable(R.drawable.shape_agree_bg_cccccc_small)
        }
    }

    /**
     * All view setup runs here rather than in initViews, which is empty, so the grid, submit click
     * and counter exist only after this call.
     */
    override fun onDataReceived(response: String?) {
        initRecyclerView()
        bindSubmitClick()
        addInstructionTextWatcher()
    }

    override fun initViews() {}

    override fun getLayoutId(): Int = R.layout.fragment_common_correction

    override fun getRequestParams(): RequestParams? = null

    override fun getRequestUrl(): String? = null

    @SuppressLint("CheckResult")
    override fun onAddClicked() {
        // Bail out when detached or destroyed, since both the dialog and the permission request
        // need a live activity.
        val activity = activity ?: return
        if (activity.isDestroyed) return
        val checker = PermissionChecker(activity)
        val isGranted: Boolean = checker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // If already granted, request straight away; otherwise show the explanation dialog first
        // and request from its confirm callback.
        if (isGranted) {
            requestWritePermission()
        } else {
            PermissionDialogUtils.showPermissionDialog(
                activity,
                "示例App需要申请存储权限，用于保存图片"
            ) { requestWritePermission() }
        }
    }

    private fun requestWritePermission() {
        val activity = activity ?: return
        if (activity.isDestroyed) return
        (activity as BaseActivity).rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    showPopupWindow()
                } else {
                    Toast.makeText(this@CommonCorrectionFragment.activity, "拒绝", Toast.LENGTH_SHORT).show()
                }
            }
    }

    override fun onItemClick(v: View, position: Int) {
        // The position indexes selectList directly, which matches because the adapter is given
        // this same list.
        if (selectList.size > 0) {
            val media = selectList[position]
            if (PictureMimeType.getMimeType(media.mimeType) == 1) {
                //preview picture
                PictureSelector.create(this)
                    .externalPicturePreview(position, selectList, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; camera and gallery both use request code 188,
        // so both land in the branch below.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // request code used when opening the picture selector
                188 -> {
                    val result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // Appends rather than replaces. For example, with one photo held, the gallery
                    // allows 3 - 1 = 2 more, and picking both gives three.
                    selectList.addAll(result)
                    adapter.setMediaList(selectList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.goCameraTv -> {
                // The gallery selection is capped at whatever remains of three; with two already
                // chosen, only one more can be picked.
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3 - selectList.size)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isCompress(true)
                    .selectionMode(2)
                    .forResult(188)
                dismissPopup()
            }
            R.id.picPhotoTv -> {
                PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .isCompress(true)
                    .forResult(188)
                dismissPopup()
            }
            R.id.cancelTv -> dismissPopup()
            // Upload is delegated to the host; if the host is not a BaseCorrectionActivity, the
            // click does nothing.
            R.id.correctionSubmitTv -> {
                (activity as? BaseCorrectionActivity)?.uploadInfo()
            }
        }
    }

    /**
     * Recomputes the submit state after the media list changes.
     */
    override fun onDataChanged() {
        when (from) {
            CorrectionSource.PRICE -> {
                // For PRICE, once paramsDone is true, both photos and text are required. Before
                // that, the activity's isForcedParamsDone alone decides. The cast requires a
                // PriceCorrectionActivity host.
                if (this.paramsDone) {
                    updateSubmitButton(hasValidInput())
                } else {
                    updateSubmitButton((activity as PriceCorrectionActivity).isForcedParamsDone())
                }
            }
            CorrectionSource.GOODS -> {
                updateSubmitButton(hasValidInput())
            }
            CorrectionSource.OTHERS -> {
                updateSubmitButton(hasValidInput())
            }
        }
    }

    /**
     * Only the bought branch highlights its tips through TextUtils2; the other branch sets plain
     * strings.
     */
    fun setInstructionTexts(hadBuy: Boolean) {
        if (hadBuy) {
            instructionsTipsTv.text = TextUtils2.highlightTips(
                SpannableString(
                    resources.getString(R.string.common_correction_had_buy_tips_before)
                )
            )
            uploadPhotoTipsTv.text =
                TextUtils2.highlightTips(SpannableString(resources.getString(R.string.common_correction_upload_photo_tips_had_buy)))
            instructionsEt.hint = resources.getString(R.string.common_correction_instructions_hint)
        } else {
            instructionsTipsTv.text = resources.getString(R.string.common_correction_had_buy_tips_after)
            uploadPhotoTipsTv.text = resources.getString(R.string.common_correction_upload_photo_tips_no_buy)
            instructionsEt.hint = resources.getString(R.string.common_correction_no_buy_instructions_hint)
        }
    }

    private fun addInstructionTextWatcher() {
        instructionsEt.addTextChangedListener(object : TextChangeWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows "length/200". At 200 or more, the digits are highlighted: for
                // 205 the range is 0 to 3, covering "205".
                val length: Int = s.toString().length
                instructionsTextSizeTv.text =
                    if (length >= 200) {
                        TextUtils2.highlightRange(SpannableString("$length/200"), 0, length.toString().length)
                    } else {
                        "$length/200"
                    }
                when (from) {
                    CorrectionSource.PRICE -> {
                        // Unlike onDataChanged, this branch asks the activity's getStatus, and
                        // does nothing when the host is not a PriceCorrectionActivity.
                        if (activity is PriceCorrectionActivity) {
                            if ((activity as PriceCorrectionActivity).getStatus()) {
                                updateSubmitButton(hasValidInput())
                            } else {
                                updateSubmitButton((activity as PriceCorrectionActivity).isForcedParamsDone())
                            }
                        }
                    }
                    CorrectionSource.GOODS -> {
                        if (activity is GoodsCorrectionActivity) {
                            // GOODS here also requires the activity's isReasonDone, whereas
                            // onDataChanged checks only hasValidInput.
                            updateSubmitButton(if ((activity as GoodsCorrectionActivity).isReasonDone() && hasValidInput()) true else false)
                        }
                    }
                    CorrectionSource.OTHERS -> {
                        updateSubmitButton(hasValidInput())
                    }
                }
            }

        }
        )
    }

    private fun bindSubmitClick() {
        correctionSubmitTv.setOnClickListener(this)
    }


    /**
     * Call before the fragment can receive data or text changes, because onDataChanged and the
     * watcher read from without a check.
     */
    fun setFrom(from: CorrectionSource) {
        this.from = from
    }

    fun getSelectList(): ArrayList<LocalMedia> = selectList
    fun getInstructionsText(): String = instructionsEt.text.toString()

    /**
     * Needs at least one media item and non-empty text; TextUtils.isEmpty only checks length, so
     * whitespace-only text passes.
     */
    fun hasValidInput(): Boolean = selectList.isNotEmpty() && !TextUtils.isEmpty(instructionsEt.text)

    fun setParamsDone(paramsDone: Boolean) {
        this.paramsDone = paramsDone
    }
}
