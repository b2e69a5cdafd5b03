/*
 * Minus-button callback handed to the adapter's mDialogQueue. When needQuiz is true it queues a
 * DecreaseRefreshCallback, which changes the shared amount and updates the server. Otherwise it
 * only writes a lowered preview amount onto the bound item and redraws the list, leaving
 * mCurrentAmount and the server untouched.
 */
package com.valrifen.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valrifen.bean.cart.CartItemBean;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

class DecreaseConfirmListener implements Function2<Integer, Boolean, Unit> {
    /**
     * Fields are package-private because DecreaseRefreshCallback reads them directly.
     */
    final ShopCheckAdapter adapter;
    final boolean isSplit;
    final int mediumPackageNum;
    final boolean isPackage;
    final int packageId;
    final int skuId;
    final BaseViewHolder holder;
    final CartItemBean bean;
    @Override
    public Unit invoke(Integer pos, Boolean needQuiz) {

        if (needQuiz) {
            adapter.mDialogQueue.submit(new DecreaseRefreshCallback(this));
        } else {
            // The preview steps by 1 for packages and split items and by the medium package size
            // otherwise. It applies only while the result stays above 0.
            int amt = 0;
            if (isPackage || isSplit) {
                // Example: mCurrentAmount 5 with mediumPackageNum 3 previews 4 for a package or
                // split item and 2 otherwise; with 2 and 3 the result is -1, so nothing changes.
                amt= adapter.mCurrentAmount - 1;
            } else {
                amt = adapter.mCurrentAmount - mediumPackageNum;
            }
            if (amt > 0) {
                bean.setAmount(amt);
                adapter.notifyDataSetChanged();
            }
        }

        return null;
    }
    DecreaseConfirmListener(ShopCheckAdapter shopCheckAdapter,boolean isSplit, int mediumPackageNum, boolean isPackage, int packageId, int skuId, BaseViewHolder holder, CartItemBean item) {
        this.adapter=shopCheckAdapter;
        this.isSplit=isSplit;
        this.mediumPackageNum=mediumPackageNum;
        this.isPackage=isPackage;
        this.packageId=packageId;
        this.skuId=skuId;
        this.holder=holder;
        this.bean=item;
    }
}
