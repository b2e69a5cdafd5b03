/*
 * Queued second step of an increase: raises the adapter's shared mCurrentAmount by 1 for packages
 * or by mediumPackageNum otherwise, then sends that value with the packageId or skuId to
 * updateCartAmount.
 */
package com.valrifen.adapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

class IncreaseRefreshCallback implements Function0<Unit> {

    final IncreaseConfirmListener confirmListener;

    @Override
    public Unit invoke() {
        // The increment runs inside the argument, so the field already holds the sent value.
        if (confirmListener.isPackage)
            confirmListener.adapter.updateCartAmount(++confirmListener.adapter.mCurrentAmount, confirmListener.packageId, true);
        else
            confirmListener.adapter.updateCartAmount(confirmListener.adapter.mCurrentAmount += confirmListener.mediumPackageNum,
                    confirmListener.skuId,false);

        return null;
    }
    IncreaseRefreshCallback(IncreaseConfirmListener increaseConfirmListener) {
        confirmListener=increaseConfirmListener;
    }
}
