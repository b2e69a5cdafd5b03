/*
 * Supplies the ViewModelStore of whatever owner the producer returns, calling the producer again
 * on each call instead of caching its result.
 */
package com.valrifen.home.newpage

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
