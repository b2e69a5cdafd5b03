/*
 * Shows transaction history as a multi-type list. Type 1 rows are date headers with a count and a
 * total, and type 2 rows are single orders. Order rows format the creation time, fall back to a
 * default status text, and open the order detail page when tapped if an order id exists. Items of
 * any other type are left unbound.
 */
package com.valrifen.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.TransactionDetailsChildrenBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionDetailsAdapter extends YBMBaseMultiItemAdapter<TransactionDetailsChildrenBean> {

    private SimpleDateFormat dateFormat;

    public TransactionDetailsAdapter(List<TransactionDetailsChildrenBean> data) {
        super(data);
        // One formatter is kept per adapter and reused for every order row. It prints the local
        // date and time to the second.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        addItemType(1, R.layout.item_transaction_details_date);
        addItemType(2, R.layout.item_transaction_details_order);
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, TransactionDetailsChildrenBean item) {
        switch (item.getItemType()) {
            case 1:
                bindDateItem(holder, item);
                break;
            case 2:
                bindOrderItem(holder, item);
                break;
        }
    }

    /**
     * 日期item绑定
     */
    private void bindDateItem(YBMBaseHolder holder, TransactionDetailsChildrenBean item) {
        // Amounts are shown with a leading minus. For example, 3 orders totalling 50 show as
        // 共3笔，合计：- followed by the formatted 50.
        holder.setText(R.id.tv_trans_date, item.getDate())
                .setText(R.id.tv_total_amount, "共" + item.getSize() + "笔，合计：-" + CommonUtils.formatPrice(item.getTotalAmount()));
    }

    /**
     * 订单item绑定
     */
    private void bindOrderItem(YBMBaseHolder holder, TransactionDetailsChildrenBean item) {
        // The chained setters return the holder, so the click listener ends up on the row's root
        // view. createTime is read as epoch milliseconds.
        holder.setText(R.id.tv_order_no, "订单:" + item.getOrderNo())
                .setText(R.id.tv_order_price, "-" + CommonUtils.formatPrice(item.getAmount()))
                .setText(R.id.tv_order_time, dateFormat.format(new Date(item.getCreateTime())))
                .setText(R.id.tv_order_status, !TextUtils.isEmpty(item.getTransStatusName()) ? item.getTransStatusName() : "交易成功").getConvertView().setOnClickListener(view -> {
            openOrderDetail(item, view);
        });

        TextView orderPrice = (TextView) holder.getView(R.id.tv_order_price);
        // An autopay icon is drawn to the right of the price on every order row.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_ybm_order_autopay);
        orderPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }


    private static void openOrderDetail(TransactionDetailsChildrenBean item, View view) {
        // Rows without an order id do nothing when tapped.
        if (!TextUtils.isEmpty(item.getOrderId())) {
            RoutersUtils.open("ybmpage://orderdetail/" + item.getOrderId());
        }
    }
}
