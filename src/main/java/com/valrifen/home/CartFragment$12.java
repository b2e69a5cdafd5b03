/*
 * Handles a cart deletion response like the previous callback, but leaves ShopCheckAdapter's id
 * sets as they are. Success removes the given items from the cart manager, broadcasts the
 * buy-product action locally and refreshes the cart. Failure only dismisses the progress
 * indicator.
 */
package com.valrifen.home;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseResponse;
import app.constant.IntentKeys;

import java.util.List;

class CartFragment$12 extends BaseResponse<EmptyBean> {
    final CartFragment cartFragment;
    final List val$delShopP;

    CartFragment$12(CartFragment cartFragment, List list) {
        this.cartFragment = cartFragment;
        this.val$delShopP = list;
    }

    @Override
    public void onSuccess(String str, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
        // Returns without touching the cart when the body is absent or unsuccessful.
        if (baseBean == null || !baseBean.isSuccess()) {
            return;
        }
        this.cartFragment.cartManager.deleteItems(this.val$delShopP);
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.buyProductAction));
        this.cartFragment.refreshCart();
    }

    @Override
    public void onFailure(NetError error) {
        this.cartFragment.dismissProgress3();
    }
}
