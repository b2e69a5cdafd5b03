/*
 * Queued second step of a decrease. It lowers the adapter's shared mCurrentAmount, then sends the
 * new amount through updateCartAmount while it stays positive, or reports onAmountConfirm for the
 * holder's current position once it reaches 0.
 */
package com.valrifen.adapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

class DecreaseRefreshCallback implements Function0<Unit> {
    final DecreaseConfirmListener confirmListener;

    @Override
    public Unit invoke() {
        // Only isSplit steps by 1 here; a package that is not split steps by mediumPackageNum.
        if (confirmListener.isSplit) {
            confirmListener.adapter.mCurrentAmount--;
        } else {
            // Clamped at 0: an amount of 2 with a step of 3 gives 0, not -1, which takes the
            // onAmountConfirm path below.
            if (confirmListener.adapter.mCurrentAmount >= confirmListener.mediumPackageNum) {
                confirmListener.adapter.mCurrentAmount -= confirmListener.mediumPackageNum;
            } else {
                confirmListener.adapter.mCurrentAmount = 0;
            }
        }

        if (confirmListener.adapter.mCurrentAmount > 0) {
            if (confirmListener.isPackage) {
                confirmListener.adapter.updateCartAmount(confirmListener.adapter.mCurrentAmount, confirmListener.packageId, true);
            } else {
                confirmListener.adapter.updateCartAmount(confirmListener.adapter.mCurrentAmount, confirmListener.skuId,false);
            }
        } else if (confirmListener.adapter.mItemListener != null) {
            confirmListener.adapter.mItemListener.onAmountConfirm(confirmListener.holder.getAdapterPosition());
        }
        return null;
    }
    DecreaseRefreshCallback(DecreaseConfirmListener confirmListener) {
        this.confirmListener=confirmListener;
    }
}
