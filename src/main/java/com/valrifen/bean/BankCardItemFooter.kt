/*
 * Footer entry, an AbstractMutiItemEntity, holding a title and an item count.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class BankCardItemFooter(val title: String,
                              val itemCount: Int) : AbstractMutiItemEntity()
