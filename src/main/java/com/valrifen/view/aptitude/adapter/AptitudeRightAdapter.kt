/*
 * Binds a mixed list of AptitudeFieldBean rows to six layouts chosen by item type: section titles,
 * image grids, read-only text, editable text, date pickers and divider lines. convertItem
 * dispatches on the holder's view type. Edit and date rows write user input straight back into the
 * bean's fieldValue, clear isError and call notifyItemChanged, so the same branch redraws with the
 * new colours. Image rows build an AptitudeImageAdapter on each bind and forward taps to
 * imageListener, while deletions go through ImageChildClickListener, which may clear the input
 * fields of the same credential type. isEditFlag is fixed at construction and decides whether
 * title rows show upload tags, hints and the inline credential editor.
 */
package com.valrifen.view.aptitude.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pingan.bank.kyb_sdk.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.aptitude.AptitudeEnclosureBean
import com.valrifen.bean.aptitude.AptitudeFieldBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.DateUtils
import com.valrifen.utils.SpanUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import picker.CustomerTypePicker
import java.util.Calendar

/**
 * isEditFlag is passed to every image adapter and gates the title-row editing UI. Type 7 is
 * registered but has no branch in convertItem, so its layout is only inflated.
 */
class AptitudeRightAdapter(data: MutableList<AptitudeFieldBean>?, private val isEditFlag: Boolean) : YBMBaseMultiItemAdapter<AptitudeFieldBean>(data) {
    init {
        addItemType(4, R.layout.item_aptitude_right_title)
        addItemType(6, R.layout.item_aptitude_right_images)
        addItemType(1, R.layout.item_aptitude_right_text_text)
        addItemType(5, R.layout.item_aptitude_right_text_edit)
        addItemType(2, R.layout.item_aptitude_right_text_date)
        addItemType(7, R.layout.item_aptitude_right_line)
    }

    /**
     * Set by the host screen. Both image calls use safe calls, so with no listener image taps do
     * nothing.
     */
    var imageListener: OnImageActionListener? = null

    interface OnImageActionListener {
        fun onImageClick(imageAdapter: AptitudeImageAdapter, rowPos: Int, picPos: Int)
        /**
         * The empty default body lets implementers override only onImageClick.
         */
        fun onAddImageClick(imageAdapter: AptitudeImageAdapter, item: AptitudeFieldBean, rowPos: Int, picPos: Int, maxPicNum: Int) {}
    }

