/*
 * Holds one selectable gift product for a multi-type list, with its price, stock limits and a
 * selection state. The selection state lives outside serialization and is rebuilt on demand.
 */
package com.valrifen.bean

import androidx.lifecycle.MutableLiveData
import com.calvaria.app.bean.AbstractMutiItemEntity
import java.io.Serializable

/**
 * 描述：赠品可选品种列表
 */
class GiftSelectNormalBean private constructor() : AbstractMutiItemEntity(), Serializable {
    /**购物车商品id**/
    var id: String? = ""
    var imageUrl: String? = ""
    var showName: String? = ""
    var spec: String? = ""
    var nearEffect: String? = ""
    var farEffect: String? = ""
    var actPrice: String? = ""
    var fob: Double? = 0.0
    var priceDesc: String? = ""
    var productUnit: String? = ""
    var selectNum: Int? = 0                 /**当前商品可赠送数量**/
    get() {
        return field
    }
    var status: Int? = 0
    var orderGiveMinQty: Int? = 0           /**最小赠送数量**/
    var orderGiveMaxQty: Int? = 0//可售最大数量 0为不限制
    var isSelected: Boolean? = false//是否已经选中
    //默认不选中
    @Transient
    private var selectStatusData: MutableLiveData<GiftSelectStatus>? = null
    /**
     * Created lazily on first read and then cached, so an instance restored by deserialization,
     * whose transient field is null, still starts at NO_SELECT.
     */
    val selectStatus: MutableLiveData<GiftSelectStatus>
        get() = selectStatusData ?: MutableLiveData(GiftSelectStatus.NO_SELECT).also { selectStatusData = it }

    /**
     * Always reports type 1 for every instance of this list entry.
     */
    override fun getItemType() = 1

    /**
     * 判断商品是否已售罄（状态为2）
     */
    fun isSellOut(): Boolean {
        // A null status counts as not sold out.
        return status?.let {
            it == 2
        } ?: false
    }
}
