/*
 * Shows a fixed list of vouchers handed in through the intent, with no network loading and no
 * paging. initData closes the screen with an error toast when that list is missing or empty, and
 * otherwise puts it in a non-refreshing list that has an empty view and a bottom gap under each
 * item.
 */
package com.valrifen.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.CouponMemberAdapter;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.xyyreport.R;

import java.util.List;

import app.constant.IntentKeys;

@Router(value = {"overlayticket", "overlayticket/:overlay_ticket_list"})
public class OverlayTicketActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_overlay_ticket;
    }

    @Bind(R.id.list)
    CommonRecyclerView mList;

    private CouponMemberAdapter couponAdapter;

    private String emptyText;

    private List<VoucherListBean> voucherList;

    @Override
    protected void initData() {
        setTitle("双十大促叠加券");
        emptyText = "您还没有优惠券哦!";
        voucherList = (List<VoucherListBean>) getIntent().getSerializableExtra(IntentKeys.overlayTicketList);
        // A null or empty list ends the activity before any adapter is created, so mList never
        // gets an adapter in that case.
        if (voucherList == null || voucherList.size() <= 0) {
            finish();
            ToastUtils.showShort("参数错误");
            return;
        }
        couponAdapter = new CouponMemberAdapter(R.layout.coupon_list_item_v2, false, voucherList);
        mList.setAdapter(couponAdapter);
        // No refresh listener is set and refreshing is turned off, so the list keeps exactly the
        // intent's vouchers for the life of the screen.
        mList.setEnabled(false);
        mList.setShowAutoRefresh(false);
        couponAdapter.setLoadMoreEnabled(1000, true);
        mList.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_empty, emptyText);
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets the same bottom gap, the last one included.
                outRect.bottom = itemBottomOffset;
            }
        });
    }

    // Computed once, when the activity object is constructed, so it is ready before initData adds
    // the decoration that reads it.
    private int itemBottomOffset = ConvertUtils.dp2px(8.0F);
}