    override fun convertItem(helper: YBMBaseHolder, bean: AptitudeFieldBean) {
        when (helper.itemViewType) {
            // Date rows: fieldValue holds epoch milliseconds as a string, and a blank value or 0
            // shows the select prompt instead of a date.
            2 -> {
                helper.setText(R.id.tv_filed_label, bean.fieldLabel)
                // expire is reset on every bind so an edited or recycled row cannot keep a stale
                // red state. It is recomputed only for component 3.
                bean.expire = false
                var date = bean.fieldValue.isNullOrBlank() || bean.fieldValue!!.toLong() == 0L
                if (date) {
                    helper.setText(R.id.tv_date, "请选择")
                } else {
                    helper.setText(R.id.tv_date, DateUtils.formatWithPattern(bean.fieldValue?.toLongOrNull() ?: 0L, "yyyy-MM-dd"))
                    // For component 3 the flag is whatever DateUtils.isDayBefore returns for the
                    // stored millis against bean.serviceTime.
                    if (3 == bean.component) {
                        bean.expire = DateUtils.isDayBefore(bean.fieldValue?.toLongOrNull() ?: 0L, bean.serviceTime)
                    }
                }
                // Either a validation error or the expire flag turns both the date text and the
                // underline red. The else branch restores black and grey, which recycled views
                // need.
                if (bean.isError || bean.expire) {
                    helper.setTextColor(R.id.tv_date, ScreenUtils.getColor(R.color.color_red_FF0000))
                    helper.setBackgroundColor(R.id.v_line, ScreenUtils.getColor(R.color.color_red_FF0000))
                } else {
                    helper.setTextColor(R.id.tv_date, ScreenUtils.getColor(R.color.black))
                    helper.setBackgroundColor(R.id.v_line, ScreenUtils.getColor(R.color.color_e9e9e9))
                }
                helper.setGone(R.id.tv_date_label, bean.expire)
                // bindingAdapterPosition is read at click time, not bind time, so the position
                // handed to showDatePicker follows later inserts or moves.
                helper.setOnClickListener(R.id.rl_date) {
                    showDatePicker(bean, helper.bindingAdapterPosition)
                }
            }
            // Edit rows repaint the text, hint and underline red while isError is set.
            5 -> {
                if (bean.isError) {
                    helper.setTextColor(R.id.et_content, ScreenUtils.getColor(R.color.color_red_FF0000))
                    helper.getView<EditText>(R.id.et_content).setHintTextColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                    helper.setBackgroundColor(R.id.v_line, ScreenUtils.getColor(R.color.color_red_FF0000))
                } else {
                    helper.setTextColor(R.id.et_content, ScreenUtils.getColor(R.color.black))
                    helper.setBackgroundColor(R.id.v_line, ScreenUtils.getColor(R.color.color_e9e9e9))
                    helper.getView<EditText>(R.id.et_content).setHintTextColor(ScreenUtils.getColor(R.color.black))
                }
                helper.setText(R.id.tv_filed_label, bean.fieldLabel)
                val et = helper.getView<EditText>(R.id.et_content)
                // Holders are recycled, so the watcher a previous bind left on this EditText is
                // detached first. Otherwise setText below would fire it and overwrite the previous
                // bean's fieldValue with this bean's text.
                if (et.tag is TextWatcher) {
                    val watcher = (et.tag as TextWatcher)
                    et.removeTextChangedListener(watcher)
                }
                // setText runs before the new watcher is attached, so filling the field during
                // bind is not treated as an edit.
                et.setText(bean.fieldValue)
                val watcher = EditTextWatcher(bean, this, helper)
                et.addTextChangedListener(watcher)
                // The watcher is kept in the view tag so the next bind can find and remove it.
                et.setTag(watcher)
            }
            6 -> {
                // The OCR tip block is tied to whether ocrErrorTip has text, and its title and
                // message come from the bean.
                if (bean.ocrErrorTip.isNullOrEmpty()) {
                    helper.setGone(R.id.ll_ocr_tip, false)
                } else {
                    helper.setGone(R.id.ll_ocr_tip, true)
                    helper.setText(R.id.tv_ocr_tip_title, bean.ocrErrorTip)
                    helper.setText(R.id.tv_ocr_tip_content, bean.ocrErrorTipMsg)
                }
                val rvImg = helper.getView<RecyclerView>(R.id.rv_img)
                //禁用rv的闪动动画
                rvImg.itemAnimator = null
                // A new image adapter is created on every bind from the bean's enclosure list,
                // upload limit, template URL and the edit flag.
                val imgAdapter = AptitudeImageAdapter(bean.enclosureInfos, bean.uploadLimit, bean.templateUrl, isEditFlag)
                rvImg.adapter = imgAdapter
                imgAdapter.setOnItemChildClickListener(ImageChildClickListener(bean, imgAdapter, this, helper))
                // Entries of type 0 or 2 go to onImageClick. Any other type is treated as the add
                // slot, and the listener gets the number of type-0 entries as picPos plus the
                // image adapter's maximum picture count.
                imgAdapter.setOnItemClickListener { adapter, _, position ->
                    val item = adapter.getItem(position) as AptitudeEnclosureBean
                    when {
                        item.type == 0 ||
                                item.type == 2 -> imageListener?.onImageClick(imgAdapter, helper.bindingAdapterPosition, position)
                        else -> imageListener?.onAddImageClick(imgAdapter, bean, helper.bindingAdapterPosition, bean.enclosureInfos.filter { it.type == 0 }.size, imgAdapter.getMaxPicNum())
                    }
                }
            }
            4 -> {
                // setForegroundColor after append colours the label just appended, so an expired
                // title is red. A required title gets an extra red asterisk.
                helper.setText(2131299891, SpanUtils().apply {
                    append(bean.fieldLabel.orEmpty())
                    if (bean.expire) {
                        setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                    }
                    if (bean.required) {
                        append("*").setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                    }
                }.create())
                if (isEditFlag) {
                    //提示中带上委托人姓名
                    if (52 == bean.credentialTypeId) {
                        val delegation = data.filter {
                            it.credentialTypeId == 54 && "delegationName" == it.fieldKey
                        }
                        val delegationItem = if (delegation.isNotEmpty()) delegation[0] else null
                        val tips = if (delegationItem != null && !delegationItem.fieldValue.isNullOrEmpty()) {
                            SpanUtils().append("请上传").append(delegationItem.fieldValue!!).setForegroundColor(ScreenUtils.getColor(R.color.color_111111)).appendLine().append("的采购委托书，文件要求未过期且有加盖公章，否则会资质审核不通过影响下单").create()
                        } else {
                            "请上传与身份证复印件姓名一致的的采购委托书，文件要求未过期且有加盖公章，否则会资质审核不通过影响下单"
                        }
                        helper.setGone(R.id.tv_desc, true)
                        helper.setText(R.id.tv_desc, tips)
                    } else {
                        helper.setGone(R.id.tv_desc, false)
                    }
                    // The inline editor and its underline are hidden by default. They are shown
                    // again below only for unlabelled rows of credential type 0.
                    helper.setGone(R.id.et_content, false)
                    helper.setGone(R.id.v_line, false)

                    val et = helper.getView<EditText>(R.id.et_content)
                    // The old watcher is removed here too, before any setText, for the same
                    // recycling reason as edit rows.
                    if (et.tag is TextWatcher) {
                        val watcher = (et.tag as TextWatcher)
                        et.removeTextChangedListener(watcher)
                    }
                    // With no label, only credential type 0 gets an editable value, using the same
                    // red and black scheme as edit rows. Upload button and tag area are hidden for
                    // every unlabelled row.
                    if (bean.label.isNullOrEmpty()) {
                        if (bean.credentialTypeId == 0) {
                            helper.setText(R.id.et_content,bean.fieldValue)
                            helper.setGone(R.id.et_content, true)
                            helper.setGone(R.id.v_line, true)
                            if (bean.isError) {
                                helper.setTextColor(R.id.et_content, ScreenUtils.getColor(R.color.color_red_FF0000))
                                helper.getView<EditText>(R.id.et_content).setHintTextColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                                helper.setBackgroundColor(R.id.v_line, ScreenUtils.getColor(R.color.color_red_FF0000))
                            } else {
                                helper.setTextColor(R.id.et_content, ScreenUtils.getColor(R.color.black))
                                helper.setBackgroundColor(R.id.v_line, ScreenUtils.getColor(R.color.color_e9e9e9))
                                helper.getView<EditText>(R.id.et_content).setHintTextColor(ScreenUtils.getColor(R.color.black))
                            }
                            et.setText(bean.fieldValue)
                            // CredentialTextWatcher writes edits into this title bean's
                            // fieldValue.
                            val watcher = CredentialTextWatcher(bean, this, helper)
                            et.addTextChangedListener(watcher)
                            et.setTag(watcher)
                        }
                        helper.setGone(R.id.tv_upload, false)
                        helper.setGone(R.id.ll_uploaded, false)
                    } else {
                        helper.setText(R.id.tv_upload, "上传证件")
                        helper.setGone(R.id.tv_upload, true)
                        helper.setGone(R.id.ll_uploaded, true)
                        val llGroup = helper.getView<LinearLayout>(R.id.ll_group)
                        // Recycled holders still hold the previous row's tags, so the group is
                        // emptied before new ones are added.
                        llGroup.removeAllViews()
                        val groups = bean.label.orEmpty().split(",")
                        groups.forEach {
                            val tv = RoundTextView(mContext)
                            tv.text = it
                            tv.cornerRadius = ScreenUtils.dp2px(2)
                            tv.setBackgroundColor(ScreenUtils.parseColor("#f0f2f5"))
                            tv.setTextColor(ScreenUtils.getColor(R.color.color_666))
                            // The size is given in pixels converted from 11dp, so it follows
                            // screen density but not the user's font scale.
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(11).toFloat())
                            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            tv.setPadding(ScreenUtils.dp2px(3), ScreenUtils.dp2px(2), ScreenUtils.dp2px(3), ScreenUtils.dp2px(2))
                            lp.marginEnd = ScreenUtils.dp2px(8)
                            tv.layoutParams = lp
                            llGroup.addView(tv)
                        }
                    }
                } else {
                    // Outside edit mode, title rows never show upload controls.
                    helper.setGone(R.id.tv_upload, false)
                    helper.setGone(R.id.ll_uploaded, false)
                }
            }
            1 -> {
                helper.setText(R.id.tv_filed_label, bean.fieldLabel)
                helper.setText(R.id.tv_filed_value, bean.fieldValue)
                // Date-flagged text rows format millis like date rows, but a blank value or 0
                // shows an empty value instead of a prompt.
                if (bean.isDate) {
                    bean.expire = false
                    var date = bean.fieldValue.isNullOrBlank() || bean.fieldValue!!.toLong() == 0L
                    if (date) {
                        helper.setText(R.id.tv_filed_value, "")
                    } else {
                        helper.setText(R.id.tv_filed_value, DateUtils.formatWithPattern(bean.fieldValue?.toLongOrNull() ?: 0L, "yyyy-MM-dd"))
                        if (3 == bean.component) {
                            bean.expire = DateUtils.isDayBefore(bean.fieldValue?.toLongOrNull() ?: 0L, bean.serviceTime)
                        }
                    }
                }
                // The bottom line's visibility is set from whether this row is last; for example,
                // with 10 items only position 9 passes true.
                if (helper.bindingAdapterPosition == itemCount - 1) {
                    helper.setGone(R.id.v_line_bottom, true)
                } else {
                    helper.setGone(R.id.v_line_bottom, false)
                }
                // expire, possibly just recomputed above, picks the red value colour and the state
                // of the date label.
                if (bean.expire) {
                    helper.setTextColor(R.id.tv_filed_value, ScreenUtils.getColor(R.color.color_red_FF0000))
                    helper.setGone(R.id.tv_date_label, true)
                } else {
                    helper.setTextColor(R.id.tv_filed_value, ScreenUtils.getColor(R.color.black))
                    helper.setGone(R.id.tv_date_label, false)
                }
            }
        }
    }

    /**
     * Component 3 rows may pick from serviceTime to 31 December 2099 (Calendar months are
     * zero-based, so 11 is December). Other rows may pick from 1 January 1971 up to serviceTime.
     */
    private fun showDatePicker(bean: AptitudeFieldBean, position: Int) {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // 处理时间范围
        if (3 == bean.component) {
            startDate.timeInMillis = bean.serviceTime
            endDate.set(2099,11,31)
        }else {
            startDate.set(1971, 0, 1)
            endDate.timeInMillis = bean.serviceTime
        }
        CustomerTypePicker.showDatePicker(mContext, Calendar.getInstance(), startDate, endDate)
        { date, v ->
            val selectedDate = Calendar.getInstance()
            // The chosen day is stored as its last millisecond, 23:59:59.999 local time, written
            // as epoch millis in a string. Both flags are cleared and the row is redrawn at the
            // position captured when the picker opened.
            selectedDate.time = date
            selectedDate.set(Calendar.HOUR_OF_DAY, 23)
            selectedDate.set(Calendar.MINUTE, 59)
            selectedDate.set(Calendar.SECOND, 59)
            selectedDate.set(Calendar.MILLISECOND, 999)
            bean.fieldValue = selectedDate.timeInMillis.toString()
            bean.expire = false
            bean.isError = false
            notifyItemChanged(position)
        }

    }

    /**
     * Reacts only to the delete icon. For needOcr rows where isLocalPicEmpty is false, deleting
     * asks for confirmation because it also wipes typed values. Otherwise the image is removed at
     * once.
     */
    class ImageChildClickListener(private val item: AptitudeFieldBean, private val imageAdapter: AptitudeImageAdapter, private val outer: AptitudeRightAdapter, private val holder: YBMBaseHolder) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (view.id == R.id.iv_aptitude_enclosure_delete) {
                if (item.needOcr && !imageAdapter.isLocalPicEmpty()) {
                    CommonDialog2(outer.mContext)
                            .setTitle("提示")
                            .setMessage("图片删除后下方文字同步清空，是否删除？")
                            .addNegativeButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .addPositiveButton("删除") { dialog, _ ->
                                dialog.dismiss()
                                imageAdapter.remove(position)
                                // After the remove, the image adapter is marked as having no local
                                // picture, so a later delete in this row skips the dialog.
                                imageAdapter.setLocalPicEmpty(true)
                                //删除图片时同时清空同一证件输入的数据
                                val inputDatas: List<AptitudeFieldBean> = outer.data.filter { it.itemType == 2 || it.itemType == 5 }
                                inputDatas.forEach {
                                    it.takeIf { item -> item.credentialTypeId == this.item.credentialTypeId }?.apply {
                                        fieldValue=""
                                    }
                                }
                                // The refresh covers the fieldSize rows directly after the image
                                // row, starting one below it.
                                outer.notifyItemRangeChanged(holder.bindingAdapterPosition + 1, item.fieldSize)
                                // Deleting a type-54 image also refreshes the first title row
                                // (type 4) of credential 52, so its hint drops the cleared
                                // delegate name. Inside the loop, item means the list element, and
                                // return@addPositiveButton stops after the first match.
                                if (54 == item.credentialTypeId) {
                                    outer.data.forEachIndexed { index, item ->
                                        if (item.itemType == 4 && 52 == item.credentialTypeId) {
                                            outer.notifyItemChanged(index)
                                            return@addPositiveButton
                                        }
                                    }
                                }
                            }.show()
                } else {
                    imageAdapter.remove(position)
                }
            }
        }

    }

    /**
     * Used by credential-type-0 title rows. Every edit is copied into fieldValue, but only the
     * first edit after an error triggers a redraw, which repaints the row in black.
     */
    class CredentialTextWatcher(private val item: AptitudeFieldBean, private val outer: AptitudeRightAdapter, private val holder: YBMBaseHolder) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            item.fieldValue = s.toString()
            if (item.isError) {
                item.isError = false
                outer.notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    }

    /**
     * Same behaviour for edit rows. Clearing isError before notifyItemChanged keeps the redraw
     * from looping, because the rebind calls setText before attaching a new watcher.
     */
    class EditTextWatcher(private val item: AptitudeFieldBean, private val outer: AptitudeRightAdapter, private val holder: YBMBaseHolder) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            item.fieldValue = s.toString()
            if (item.isError) {
                item.isError = false
                outer.notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    }
}
