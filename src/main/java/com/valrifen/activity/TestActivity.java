/*
 * Test screen that fills a list with 40 sample products and links to a second test screen. The
 * rows are built in memory with names 测试标题0 to 测试标题39 and ids 0 to 39. The adapter binds only the
 * name into item_product_list2.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.Bind;

import com.calvaria.app.adapter.BaseViewHolder;
import com.calvaria.app.adapter.CommonAdapter;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.SeckillProductBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试界面
 */
public class TestActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.test_activity;
    }

    @Bind(R.id.commonLv)
    CommonRecyclerView commonLv;

    @Override
    protected void initData() {
        ActivityHelper.with(this);
        setTitleText("列表测试页面");
        List<SeckillProductBean> rows = new ArrayList<>();
        SeckillProductBean bean = new SeckillProductBean();
        for (int i = 0; i < 40; i++) {
            bean = new SeckillProductBean();
            bean.productName = "测试标题" + i;
            bean.productId = i;
            rows.add(bean);
        }

        CommonAdapter<SeckillProductBean> adapter = new CommonAdapter<SeckillProductBean>(TestActivity.this, R.layout.item_product_list2, rows) {
            @Override
            protected void bindItemView(BaseViewHolder helper, SeckillProductBean item) {
                helper.setText(R.id.productName, item.productName);
            }
        };

        // Every row is already in memory, and load-more is switched off.
        adapter.setEnableLoadMore(false);

        commonLv.setEnabled(false);
        commonLv.setShowAutoRefresh(false);
        commonLv.setAdapter(adapter);

        // The right-hand text opens TestActivity2, which links back here, so the two screens can
        // switch between each other.
        setRightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(TestActivity2.class);
            }
        }, "样式2");

    }
}
