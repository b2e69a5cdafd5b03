package com.valrifen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.MsgBean;
import com.valrifen.bean.MsgList;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * Paged message list. Refresh replaces the rows, and load-more appends the next page of pageSize
 * items.
 */
@Router("msgcenteractivity")
public class MsgCenterActivity extends BaseActivity {

    @Bind(R.id.rvList)
    CommonRecyclerView rvList;
    private List<MsgBean> msgList = new ArrayList<>();
    private YBMBaseAdapter adapter;
    private int pageSize = 20;
    /**
     * Next page number for load-more. It is 0 before the first load, set to 1 after a refresh, and
     * advanced only when a full page comes back.
     */
    protected int page = 0;
    /**
     * Set from the server on refresh, then decremented locally for each message marked read.
     */
    private int unreadCount = 0;


    // 广播当前未读消息数
    private void sendUnreadBroadcast(int unreadCount) {
        Intent intent = new Intent(IntentKeys.msgNumEditAction);
        intent.putExtra(IntentKeys.msgNumEditAction, unreadCount);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * rvList is null after unbind, so a late response must not touch it. Any error here is only
     * logged.
     */
    private void stopRefresh() {
        try {
            if (rvList != null) {
                rvList.setRefreshing(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记已读
     */
    private void markAsRead(String id, final int position) {
        // "state" 2 is what this request sends for a read message. The click handler has already
        // set the item's state to 2 before calling this.
        RequestParams params = RequestParams.newBuilder().url(ApiUrls.updateMessagerStatusUrl)
                .addParam("merchantId", merchant_id)
                .addParam("id", id)
                .addParam("state", "2")
                .build();
        HttpClient.getInstance().sendRequest(params, new BaseResponse<EmptyBean>() {


            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                // On a network failure the item is set back to state 1, undoing the state set on
                // click.
                msgList.get(position).state = 1;
            }

            @Override
            public void onSuccess(String msg, BaseBean<EmptyBean> data, EmptyBean t) {

                if (data != null && data.isSuccess()) {
                    // The count changes only after the server confirms, and each confirmed read
                    // sends one broadcast.
                    unreadCount--;
                    sendUnreadBroadcast(unreadCount);
                } else {
                    msgList.get(position).state = 1;
                    adapter.notifyItemChanged(position);
                }
            }
        });

    }


    /**
     * The page number is sent as "offset". With pageSize 20, page 2 is sent as offset=2, limit=20.
     */
    private void getData(final int page) {
        RequestParams params = new RequestParams();
        params.put("merchantId", merchant_id);
        params.put("offset", "" + page);
        params.put("limit", "" + pageSize);
        HttpClient.getInstance().post(ApiUrls.getMessagerListUrl, params, new BaseResponse<MsgList>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                stopRefresh();
            }

            @Override
            public void onSuccess(String msg, BaseBean<MsgList> data, MsgList t) {
                stopRefresh();
                if (data != null && data.isSuccess()) {
                    if (t == null)
                        return;

                    // Page 0 is a refresh. The response list becomes msgList itself, and the
                    // unread count is reset from the server.
                    if (page <= 0) {
                        msgList = t.rows;
                        adapter.setNewData(msgList);
                        MsgCenterActivity.this.page = 1;
                        unreadCount = t.unReadCount;
                    } else {
                        if (msgList == null) {
                            msgList = new ArrayList<>();
                        }
                        // Rows already held are removed before appending, so a shifted page does
                        // not show duplicates. This depends on MsgBean equality.
                        for (MsgBean msgBean : t.rows) {
                            msgList.remove(msgBean);
                        }
                        msgList.addAll(t.rows);
                        // A page shorter than pageSize ends paging. For example, 20 rows advance
                        // page and keep load-more on, while 7 rows do neither.
                        if (t.rows.size() >= pageSize)
                            MsgCenterActivity.this.page++;
                        adapter.notifyLoadMore(t.rows.size() >= pageSize);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("消息中心");
        (adapter = new YBMBaseAdapter<MsgBean>(R.layout.item_msgcenter, msgList) {
            @Override
            protected void convertItem(YBMBaseHolder holder, MsgBean item) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                if (!item.isReaded()) {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot, 0, 0, 0);
                } else {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.setText(R.id.msg_date, item.sendTime)
                        .setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, item.content);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The dot is cleared at once. The request confirms in the background, and the
                // failure path restores state 1.
                if (!msgList.get(position).isReaded()) {
                    msgList.get(position).state = 2;
                    markAsRead(msgList.get(position).id + "", position);
                }

                // An action that is empty or contains "msgdetailactivity" opens the in-app detail
                // page with this bean. Any other action goes through the router.
                if (!TextUtils.isEmpty(msgList.get(position).action) && !msgList.get(position).action.contains("msgdetailactivity")) {
                    RoutersUtils.open(msgList.get(position).action + "");
                } else {
                    MsgDetailActivity.Intent2Me(msgList.get(position));
                }

                // Redraws the list so the unread dot disappears for the clicked row.
                MsgCenterActivity.this.adapter.notifyDataSetChanged();
            }
        });
        rvList.setAdapter(adapter);
        rvList.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_empty_specification, "还没有消息数据");
        rvList.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onLoadMore() {
                getData(page);
            }

            @Override
            public void onRefresh() {
                getData(0);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_msgcenter;
    }


}
