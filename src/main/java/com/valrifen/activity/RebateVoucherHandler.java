/*
 * Rebate view listener that, when its action is clicked, opens the activity's rebate dialog with
 * the bean's data cast to PaymentConsumeRebateDetailBean. Load state changes are ignored.
 */
package com.valrifen.activity;

import com.valrifen.bean.BaseBean;
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean;
import com.valrifen.view.RebateVoucherView;

class RebateVoucherHandler implements RebateVoucherView.RebateListener {
    final PaymentActivity paymentActivity;
    final BaseBean bean;

    @Override
    public void onLoadStateChanged(boolean load) {
    }

    RebateVoucherHandler(PaymentActivity paymentActivity, BaseBean bean) {
        this.paymentActivity = paymentActivity;
        this.bean = bean;
    }

    @Override
    public void onActionClicked(int result) {
        // The result argument is not used, and the bean's data must be a
        // PaymentConsumeRebateDetailBean for this cast to work.
        this.paymentActivity.showRebateDialog((PaymentConsumeRebateDetailBean) this.bean.getData());
    }
}
