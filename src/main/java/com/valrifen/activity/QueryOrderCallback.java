package com.valrifen.activity;

import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.QueryOrderBean;
import com.valrifen.common.BaseResponse;

/**
 * Asks for the submitted order's id. Each retry passes count plus one, so
 * PaymentActivity.scheduleOrderQuery always receives the attempt number.
 */
class QueryOrderCallback extends BaseResponse<QueryOrderBean> {
    final PaymentActivity activity;
    final int count;

    QueryOrderCallback(final PaymentActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onFailure(NetError error) {
        // A network failure is treated like an unusable answer: the query is repeated with count
        // raised by one. For example, count 2 calls scheduleOrderQuery(3).
        int nextCount = count + 1;
        activity.scheduleOrderQuery(nextCount);
    }

    @Override
    public void onSuccess(String content, BaseBean<QueryOrderBean> baseBean, QueryOrderBean data) {
        // A missing body, an unsuccessful flag, missing data, or an id of zero or below all count
        // as no order yet.
        if (baseBean == null || !baseBean.isSuccess() || data == null || data.id <= 0) {
            activity.scheduleOrderQuery(count + 1);
        } else {
            // The id is stored on paymentOrder and in string form before jumpAfterPay runs, so that
            // step can read both.
            activity.paymentOrder.id = "" + data.id;
            activity.setMOrderId("" + data.id);
            activity.showProgress("提单成功");
            activity.jumpAfterPay();
        }
    }
}
