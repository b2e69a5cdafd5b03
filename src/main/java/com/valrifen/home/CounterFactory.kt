/*
 * Supplies a new DebouncedCounter on each call, as a no-argument factory.
 */
package com.valrifen.home

import com.valrifen.utils.DebouncedCounter

/**
 * 创建 DebouncedCounter 的工厂
 */
internal object CounterFactory : () -> DebouncedCounter {
    override fun invoke(): DebouncedCounter {
        return DebouncedCounter()
    }
}
