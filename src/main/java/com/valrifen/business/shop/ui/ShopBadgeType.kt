package com.valrifen.business.shop.ui

/**
 * Reordering the constants changes their ordinals.
 */
enum class ShopBadgeType {
    SELF,
    POP_QUALITY,
    WHITE;
}
