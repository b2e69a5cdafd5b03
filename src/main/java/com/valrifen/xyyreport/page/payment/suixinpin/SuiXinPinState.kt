/*
 * A memberless open base class for SuiXinPinSXP and SuiXinPinSSM, which are told apart only by
 * their type.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

open class SuiXinPinState
