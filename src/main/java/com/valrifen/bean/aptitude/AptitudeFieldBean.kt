/*
 * Models one row of a credential form as a multi-item entity, where itemType chooses the row's
 * layout from the TYPE_ constants. Key, label, value, enclosures, required and expire are plain
 * fields, while OCR error tips, the date flag, the error mark and other display state are marked
 * @Transient. Setting component also writes itemType, so the two match after that assignment.
 */
package com.valrifen.bean.aptitude

import com.calvaria.app.bean.AbstractMutiItemEntity

class AptitudeFieldBean(itemType: Int) : AbstractMutiItemEntity() {
    companion object {
        //显示文字
        const val TYPE_TEXT_TEXT = 1 //textView
        //编辑文字
        const val TYPE_TEXT_EDIT = 5 //editview
        //日期 不限制日期
        const val TYPE_TEXT_SELECT_DATE = 2 //textview
        //日期 从当前日期
        const val TYPE_TEXT_SELECT_START_DATE = 3 //textview
        const val TYPE_TITLE = 4

        //证书图片集合(证书)
        const val TYPE_IMAGES = 6

        //分割线
        const val TYPE_LINE = 7

        const val CREDENTIAL_TYPE_ID_AUTH_BOOK = 52
        const val CREDENTIAL_TYPE_ID_AUTH_CARD = 54

        const val FIELD_KEY_DELEGATION_NAME = "delegationName"
    }

    var fieldKey = ""
    var fieldLabel: String? = ""
    var fieldValue: String? = ""

    @Transient
    var label: String? = ""

    @Transient
    var remark: String? = ""


    var enclosureInfos = mutableListOf<AptitudeEnclosureBean>()

    @Transient
    var customerName: String? = ""

    //证书调用OCR接口
    @Transient
    var needOcr: Boolean = false

    @Transient
    var credentialTypeId: Int = 0

    var required: Boolean = false //是否是必填
    var expire: Boolean = false //是否需要过期日期


    //OCR识别错误信息
    @Transient
    var ocrErrorTip: String? = ""
    @Transient
    var ocrErrorTipMsg: String? = ""

    @Transient
    var templateUrl: String? = null


    @Transient
    var uploadLimit = 2

    /*返回父类中的itemType*/
    override fun getItemType(): Int = itemType

    //处理日期选择
    @Transient
    var isDate = false
    @Transient
    var serviceTime: Long = 0

    // 错误标记
    @Transient
    var isError = false
    @Transient
    var fieldSize:Int = 0
    var component = 0

        set(value) {
            field = value
            itemType = value
        }

    /**
     * Copies the constructor argument into the inherited itemType; component stays 0 here, so the
     * two values differ until component is set.
     */
    init {
        this.itemType = itemType
    }
}
