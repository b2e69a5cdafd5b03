/*
 * Carries one row of the agent order list and makes it Parcelable. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances from a
 * parcel through that constructor, so the two lists must change together.
 */
package com.valrifen.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class AgentOrderListRowBean(
    val confirmExpireHour: Int,
    val createTime: Long,
    var id: String?,
    val imageUrl: String?,
    val money: String?,
    val orderNo: String?,
    val orderSource: Int,
    val productNum: String?,
    val saleMobile: String?,
    val saleName: String?,
    val salesId: Int,
    var status: Int,
    val varietyNum: Int,
    var currentDate: Long = -1,
    //支付到期时间
    val payEndTime: Long = -1,
    val purchaseNo: String?
) :Parcelable{
    /**
     * Reads must follow writeToParcel's sequence exactly: an int, a long, four strings, an int,
     * three strings, three ints, two longs and a string; any mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()
    )



    /**
     * Builds an empty row of zeros and nulls, so currentDate and payEndTime become 0 here rather
     * than their -1 defaults.
     */
    constructor():this(0,0L,null,null,null,null,0,null,null,null,0,0,0,0L,0L,null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(confirmExpireHour)
        parcel.writeLong(createTime)
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(money)
        parcel.writeString(orderNo)
        parcel.writeInt(orderSource)
        parcel.writeString(productNum)
        parcel.writeString(saleMobile)
        parcel.writeString(saleName)
        parcel.writeInt(salesId)
        parcel.writeInt(status)
        parcel.writeInt(varietyNum)
        parcel.writeLong(currentDate)
        parcel.writeLong(payEndTime)
        parcel.writeString(purchaseNo)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentOrderListRowBean> = object : Parcelable.Creator<AgentOrderListRowBean> {
            override fun createFromParcel(parcel: Parcel): AgentOrderListRowBean {
                return AgentOrderListRowBean(parcel)
            }

            // Allocates a null-filled array of the requested size for the caller to fill.
            override fun newArray(size: Int): Array<AgentOrderListRowBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
