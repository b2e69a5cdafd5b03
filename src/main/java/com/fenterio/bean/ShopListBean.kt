/*
 * Wraps shop items so shared feed code can read them through getDataList.
 */
package com.fenterio.bean

import com.valrifen.bean.BaseFeedBean

/**
 * 店铺列表数据
 */
data class ShopListBean(var shopListInfo: List<ShopItemBean>):BaseFeedBean<ShopItemBean>(){

    /**
     * Returns the stored list reference directly.
     */
    override fun getDataList(): List<ShopItemBean> {
        return shopListInfo
    }
}
