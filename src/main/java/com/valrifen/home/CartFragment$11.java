/*
 * Handles the response to a cart deletion request for a given list of items. On success it removes
 * those items from the fragment's cart manager, empties the ShopCheckAdapter's shared id sets,
 * broadcasts the buy-product action inside the app and reloads the cart. On failure it only hides
 * the progress indicator.
 */
package com.valrifen.home;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.adapter.ShopCheckAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseResponse;
import app.constant.IntentKeys;

import java.util.List;

class CartFragment$11 extends BaseResponse<EmptyBean> {
    final CartFragment cartFragment;
    final List val$delShopP;

    CartFragment$11(CartFragment cartFragment, List list) {
        this.cartFragment = cartFragment;
        this.val$delShopP = list;
    }

    @Override
    public void onSuccess(String str, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
        // A response body that is missing or reports failure leaves the cart and both id sets
        // untouched.
        if (baseBean == null || !baseBean.isSuccess()) {
            return;
        }
        this.cartFragment.cartManager.deleteItems(this.val$delShopP);
        // Both static id sets are cleared after the local delete, so no ids from the removed items
        // survive in them.
        ShopCheckAdapter.getItemIdsAll().clear();
        ShopCheckAdapter.getItemIdsCheck().clear();
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.buyProductAction));
        this.cartFragment.refreshCart();
    }

    @Override
    public void onFailure(NetError error) {
        this.cartFragment.dismissProgress3();
    }
}
