/*
 * Multi-item entity with no fields that always reports item type 3.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

class OftenBuyEmptyBean : AbstractMutiItemEntity() {
    override fun getItemType(): Int {
        return 3
    }
}
