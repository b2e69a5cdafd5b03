package com.valrifen.bean

import androidx.lifecycle.MutableLiveData

/**
 * 礼盒换购 自营商品分组数据
 */
data class GiftSelectTabBean(
    val id: String? = "",
    val title: String? = "",
    val selectStatus: MutableLiveData<GiftSelectTabStatus> = MutableLiveData(GiftSelectTabStatus.NO_SELECT)

)
