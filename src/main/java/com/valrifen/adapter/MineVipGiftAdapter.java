/*
 * Shows VIP gift packages: the gifts, a date-range text, a status label and a matching set of
 * backgrounds. isStatus() chooses between the active look, with a clickable status button, and a
 * gray look with the button disabled. The button opens the package's appUrl, or a main-page route
 * when appUrl is empty.
 */
package com.valrifen.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.GiftSkulist;
import com.valrifen.bean.GiftSkulistBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.GiftView;

import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MineVipGiftAdapter extends YBMBaseAdapter<GiftSkulistBean> {

    /**
     * Formats dates only; startTime and endTime are turned into Dates, so they are read as epoch
     * milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public MineVipGiftAdapter(int layoutResId, List<GiftSkulistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, GiftSkulistBean item) {
        GiftView gv = (GiftView) helper.getView(R.id.gv);
        List<GiftSkulist> skulist = item.giftSkulist;
        // With no gifts the view is hidden but still takes up its space.
        if (skulist != null && skulist.size() > 0)
            gv.setGifts(skulist, skulist.size(), item.status);
        else gv.setVisibility(View.INVISIBLE);

        String start = dateFormat.format(new Date(item.startTime));
        String end = dateFormat.format(new Date(item.endTime));
        String cash = "";
        // An amount of zero or less leaves cash empty, so no threshold appears in the text. An
        // amount of 100 gives "满" followed by the formatted 100.
        if (item.useAmount > 0.00)
            cash = "满" + CommonUtils.formatPrice(item.useAmount);
        // Active packages get the full ordering sentence with the date range and threshold; other
        // packages show only the validity range.
        String content = item.isStatus() ? start + "至" + end + "时间段内下单" + cash + "即可获赠该大礼包，随订单一并发货" : "有效期：" + start + "至" + end;
        helper.setText(R.id.tv_time, content)
                .setText(R.id.tvStatus, getStatusText(item.status))
                .setBackgroundRes(R.id.llTop, item.isStatus() ? R.drawable.bg_item_vip_gift_receive_top : R.drawable.bg_item_vip_gift_receive_top_gray)
                .setImageResource(R.id.ivTitle, item.isStatus() ? R.drawable.ic_title_gift_bg : R.drawable.ic_title_gift_bg_gray)
                .setBackgroundRes(R.id.tvStatus, item.isStatus() ? R.drawable.bg_receive : R.drawable.bg_no_materiel)

                .setBackgroundRes(R.id.tv1, item.isStatus() ? R.drawable.bg_item_vip_gift_receive1 : R.drawable.bg_item_vip_gift_receive1_gray)
                .setBackgroundRes(R.id.tv2, item.isStatus() ? R.drawable.bg_item_vip_gift_receive2 : R.drawable.bg_item_vip_gift_receive2_gray)
                .setTextColor(R.id.tv_time, ScreenUtils.getColor(item.isStatus() ? com.valrifen.xyyreport.R.color.text_292933 : R.color.gray_cccccc))
                .setOnClickListener(R.id.tvStatus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoutersUtils.open(!TextUtils.isEmpty(item.appUrl) ? item.appUrl : "ybmpage://main/0");
                    }
                })
                .getView(R.id.tvStatus).setEnabled(item.isStatus());
    }

    public String getStatusText(int status) {
        // Statuses 2, 3 and 4 each have their own label; any other value falls back to the
        // ordering label.
        switch (status) {
            case 2:
                return "已领取";
            case 3:
                return "已过期";
            case 4:
                return "已拒绝";
            default:
                return "去下单";
        }
    }
}
