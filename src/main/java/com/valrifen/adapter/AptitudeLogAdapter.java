/*
 * Draws the qualification audit log as a vertical timeline. Each entry shows its node name in
 * brackets, a formatted time, the handler, status text colored by status code and a detail
 * message. The row's position decides the status icon, its size and whether the connecting line
 * below it is shown.
 */
package com.valrifen.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.AptitudeLogListBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;

import app.util.ScreenUtils;

import java.util.List;

public class AptitudeLogAdapter extends YBMBaseAdapter<AptitudeLogListBean> {
    public AptitudeLogAdapter(int layoutResId, List<AptitudeLogListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, AptitudeLogListBean item) {

        // Row 0 gets the success icon at 15dp, and its bottom line is shown only when more entries
        // follow. In a one-entry list this branch wins over the last-row branch, so the line is
        // hidden.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.iv_status_icon, R.drawable.icon_approve_audit_success);
            //两个icon比较特殊这里重新设置下宽高
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_status_icon).getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(15);
            layoutParams.height = ScreenUtils.dp2px(15);
            if (getData().size() != 1) {
                helper.getView(R.id.lineBottom).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.lineBottom).setVisibility(View.GONE);
            }
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            // The last row and the middle rows use the 11dp icon and 6dp top padding; only the
            // last row hides the line below it.
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_status_icon).getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(11);
            layoutParams.height = ScreenUtils.dp2px(11);
            helper.getView(R.id.rl_content).setPadding(0, ScreenUtils.dp2px(6), 0, 0);
            helper.getView(R.id.lineBottom).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_status_icon, R.drawable.icon_approve_audit_not);
        } else {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_status_icon).getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(11);
            layoutParams.height = ScreenUtils.dp2px(11);
            helper.getView(R.id.rl_content).setPadding(0, ScreenUtils.dp2px(6), 0, 0);
            helper.setImageResource(R.id.iv_status_icon, R.drawable.icon_approve_audit_not);
            helper.getView(R.id.lineBottom).setVisibility(View.VISIBLE);
        }

        String time = DateUtils.formatTimestamp(item.handTime);

        helper.setText(R.id.tv_log_title, "【" + item.nodeName + "】");
        helper.setText(R.id.tv_time, time);
        helper.setText(R.id.tv_name, item.handler);
        helper.setText(R.id.tv_status, item.handStatusStr);
        helper.setTextColor(R.id.tv_status, CommonUtils.getColorByStatus(item.handStatus));
        helper.setText(R.id.tv_msg, item.handDetail);

        // The handler and status views are shown only when their text is non-empty.
        helper.setGone(R.id.tv_name, !TextUtils.isEmpty(item.handler));
        helper.setGone(R.id.tv_status, !TextUtils.isEmpty(item.handStatusStr));
        // handStatus is compared as a string; this view is visible only when it equals "0".
        helper.getView(2131298027).setVisibility("0".equals(item.handStatus) ? View.VISIBLE : View.GONE);
        // A zero timestamp hides the time view.
        helper.setGone(R.id.tv_time, item.handTime == 0 ? false : true);

    }
}
