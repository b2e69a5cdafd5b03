package com.valrifen.activity;

import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PaymentBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.util.ToastUtils;

/**
 * One poll of the submitted order's state. While it is still in progress (status 0), or the poll fails, the
 * next poll is scheduled (scheduleOrderQuery ends the polling after retryTimes). Status 1 (done) and 3 (nothing
 * more to wait for) go on as after paying; status 2 (rejected) stops and shows the message.
 */
class PayResultQueryCallback extends BaseResponse<PaymentBean> {
    final PaymentActivity activity;
    final int count;

    PayResultQueryCallback(final PaymentActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onSuccess(String content, BaseBean<PaymentBean> baseBean, PaymentBean bean) {
        if (baseBean == null || !baseBean.isSuccess() || bean == null || bean.status == 0) {
            activity.scheduleOrderQuery(count + 1);
        } else if (bean.status == 2) {
            activity.dismissProgress();
            ToastUtils.showShort(bean.msg);
        } else {
            activity.jumpAfterPay();
        }
    }

    @Override
    public void onFailure(NetError error) {
        activity.scheduleOrderQuery(count + 1);
    }
}
