/*
 * Opens a quantity dialog when a refund row's count view is tapped. It first copies the item's
 * current amount into the adapter's shared currentCount, which becomes the dialog's initial text,
 * and hides the soft keyboard when the adapter's context is a BaseActivity. The entered value is
 * then handled by a CountInputListener.
 */
package com.valrifen.adapter;

import android.view.View;
import android.widget.TextView;

import com.valrifen.bean.RefundProductListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.MessageUtils;

class CountClickListener implements View.OnClickListener {

    final OrderDetail2Adapter outerAdapter;

    final RefundProductListBean item;
    final boolean split;
    /**
     * Upper bound for the entered count. The adapter passes the parsed refundable amount, or 0
     * when that amount cannot be parsed.
     */
    final int maxAmount;
    final TextView countView;

    CountClickListener(OrderDetail2Adapter adapter, RefundProductListBean bean, boolean split, int maxAmount, TextView countView) {
        this.outerAdapter = adapter;
        this.item = bean;
        this.split = split;
        this.maxAmount = maxAmount;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        int num = 0;
        try {
            num = item.numberAmount;
        }catch (Exception e){

        }
        int mediumPackage = item.mediumPackageNum;
        outerAdapter.currentCount = num;
        if(outerAdapter.getAdapterContext() instanceof BaseActivity){
            ((BaseActivity)outerAdapter.getAdapterContext()).hideSoftInput();
        }
        MessageUtils.showQuantityDialog((BaseActivity) v.getContext(), 2, "" + outerAdapter.currentCount, mediumPackage, split, false, new CountInputListener(this, mediumPackage));
    }

}
