/*
 * Routes a state to exactly one callback on the given listener.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

object SuiXinPinStateCheck {
    fun checkoutState(state: SuiXinPinState, iState: ISuiXinPinStateState) {
        // Only SuiXinPinSXP reaches onSuiXinPin. SuiXinPinSSM, a plain SuiXinPinState or any other
        // subclass goes to onRecommendPay.
        when (state) {
            is SuiXinPinSXP -> iState.onSuiXinPin()
            else -> iState.onRecommendPay()
        }
    }
}
