/*
 * The singleton state, and the only shown one, that SuiXinPinStateCheck sends to onSuiXinPin.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

object SuiXinPinSXP:SuiXinPinState()
