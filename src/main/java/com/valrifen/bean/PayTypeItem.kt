/*
 * Pay-type entry whose nullable code is passed to PayTypeCommon as payCode.
 */
package com.valrifen.bean

class PayTypeItem(payTypeCode:String?) : PayTypeCommon(payCode = payTypeCode)
