/*
 * Backs an image grid for one credential's attachments, where each item's type marks it as an
 * uploaded picture (0), the add button (1) or the sample image (2). In edit mode the constructor
 * appends one sample entry when a template URL is given and none exists yet. updateAddButton then
 * puts an add button at position 0 while pictures are under maxPicNum, and addData and remove call
 * it again after picture changes so the button comes and goes with the count. Read-only mode skips
 * all of this and only changes cell sizes and badges in convertItem.
 */
package com.valrifen.view.aptitude.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.aptitude.AptitudeEnclosureBean
import com.valrifen.utils.CommonUtils
import image.ImageLoader
import app.util.ScreenUtils

class AptitudeImageAdapter(
    enclosureList: MutableList<AptitudeEnclosureBean>,
    /**
     * 最多上传图片数
     */
    private var maxPicNum: Int,
    /**
     * 示例图网址
     */
    private var templateUrl: String?,
    /**
     * 是否可编辑（true：可编辑，false：不可编辑）
     */
    private var isEditFlag: Boolean
) :
    YBMBaseListAdapter<AptitudeEnclosureBean>(R.layout.item_aptitude_enclosure, enclosureList) {

    /**
     * 本地图片是否为空（true：为空，false：不为空）
     */
    private var localPicEmpty = false

    init {
        if (isEditFlag) {
            // 类型 0：本地图片
            val localList = enclosureList.filter { it.type == 0 }
            // Recorded once from the constructor list. addData and remove never update it, so
            // afterwards it changes only through setLocalPicEmpty.
            localPicEmpty = localList.size <= 0
            // The sample entry is appended at the end so it stays last, and pictures added later
            // are inserted in front of it by addData.
            if (!templateUrl.isNullOrEmpty()) {
                // 类型 2：示例图
                val templateList = data.filter { it.type == 2 }
                if (templateList.isNullOrEmpty()) {
                    val aptitudeEnclosureBean = AptitudeEnclosureBean(2).apply {
                        url = templateUrl ?: ""
                    }
                    mData.add(aptitudeEnclosureBean)
                }
            }
            // Runs after the sample is appended, so the add button lands at index 0 ahead of
            // everything. Example: maxPicNum 3 with two pictures and a template gives [add, pic,
            // pic, sample].
            updateAddButton()
        }
    }

    /**
     * 更新+号按钮状态
     */
    private fun updateAddButton() {
        if (!isEditFlag) return

        // 计算当前图片数量
        val picCount = mData.filter { it.type == 0 }.size

        // 查找是否存在+号（类型 1）
        val addButtonIndex =
            mData.indexOfFirst { it.type == 1 }

        // Only type-0 entries count toward the cap, so the add and sample entries never block it.
        // At the cap the button is removed from whatever index it holds.
        if (picCount < maxPicNum) {
            // 需要显示+号
            if (addButtonIndex == -1) {
                // 添加+号到首位
                mData.add(0, AptitudeEnclosureBean(1))
                notifyItemInserted(0)
            }
        } else {
            // 不需要显示+号
            if (addButtonIndex != -1) {
                // 从列表中移除+号
                mData.removeAt(addButtonIndex)
                notifyItemRemoved(addButtonIndex)
            }
        }
    }

    override fun addData(item: AptitudeEnclosureBean) {
        if (item != null) {
            // In edit mode, pictures go just before the sample entry so the sample stays last.
            // Every other case, including read-only mode, goes through the base addData unchanged.
            if (isEditFlag && item.type == 0) {
                // 在示例图之前插入图片，没有示例图时插入到末尾
                var insertIndex = mData.size

                // 找到示例图的位置
                val addButtonIndex = mData.indexOfFirst { it.type == 2 }
                // Holds the index of the sample (type 2) entry. If it is -1, the insert stays at
                // the end of the list.
                if (addButtonIndex != -1) {
                    insertIndex = addButtonIndex
                }
                // Example with max 3: [add, pic, pic, sample] becomes [add, pic, pic, pic,
                // sample], then updateAddButton sees three pictures and removes the add button at
                // index 0.
                mData.add(insertIndex, item)
                notifyItemInserted(insertIndex)

                // 检查是否已达到上限
                updateAddButton()
            } else {
                super.addData(item)
            }
        } else {
            super.addData(item as AptitudeEnclosureBean?)
        }
    }

    override fun convertItem(
        helper: YBMBaseHolder,
        item: AptitudeEnclosureBean
    ) {
        helper.addOnClickListener(R.id.iv_aptitude_enclosure_delete)

        val ll_aptitude_enclosure_content = helper.getView<ConstraintLayout>(R.id.ll_aptitude_enclosure_content)
        val fl_aptitude_enclosure_img = helper.getView<FrameLayout>(R.id.fl_aptitude_enclosure_img)
        val iv_aptitude_enclosure_img = helper.getView<ImageView>(R.id.iv_aptitude_enclosure_img)
        val iv_aptitude_enclosure_title = helper.getView<TextView>(R.id.iv_aptitude_enclosure_title)
        val fl_aptitude_enclosure_template = helper.getView<FrameLayout>(R.id.fl_aptitude_enclosure_template)
        val iv_aptitude_enclosure_delete = helper.getView<ImageView>(R.id.iv_aptitude_enclosure_delete)
        val fl_aptitude_enclosure_tag = helper.getView<FrameLayout>(R.id.fl_aptitude_enclosure_tag)

        // Holders are reused, so the delete icon, tag and template overlay are hidden first, and
        // the branches below re-show only what each item needs.
        iv_aptitude_enclosure_delete.setVisibility(View.GONE)
        fl_aptitude_enclosure_tag.setVisibility(View.GONE)
        fl_aptitude_enclosure_template.setVisibility(View.GONE)

        if (isEditFlag) {
            (ll_aptitude_enclosure_content.layoutParams as RecyclerView.LayoutParams).apply {
                // The cast assumes this view is the item's root, whose params come from
                // RecyclerView, and fails otherwise. Edit cells are 94dp with an 84dp image and a
                // 2dp end margin. Read-only cells below are 75dp with the image filling them and a
                // 10dp margin.
                width = ScreenUtils.dp2px(94)
                height = ScreenUtils.dp2px(94)
                marginEnd = ScreenUtils.dp2px(2)
            }.let{
                ll_aptitude_enclosure_content.setLayoutParams(it)
            }
            fl_aptitude_enclosure_img.layoutParams.apply {
                width = ScreenUtils.dp2px(84)
                height = ScreenUtils.dp2px(84)
            }.let{
                fl_aptitude_enclosure_img.setLayoutParams(it)
            }

            fl_aptitude_enclosure_tag.setVisibility(View.GONE)
        } else {
            (ll_aptitude_enclosure_content.layoutParams as RecyclerView.LayoutParams).apply {
                width = ScreenUtils.dp2px(75)
                height = ScreenUtils.dp2px(75)
                marginEnd = ScreenUtils.dp2px(10)
            }.let{
                ll_aptitude_enclosure_content.setLayoutParams(it)
            }
            fl_aptitude_enclosure_img.layoutParams.apply {
                width = ScreenUtils.dp2px(75)
                height = ScreenUtils.dp2px(75)
            }.let{
                fl_aptitude_enclosure_img.setLayoutParams(it)
            }

            iv_aptitude_enclosure_delete.setVisibility(View.GONE)
            // The tag badge is shown only in read-only mode.
            fl_aptitude_enclosure_tag.setVisibility(View.VISIBLE)
        }

        when (item.type) {
            // 本地图片
            0 -> {

                // Only uploaded pictures get a visible, enabled delete icon in edit mode. Types 1
                // and 2 keep the icon INVISIBLE and disabled.
                if (isEditFlag) {
                    iv_aptitude_enclosure_delete.setVisibility(View.VISIBLE)
                    iv_aptitude_enclosure_delete.setEnabled(true)
                }

                iv_aptitude_enclosure_img.setScaleType(ImageView.ScaleType.CENTER_CROP)
                // A non-empty local path is preferred over the completed server URL, the reverse
                // of the sample entry's order below.
                if (!item.localPath.isNullOrEmpty()) {
                    // 本地路径
                    ImageLoader.with(mContext).load(item.localPath)
                        .into(iv_aptitude_enclosure_img)
                } else {
                    ImageLoader.with(mContext).load(CommonUtils.completeImageUrl(item.url))
                        .into(iv_aptitude_enclosure_img)
                }
            }

            // +号
            1 -> {

                if (isEditFlag) {
                    iv_aptitude_enclosure_delete.setVisibility(View.INVISIBLE)
                    iv_aptitude_enclosure_delete.setEnabled(false)
                }

                iv_aptitude_enclosure_img.setScaleType(ImageView.ScaleType.FIT_XY)
                iv_aptitude_enclosure_img.setAdjustViewBounds(true)
                iv_aptitude_enclosure_img.setImageResource(R.drawable.icon_picture_add)
            }

            // 示例图
            2 -> {

                if (isEditFlag) {
                    iv_aptitude_enclosure_delete.setVisibility(View.INVISIBLE)
                    iv_aptitude_enclosure_delete.setEnabled(false)
                }

                iv_aptitude_enclosure_img.setScaleType(ImageView.ScaleType.CENTER_CROP)
                // Here the server URL is tried first, and the local path is only the fallback.
                if (!item.url.isNullOrEmpty()) {
                    // 网络路径
                    ImageLoader.with(mContext).load(CommonUtils.completeImageUrl(item.url))
                        .into(iv_aptitude_enclosure_img)
                } else {
                    ImageLoader.with(mContext).load(item.localPath)
                        .into(iv_aptitude_enclosure_img)
                }

                fl_aptitude_enclosure_template.setVisibility(View.VISIBLE)
                iv_aptitude_enclosure_title.setText("示例图")
            }
        }
    }

    override fun remove(i: Int) {
        super.remove(i)
        if (isEditFlag) {
            // Re-checks the cap after removal. Deleting one picture from [pic, pic, pic, sample]
            // with max 3 leaves two pictures, so the add button is inserted back at index 0.
            updateAddButton()
        }
    }

    fun getMaxPicNum(): Int {
        return maxPicNum
    }

    fun isLocalPicEmpty(): Boolean {
        return localPicEmpty
    }

    fun setLocalPicEmpty(localPicEmpty: Boolean) {
        this.localPicEmpty = localPicEmpty
    }
}
