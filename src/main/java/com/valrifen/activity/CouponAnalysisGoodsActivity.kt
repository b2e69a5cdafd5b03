/*
 * Base for coupon pages: initData copies the intent's spId extra, or an empty string, into spId.
 */
package com.valrifen.activity

import com.valrifen.common.BaseActivity

/**
 * 优惠券使用分析页
 * @property spId String 优惠券ID
 */
abstract class CouponAnalysisGoodsActivity : BaseActivity() {
    var spId = ""
    override fun initData() {
        spId = intent?.getStringExtra("spId")?:""
    }
}
