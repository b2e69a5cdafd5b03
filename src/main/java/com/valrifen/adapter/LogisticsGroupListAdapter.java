/*
 * Shows delivery logistics as expandable groups and their child rows. Each group shows dates, a
 * waybill number, a sign state and HTML descriptions; each child row shows a time and an HTML
 * description. Tapping a collapsed group that has children collapses the group recorded in
 * expandedPosition and, 200 ms later, expands the tapped group and records it, so taps keep at
 * most one group open. Both levels share formatTime and setHtmlText.
 */
package com.valrifen.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.OrderDeliveryLogisticsDetailList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 物流详情列表
 */

public class LogisticsGroupListAdapter extends YBMGroupListAdapter<OrderDeliveryLogisticsDetailList> {
    /**
     * Shared by both levels; all times are turned into Dates, so they are read as epoch
     * milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public LogisticsGroupListAdapter(List<OrderDeliveryLogisticsDetailList> data) {
        super(R.layout.item_order_logistics_detail_child, R.layout.item_order_logistics_detail_group, data);
    }

    private String formatTime(long time) {
        // Stays null, and is returned as null, if formatting throws.
        String timeStr = null;
        try {
            timeStr = dateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * With empty text the view is cleared. Linkify.ALL with LinkMovementMethod makes web
     * addresses, emails and phone numbers in the HTML clickable.
     */
    private void setHtmlText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            textView.setAutoLinkMask(Linkify.ALL);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText("");
        }
    }

    @Override
    public void convertGroup(YBMBaseHolder helper, OrderDeliveryLogisticsDetailList item) {
        // The flag passed to setGone is true only when isSign is 1.
        helper.setText(R.id.tv_group_date, formatTime(item.createDateCustomOne))
                .setText(R.id.tv_group_time, formatTime(item.createDateCustomTwo))
                .setText(R.id.tv_com_name, "运单号:" + item.waybillNo)
                .setText(R.id.tv_sign_status, (item.isSign == 1) ? "已签收" : "未签收")
                .setGone(R.id.tv_sign_status, (item.isSign == 1));
        TextView tvDesc = (TextView) helper.getView(R.id.tv_group_desc);
        setHtmlText(tvDesc, item.descriptionCustomOne);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        setHtmlText(tvName, item.descriptionCustomTwo);
        // The hint is shown only for a collapsed group that has children.
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            helper.getView(R.id.up_arrow_layout).setVisibility(item.isExpanded() ? View.GONE : View.VISIBLE);
        } else {
            helper.getView(R.id.up_arrow_layout).setVisibility(View.GONE);
        }
        helper.getView(R.id.ll_name).setVisibility(TextUtils.isEmpty(item.descriptionCustomTwo) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.delivery_wayBill_layout).setVisibility(TextUtils.isEmpty(item.waybillNo) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the arrow's space, so the rows stay aligned.
        helper.getView(R.id.up_arrow).setVisibility(TextUtils.isEmpty(item.descriptionCustomTwo) ? View.INVISIBLE : View.VISIBLE);
        helper.getView(R.id.down_arrow).setVisibility((item.getSubItems() == null || item.getSubItems().size() <= 0) ? View.INVISIBLE : View.VISIBLE);
        // The group header is disabled only while it is expanded and the adapter holds exactly
        // three rows.
        helper.getView(R.id.ll).setEnabled(!(item.isExpanded() && mData.size() == 3));
        helper.setOnClickListener(R.id.ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSubItems() != null && item.getSubItems().size() > 0 && !item.isExpanded()) {
                    // Tapping the group that is already recorded does nothing.
                    if (expandedPosition == helper.getLayoutPosition()) {
                        return;
                    } else {
                        collapseAt(expandedPosition);
                        // The position is read inside the delayed task, after collapseAt has
                        // changed the rows, so it is the tapped group's position at that moment.
                        tvDesc.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                expandAt(helper.getLayoutPosition());
                                expandedPosition = helper.getLayoutPosition();
                            }
                        }, 200);
                    }
                }
            }
        });
    }


    /**
     * Layout position of the group last expanded by a tap; it stays -1 until the first such tap.
     */
    int expandedPosition = -1;

    @Override
    public void convertChild(YBMBaseHolder helper, OrderDeliveryLogisticsDetailList item) {
        // INVISIBLE hides the connecting line on the last child while keeping its space.
        helper.getView(R.id.view_line).setVisibility((!item.isLast) ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.tv_time, formatTime(item.deliveryTime));
        setHtmlText(((TextView) helper.getView(R.id.tv_desc)), item.description);
    }
}
