/*
 * Activity header row (item type 272) carrying the activity's id, type code, texts, jump link and
 * shop code.
 */
package com.valrifen.bean.cart

class Level1ItemActivityHeaderBean : Level1ItemWrapper() {
    override fun getItemType(): Int = 272

     var activityId: String? = null
     var activityType: String? = null           // 活动code标识
     var activityTypeText: String? = null       // 活动文字描述
     var titleUrlText: String? = null           // 底部跳转连接文字
     var titleUrl: String? = null               // 底部跳转连接
     var shopCode: String? = null
     var title: String? = null
     /**
      * Both type and combinationType start at 1, not null.
      */
     var type: Int? = 1
    //1：聚石塔，2：if
     var combinationType: Int? = 1
}
