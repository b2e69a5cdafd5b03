/*
 * Sets up the points mall screen: a title, a list with an empty-state layout and with refreshing
 * switched off, and click handling for the back arrow and the points-detail link. clickTab
 * finishes the screen for ivLeft and opens MemberDetailActivity for tvIntegralDetail.
 */
package com.valrifen.activity;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.utils.UiUtils;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserUtils;

public class IntegralMarketActivity extends BaseActivity {

    @Bind(R.id.tvIntegral)
    TextView tvIntegral;
    @Bind(R.id.tvIntegralDetail)
    TextView tvIntegralDetail;
    @Bind(R.id.rlList)
    CommonRecyclerView rlList;
    /**
     * Holds the gap in pixels, converted from 2 dp, that the item decoration uses for side and
     * bottom offsets.
     */
    int spacing = UiUtils.dp2px(2);

    @Override
    protected void initData() {
        setTitleText("积分商城");
        rlList.setEmptyView(R.layout_legacy.integral_market_empty);
        rlList.setRefreshing(false);
        rlList.setRefreshEnable(false);
        rlList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //头不偏移
                if (parent.getChildLayoutPosition(view) == 0) {
                    return;
                } else if (parent.getChildLayoutPosition(view) % 2 == 1) {
                    //左偏移
                    outRect.left = spacing;
                } else {
                    outRect.right = spacing;
                }
                outRect.bottom = spacing;
            }
        });
        rlList.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void retry() {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
            }
        });
        loadData();
    }

    @OnClick({R.id.ivLeft, R.id.tvIntegralDetail})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvIntegralDetail:
                gotoActivity(MemberDetailActivity.class);
                break;
        }
    }

    final void loadData() {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        params.put("version", "1.0");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_integral_market;
    }
}
