/*
 * Renders address rows showing the contact name and phone as one styled span, the full address,
 * two tag views and a phone icon. Tapping the icon forwards the row's address to the listener
 * registered through setListener. The listener is read at click time, so it may be set after rows
 * are bound.
 */
package com.valrifen.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.AddressListBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.SpanUtils;

import app.util.ScreenUtils;

import java.util.List;

public class AddressListAdapter extends YBMBaseAdapter<AddressListBean> {

    List<AddressListBean> addresses;

    int layoutResId;
    /**
     * When false, the default tag view is kept off for every row, whatever each address's own flag
     * says.
     */
    private boolean showDefaultTag;

    public AddressListAdapter(int layoutResId, List<AddressListBean> data, boolean showDefaultTag) {
        super(layoutResId, data);
        this.addresses = data;
        this.layoutResId = layoutResId;
        this.showDefaultTag = showDefaultTag;
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, final AddressListBean bean) {
        // The flag passed here is true only when the adapter allows tags and this address has
        // isdefaultId set.
        helper.setGone(R.id.tv_default_tag, showDefaultTag && bean.isdefaultId);
        helper.setGone(R.id.tv_order_default, bean.isdefault);
        //姓名电话
        helper.setText(R.id.item_tv_name, new SpanUtils().append(bean.getContactor()).setBold().setFontSize(ScreenUtils.dp2px(12)).append(bean.getMobile()).create());
        //地址
        helper.setText(R.id.item_address_content, "" + bean.getFullAddress());
        final ImageView view = helper.getView(R.id.iv_order_phone);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressClick(bean);
                }
            }
        });
        // Widens the icon's touch target by 50dp on each side, so taps near the small icon still
        // reach the listener.
        CommonUtils.expandClickArea(view, ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f));
    }

    OnAddressClickListener listener;

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressClickListener {
        /**
         * 点击地址
         */
        void onAddressClick(AddressListBean bean);
    }
}
