/*
 * Lists product instruction entries as title and content rows. One specific registration-number
 * title is merged into the content line instead of being shown separately.
 */
package com.valrifen.adapter;

import android.text.TextUtils;

import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.bean.ProductInstructionBean;

import java.util.List;

public class CommodityRecyclerAdapter extends YBMBaseAdapter<ProductInstructionBean> {


    public CommodityRecyclerAdapter(int layoutResId, List<ProductInstructionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, ProductInstructionBean item) {
        // Both branches set the title's visibility, so a recycled row never keeps a hidden title.
        if(TextUtils.equals(item.title,"医疗器械注册证或备案凭证编号")){
            helper.setVisible(R.id.tv_title, false);
            helper.setText(R.id.tv_name, "医疗器械注册证或备案凭证编号  "+item.content);
        }else {
            helper.setVisible(R.id.tv_title, true);
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_name, item.content);
        }
    }
}
