/*
 * A singleton state that SuiXinPinStateCheck sends to onRecommendPay through its else branch.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

object SuiXinPinSSM:SuiXinPinState()
