package com.valrifen.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeliveryDelayReportInfoBean
import com.valrifen.bean.cart.Level1ItemActivityGiftSelectBean
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.GiftSelectDialogFragment
import app.restock.ShoppingCartTracker

/**
 * Each invoke returns a new tracker, so callers must not expect a shared instance.
 */
object ViewModelCreator : () -> ShoppingCartTracker {
    override fun invoke(): ShoppingCartTracker {
        return ShoppingCartTracker()
    }
}


private class ViewModelStoreProvider(private val ownerProducer: () -> Any) :
    () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        // The cast throws if the produced owner is not a ViewModelStoreOwner.
        return (ownerProducer() as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
    }
}

private class GiftSelectHandler(private val fragment: CartFragmentV3) :
    (Level1ItemActivityGiftSelectBean) -> Unit {
    override fun invoke(bean: Level1ItemActivityGiftSelectBean) {
        showGiftDialog(bean)
    }

    private fun showGiftDialog(bean: Level1ItemActivityGiftSelectBean) {
        val activity = fragment.requireActivity()
        // A missing group bean falls back to a limit of 0 and an empty activity id.
        val maxNum = bean.cartShoppingGroupFrontBean?.giftPoolActTotalSelectedNum ?: 0
        val activityId = bean.cartShoppingGroupFrontBean?.promoId ?: ""
        val bizSource = fragment.getBizSource()
        val dialog = GiftSelectDialogFragment(activity, maxNum, activityId, bizSource)
        dialog.setConfirmListener(GiftDialogConfirm(fragment))
        dialog.setCancelListener(GiftDialogCancel(fragment))
        dialog.showGiftSelectDialog()
    }
}

private class GiftDialogConfirm(private val fragment: CartFragmentV3) : () -> Unit {
    /**
     * Confirm and cancel act the same way: they show loading and reload through clearInvalidCart
     * for the current merchant.
     */
    override fun invoke() {
        fragment.showLoading()
        fragment.cartViewModel.clearInvalidCart(UserSessionStore.getMerchantid())
    }
}

private class GiftDialogCancel(private val fragment: CartFragmentV3) : () -> Unit {
    override fun invoke() {
        fragment.showLoading()
        fragment.cartViewModel.clearInvalidCart(UserSessionStore.getMerchantid())
    }
}

private class DeliveryDelayObserver(
    private val liveData: androidx.lifecycle.LiveData<BaseBean<Map<String, DeliveryDelayReportInfoBean>>>,
    private val requestSeq: Int,
    private val fragment: CartFragmentV3
) : Observer<BaseBean<Map<String, DeliveryDelayReportInfoBean>>> {
    /**
     * This is a one-shot observer that detaches on the first value. It drops the value if a newer
     * request has changed requestSeq, so a late response cannot overwrite fresher data. A null
     * value or null data becomes an empty map.
     */
    override fun onChanged(value: BaseBean<Map<String, DeliveryDelayReportInfoBean>>?) {
        liveData.removeObserver(this)
        if (requestSeq != fragment.requestSeq) return
        fragment.updateDeliveryDelay(value?.data ?: emptyMap())
    }
}

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always hands back the same fragment instance it was built with.
     */
    override fun invoke(): Fragment = fragment
}
