/*
 * Entry, an AbstractMutiItemEntity, with a title; isActiveEdit defaults to false.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class BankCardItemInputNum (
    val title : String,
    val isActiveEdit :Boolean = false): AbstractMutiItemEntity()
