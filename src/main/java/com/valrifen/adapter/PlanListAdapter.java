/*
 * Binds PlanListData rows into a list in one of two display modes and forwards taps to listeners
 * set by the host. Mode 0 shows a plan with its product count, name and update time. Its swipe
 * menu has rename, delete and share buttons, and each one closes the menu before reporting the row
 * position. Mode 1 shows a record with its picture count, name and formatted submit time, and
 * swiping is turned off. refreshData changes mode and contents together, so the next binding pass
 * uses the new mode.
 */
package com.valrifen.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.PlanListData;
import com.valrifen.view.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlanListAdapter extends YBMBaseAdapter<PlanListData> {
    private ItemClickListener itemClickListener;
    private SwipeActionListener actionListener;
    /**
     * Picks the row content in convertItem: 0 for the swipeable plan view, 1 for the read-only
     * view. Any other value leaves the texts and swipe state the recycled view already had; only
     * the row click is rebound.
     */
    private int mode;
    private SimpleDateFormat dateFormat;
    /**
     * The same list object the constructor passed to the base adapter, so refreshData clears and
     * refills the caller's list in place.
     */
    private List<PlanListData> data;

    public PlanListAdapter(int layoutResId, List<PlanListData> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
        this.data = data;
        // Used only in mode 1 to turn subTime, taken as epoch milliseconds by Date, into text in
        // the device's default time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    @Override
    protected void convertItem(final YBMBaseHolder holder, final PlanListData item) {
        if (mode == 0) {
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
            holder.setText(R.id.tv_activity_plan_list_skuNum, item.productAmount + "种");
            holder.setText(R.id.tv_activity_plan_list_planName, item.planningName);
            if (!TextUtils.isEmpty(item.updateTimeString))
                holder.setText(R.id.tv_activity_plan_list_updateTime, item.updateTimeString);
            else
                holder.setText(R.id.tv_activity_plan_list_updateTime, "");

            ((SwipeMenuLayout) holder.itemView).setExpandListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null)
                        actionListener.onSwipe(holder.getAdapterPosition());
                }
            });
            holder.getView(R.id.tv_item_activity_plan_list_rename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        ((SwipeMenuLayout) holder.itemView).closeMenu();
                        actionListener.onRename(holder.getAdapterPosition());
                    }
                }
            });
            holder.getView(R.id.tv_item_activity_plan_list_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        ((SwipeMenuLayout) holder.itemView).closeMenu();
                        actionListener.onDelete(holder.getAdapterPosition());
                    }
                }
            });

            holder.getView(R.id.tv_item_activity_plan_list_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        ((SwipeMenuLayout) holder.itemView).closeMenu();
                        actionListener.onShare(holder.getAdapterPosition());
                    }
                }
            });
        } else if (mode == 1) {
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
            holder.setText(R.id.tv_activity_plan_list_skuNum, item.picNum + "张图片");
            holder.setText(R.id.tv_activity_plan_list_planName, item.purchaseName);
            holder.setText(R.id.tv_activity_plan_list_updateTime, dateFormat.format(new Date(item.subTime)));
        }

        holder.getView(R.id.ll_item_activity_plan_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }


    /**
     * The mode is set before the base adapter is notified, so the rebind uses it. A null result
     * leaves an empty list, and a null field is first replaced with a new list.
     */
    public void refreshData(List<PlanListData> result, int mode) {
        this.mode = mode;
        if (data == null)
            data = new ArrayList<>();

        data.clear();
        if (result != null) {
            data.addAll(result);
        }
        super.setNewData(data);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setActionListener(SwipeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface SwipeActionListener {
        void onSwipe(int position);

        void onRename(int position);

        void onDelete(int position);

        void onShare(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
