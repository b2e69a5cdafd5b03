/*
 * Groups action tags, receivable vouchers and received vouchers; each list defaults to null.
 */
package com.valrifen.bean.promotion

import com.valrifen.bean.TagBean
import com.valrifen.bean.VoucherListBean

class SkuPromotionInfo(
    var actTags: List<TagBean>? = null,
    var avaliableReceiveVoucherList: List<VoucherListBean>? = null,
    var receivedVoucherList: List<VoucherListBean>? = null
)
