/*
 * Groups one bank's code, logo and short name with its CardInfo list; every field defaults to
 * null.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class BankCardItemType(
    val bankCode: String? = null,
    val bankLogo: String? = null,
    val bankShortName: String? = null,
    val cardList: List<CardInfo>?= null
): AbstractMutiItemEntity()
