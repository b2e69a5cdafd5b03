/*
 * Plus-button counterpart of DecreaseConfirmListener. With needQuiz true it queues an
 * IncreaseRefreshCallback for the server update; otherwise it writes a raised preview amount onto
 * the bound item and redraws without touching mCurrentAmount.
 */
package com.valrifen.adapter;

import com.valrifen.bean.cart.CartItemBean;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

class IncreaseConfirmListener implements Function2<Integer, Boolean, Unit> {
    final ShopCheckAdapter adapter;
    final boolean isPackage;
    final int packageId;
    final int mediumPackageNum;
    final int skuId;
    final CartItemBean bean;

    @Override
    public Unit invoke(Integer pos, Boolean needQuiz) {

        if (needQuiz) {
            adapter.mDialogQueue.submit(new IncreaseRefreshCallback(this));
        } else {
            // Packages step by 1, everything else by mediumPackageNum; split items get no special
            // case. Example: 4 with a step of 5 previews 9.
            bean.setAmount(isPackage ? adapter.mCurrentAmount + 1 : adapter.mCurrentAmount + mediumPackageNum);
            adapter.notifyDataSetChanged();
        }

        return null;
    }
    IncreaseConfirmListener(ShopCheckAdapter shopCheckAdapter, boolean isPackage, int packageId, int mediumPackageNum, int skuId, CartItemBean item) {
        this.adapter=shopCheckAdapter;
        this.isPackage=isPackage;
        this.packageId=packageId;
        this.mediumPackageNum=mediumPackageNum;
        this.skuId=skuId;
        this.bean=item;
    }
}
