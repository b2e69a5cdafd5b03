/*
 * Two no-argument callbacks, one for 随心拼 and one for recommended pay.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

interface ISuiXinPinStateState {
    //随心拼
    fun onSuiXinPin()

    //推荐拼付
    fun onRecommendPay()
}
