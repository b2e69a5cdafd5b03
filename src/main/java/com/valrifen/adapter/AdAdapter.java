/*
 * Binds each voucher entry to its list row, filling the discount amount, the minimum order amount,
 * a title and the usage period from the item's fields.
 */
package com.valrifen.adapter;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.AdListBean;

import java.util.List;

public class AdAdapter extends YBMBaseAdapter<AdListBean> {
    public AdAdapter(int layoutResId, List<AdListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The discount amount becomes text by concatenating it with an empty string; the other fields
     * are passed to setText as they are.
     */
    @Override
    protected void convertItem(YBMBaseHolder helper, AdListBean item) {
        //代金券优惠金额
        helper.setText(R.id.tv_price, item.moneyInVoucher + "");
        //代金券最小符合金额
        helper.setText(R.id.tv_min_price, item.minMoneyToEnable);
        //titleName
        helper.setText(2131301104, item.voucherTitle);

        //使用日期
        helper.setText(R.id.tv_date, item.useTime);
    }
}
