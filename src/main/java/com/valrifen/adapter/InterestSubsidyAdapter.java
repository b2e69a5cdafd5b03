/*
 * Shows a two-level list of interest refunds built from a flat list of
 * TransactionDetailsChildrenBean, where each item's type picks both its layout and its binder.
 * Type 1 rows are summary headers showing a date, an entry count and a total. Type 2 rows show one
 * order's refunded interest, its time and its status. Items of any other type are left unbound.
 */
package com.valrifen.adapter;

import android.text.TextUtils;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.TransactionDetailsChildrenBean;
import com.valrifen.utils.CommonUtils;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InterestSubsidyAdapter extends YBMBaseMultiItemAdapter<TransactionDetailsChildrenBean> {

    /**
     * Shared by all type 2 rows; createTime is turned into a Date, so it is read as epoch
     * milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public InterestSubsidyAdapter(List<TransactionDetailsChildrenBean> items) {
        super(items);

        // These type numbers must match what getItemType returns for each bean, otherwise a row
        // gets the wrong layout.
        addItemType(1, R.layout.item_interest_subsidy_detail_group_layout);
        addItemType(2, R.layout.item_transaction_detail_items_layout);
    }

    private void bindDetailHolder(YBMBaseHolder helper, TransactionDetailsChildrenBean item) {
        // For a group of three entries this builds "共3笔，合计：" followed by the formatted total.
        helper.setText(R.id.tv_date, item.getDate())
                .setText(R.id.tv_total_money, "共" + item.getSize() + "笔，合计：" + CommonUtils.formatPrice(item.getTotalAmount()));
    }

    private void bindInterestHolder(YBMBaseHolder helper, TransactionDetailsChildrenBean item) {
        // An empty status name falls back to a fixed success text.
        helper.setText(R.id.tv_order_code, "订单:" + item.getOrderNo())
                .setText(R.id.tv_interest_money, CommonUtils.formatPrice(item.getActualInterest()))
                .setText(R.id.tv_interest_time, "返息时间：" + dateFormat.format(new Date(item.getCreateTime())))
                .setText(R.id.tv_status, TextUtils.isEmpty(item.getTransStatusName()) ? "返息成功" : item.getTransStatusName());
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, TransactionDetailsChildrenBean item) {
        switch (item.getItemType()) {
            case 1:
                bindDetailHolder(helper, item);
                break;
            case 2:
                bindInterestHolder(helper, item);
                break;
            default:
                break;
        }
    }


}
