/*
 * Binds each order row to an item layout showing its thumbnail, order number, total, creation
 * time, status label and product count, and makes the whole row open an order-goods page.
 * convertItem fills one row from the row's fields and uses getStatusText to turn the numeric
 * status into a label.
 */
package com.valrifen.activity;

import android.view.View;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.constant.ApiUrls;

public class SelectApplyForOrderAdapter extends YBMBaseAdapter<CheckOrderRowsBean> {

    //初始化simpleDateFormat
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public SelectApplyForOrderAdapter(int layoutResId, List<CheckOrderRowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, CheckOrderRowsBean item) {
        String time = dateFormat.format(new Date(item.createTime));
        String productCount = item.varietyNum + "件商品";
        // Each chained holder call returns the holder, so getConvertView ends the chain with the
        // row's root view, and that view gets the click listener. The image URL is imageBaseUrl
        // joined directly to the row's relative imageUrl.
        helper
                .loadImageWithPlaceholder(R.id.iv_product_logo, ApiUrls.imageBaseUrl + item.imageUrl, R.drawable.icon_default)
                .setText(R.id.tv_order_id, "订单编号：" + item.orderNo)
                .setText(R.id.tv_cmd, "总计：¥" + CommonUtils.formatPrice(item.money))
                .setText(R.id.tv_create_time, "下单时间：" + time)
                .setText(R.id.tv_order_status, getStatusText(item.status))
                .setText(R.id.tv_product_size, String.valueOf(productCount))
                .getConvertView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The route path carries the order number, mobile and contact name as
                        // three slash-separated segments. String concatenation writes a null field
                        // as the text null, and a slash inside a value adds an extra segment.
                        RoutersUtils.open("ybmpage://selectapplyforgoods/" + item.orderNo + "/" + item.mobile + "/" + item.contactor);

                    }
                });
    }

    /**
     * Maps the order status code to its label. Codes 1–7, 10, 20, 21, 90 and 91 have labels; any
     * other code, such as 8, falls to default and returns the empty string, which leaves the
     * status view blank.
     */
    public String getStatusText(int status) {
        String text = "";
        switch (status) {
            case 1:
                text = "待配送";
                break;
            case 2:
                text = "配送中";
                break;
            case 3:
                text = "已完成";
                break;
            case 4:
                text = "取消";
                break;
            case 5:
                text = "已删除";
                break;
            case 6:
                text = "已拆单";
                break;
            case 7:
                text = "出库中";
                break;
            case 10:
                text = "未支付";
                break;
            case 20:
                text = "已送达";
                break;
            case 21:
                text = "已拒签";
                break;
            case 90:
                text = "退款审核中";
                break;
            case 91:
                text = "已退款";
                break;
            default:
                break;
        }
        return text;
    }
}
