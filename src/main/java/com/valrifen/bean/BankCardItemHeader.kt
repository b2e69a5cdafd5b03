/*
 * Header entry, an AbstractMutiItemEntity, with a title; isExpand defaults to true.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class BankCardItemHeader(val title: String,
                              val isExpand :Boolean = true): AbstractMutiItemEntity()
