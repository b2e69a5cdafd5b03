/*
 * Binds order price rows of several view types into one RecyclerView list, choosing a layout and a
 * binder from each bean's item type. The constructor registers the layouts and then counts the
 * rows whose type field is 5. That count is kept in giftCount and shown later in each gift group
 * header. Product rows fill image, name, spec, tags, quantity and price fields from the bean.
 */
package com.valrifen.adapter;

import android.text.TextUtils;

import com.pingan.pabrlib.R;
import app.constant.ApiUrls;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.utils.StringUtil;
import com.valrifen.view.TagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderPriceAdapter extends YBMBaseMultiItemAdapter<RefundProductListBean> {
    /**
     * Number of rows with type 5, counted once when the adapter is built; bindGiftHeader reads it.
     */
    private int giftCount;


    public OrderPriceAdapter(List<RefundProductListBean> data) {
        super(data);
        // Types 2 and 4 share one product layout, so convertItem sends both to bindProductItem.
        addItemType(1, R.layout.item_bank_refund_type_sub);
        addItemType(3, R.layout.item_batch);
        addItemType(2, R.layout.item_clearance_details_product);
        addItemType(4, R.layout.item_clearance_details_product);
        addItemType(6, R.layout.item_order_free_gift_header);

        // Runs after super(data), so mData already holds the list being counted.
        countGiftItems();
    }

    protected void bindType1Item(YBMBaseHolder helper, RefundProductListBean item) {
    }

    protected void bindType3Item(YBMBaseHolder helper, RefundProductListBean item) {
    }

    protected void bindProductItem(YBMBaseHolder helper, RefundProductListBean item) {
        // The image path is appended to the base URL, and default_product is used as the
        // placeholder.
        helper.loadImageWithPlaceholder(R.id.img, ApiUrls.minProductImageBaseUrl + item.imageUrl, R.drawable.default_product);
        helper.setText(R.id.tv_name, item.productName);
        helper.setText(R.id.tv_spec, "规格:" + item.spec);

        TagView tagView = helper.getView(R.id.tag_view);
        // Only when blackProductText is set and there are no tags is a single uiType 2 tag made
        // from that text; in every other case tagList is passed as is, even if null.
        if (!TextUtils.isEmpty(item.blackProductText)) {
            if (item.tagList == null || item.tagList.isEmpty()) {
                LabelIconBean bean = new LabelIconBean();
                bean.name = item.blackProductText;
                bean.uiType = 2;
                List<LabelIconBean> tags = new ArrayList<>();
                tags.add(bean);
                tagView.setTags(tags);
            } else {
                tagView.setTags(item.tagList);
            }
        } else {
            tagView.setTags(item.tagList);
        }
        helper.setText(R.id.tv_Quantity, "X" + item.productAmount);

        // Retail and unit price both show the formatted productPrice, and the discount field is
        // written twice.
        helper.setText(R.id.tv_retail_price,"¥" + StringUtil.formatMoney(item.productPrice));
        helper.setText(R.id.tv_subsidy,"¥" + item.getDiscountAmount());
        helper.setText(R.id.tv_balance,"¥" + item.getBalanceAmount());
        helper.setText(R.id.tv_real_price, "¥" + item.getRkPrice());
        helper.setText(R.id.tv_unit_price, "¥" + StringUtil.formatMoney(item.productPrice));
        helper.setText(R.id.tv_total_discount, "¥" + item.getDiscountAmount());
        helper.setText(R.id.tv_total_balance, "¥" + item.getBalance2Amount());
        helper.setText(R.id.tv_total_real_price, "¥" + item.getFormatCostPrice());

    }
    @Override
    protected void convertItem(YBMBaseHolder helper, RefundProductListBean item) {
        // Item types with no case here, such as 5, get no binding.
        switch (item.getItemType()) {
            case 1:
                bindType1Item(helper, item);
                break;
            case 2:
            case 4:
                bindProductItem(helper, item);
                break;
            case 3:
                bindType3Item(helper, item);
                break;
            case 6: { // 赠品分组标题
                bindGiftHeader(helper, item);
                break;
            }
        }

    }
    private void bindGiftHeader(YBMBaseHolder helper, RefundProductListBean item) {
        helper.setGone(R.id.order_free_platform_gift_label, false);
        helper.setGone(R.id.order_free_store_gift_label, false);
        // With three rows of type 5, the header reads "物料心愿单礼包(3)".
        helper.setText(R.id.order_shop_free_gift_num, "物料心愿单礼包(" + giftCount + ")");
    }

    // 统计 type 为 5 的条目数量
    private void countGiftItems() {
        giftCount = 0;
        // A null or empty list leaves the count at zero.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).type == 5) {
                    giftCount++;
                }
            }
        }
    }
}
