package com.valrifen.bean

import androidx.lifecycle.MutableLiveData

/**
 * 描述：赠品可选规则说明
 */
data class GiftSelectContentBean(
    val id: String? = "",
    val mContent: String? = "",
    //默认不选中
    val selectStatus: MutableLiveData<GiftSelectStatus> = MutableLiveData(GiftSelectStatus.NO_SELECT)
)
