/*
 * Describes one product row in a combo, made Parcelable so it can travel between Android
 * components, and decides which price display mode the row gets. showPriceType derives a 0–3 code
 * from the control, OEM, contract and purchase flags plus the shared license check, with later
 * rules overriding earlier ones. The Parcel constructor and writeToParcel must read and write
 * fields in exactly the same sequence.
 */
package com.fenterio.bean

import android.os.Parcel
import android.os.Parcelable
import com.valrifen.utils.LicenseManager

class ComboRowsBean() : Parcelable {

    var barcode: String? = null
    var commonName: String? = null
    var fob: String? = "0"
    var imageUrl: String? = null
    var isControl: Int = 0 //是否双控医药
    var isPurchase: Boolean = false //是否已加入进货清单
    var packageId: String? = null //组合id
    var personalLimit: Int = 0 //个人限制起购数量
    var productNumber: String? = null //商品编号
    var setMealMoney: String? = null //套餐内相减后价钱
    var spec: String? = null
    var skuId: String? = null //skuId
    var isOEM: Boolean? = null
    var isControlAgreement:Int = 0 // 是否保供合同 1：是 0：否  双控开眼才有的字段
    var signStatus:Int = 0 // 是否存在已签约保供客户  0：否 1：是    双控开眼才有的字段
    var showAgree:Int = 0  // 是否满足展示 保供合同 条件 0：是  1：否    双控开眼才有的字段
    var totalLimit: Int = 0 //限制起购数量

    /**
     * 0:普通价格
     * 1:双控且未加入进货清单
     * 2:显示到货后通知
     * 3：认证后查看报价
     */
    fun showPriceType(): Int {
        // Checks run in sequence and each later match overwrites type, so precedence is 3 over 2
        // over 1 over 0; e.g. isControl=1, isPurchase=false and an invalid license yields 3, not
        // 1.
        var type = 0
        if (isControl == 1 && !isPurchase) {   //         双控且非已加入进货清单 商品
            type = 1
        }
        // isOEM == false is false when isOEM is null, so an unknown OEM flag never reaches this
        // branch.
        if (isOEM == false && isControlAgreement == 1 && showAgree==0) {      //        OEM非直采 && 是否保供合同=是 && 是否满足展示合同条件=否 >>>    显示到货后通知
            type = 2
        }

        // For OEM rows, signStatus 0 with no contract, or with a contract and showAgree 0, both
        // give 2.
        if( (isOEM == true && signStatus==0 && isControlAgreement==1 && showAgree==0)
            || (isOEM == true && signStatus==0 && isControlAgreement==0)){
            type = 2
        }

        //点击价格跳试用页
        if (!LicenseManager.getInstance().isLicenseValid()) {    //营业执照不合法
            type = 3
        }

        return type
    }

    override fun describeContents() = 0

    /**
     * Reads fields in the same sequence writeToParcel writes them; swapping any two lines would
     * shift every later value.
     */
    protected constructor(parcel: Parcel) : this() {
        barcode = parcel.readString()
        commonName = parcel.readString()
        fob = parcel.readString()
        imageUrl = parcel.readString()
        isControl = parcel.readInt()
        isPurchase = parcel.readByte() != 0.toByte()
        packageId = parcel.readString()
        personalLimit = parcel.readInt()
        productNumber = parcel.readString()
        setMealMoney = parcel.readString()
        showAgree = parcel.readInt()
        signStatus = parcel.readInt()
        skuId = parcel.readString()
        spec = parcel.readString()
        totalLimit = parcel.readInt()
        // readValue pairs with writeValue so a null isOEM survives the round trip instead of
        // becoming false.
        isOEM = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isControlAgreement = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(barcode)
        dest.writeString(commonName)
        dest.writeString(fob)
        dest.writeString(imageUrl)
        dest.writeInt(isControl)
        dest.writeByte(if (isPurchase) 1 else 0)
        dest.writeString(packageId)
        dest.writeInt(personalLimit)
        dest.writeString(productNumber)
        dest.writeString(setMealMoney)
        dest.writeInt(showAgree)
        dest.writeInt(signStatus)
        dest.writeString(skuId)
        dest.writeString(spec)
        dest.writeInt(totalLimit)
        dest.writeValue(isOEM)
        dest.writeInt(isControlAgreement)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComboRowsBean> = object : Parcelable.Creator<ComboRowsBean> {
            override fun createFromParcel(source: Parcel): ComboRowsBean? {
                return ComboRowsBean(source)
            }

            override fun newArray(size: Int): Array<ComboRowsBean?> {
                return arrayOfNulls(size)
            }
        }
    }


}
