package com.valrifen.business.shop.ui

/**
 * Private to this file. Reordering the constants changes their ordinals.
 */
private enum class ShopBadgeType {
    SELF,
    POP_QUALITY,
    WHITE;
}
