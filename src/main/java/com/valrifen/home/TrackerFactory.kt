/*
 * Supplies a new ShoppingCartTracker on each call, as a no-argument factory function.
 */
package com.valrifen.home

import app.restock.ShoppingCartTracker

/**
 * 创建 ShoppingCartTracker 的工厂
 */
internal object TrackerFactory : () -> ShoppingCartTracker {
    override fun invoke(): ShoppingCartTracker {
        return ShoppingCartTracker()
    }
}
