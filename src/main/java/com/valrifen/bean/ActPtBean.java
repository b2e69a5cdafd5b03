/*
 * Group-buy activity data built on the parent's price display fields. It adds buyer avatars,
 * start, end and remaining times, order and merchant counts, the group price and the 随心拼 button
 * texts. Its only logic is the order count formatting below.
 */
package com.valrifen.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrifen.bean.homesteady.SpellGroupActRangePrice;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ActPtBean extends SpellGroupActRangePrice {
    //购买人头像
    public List<AssembleOrderList> assembleOrderList;
    public double percentage;
    public long assembleStartTime;
    public long assembleEndTime;
    public long surplusTime;
    public int orderNum;
    public int assembleStatus;
    public Double assemblePrice;
    public int skuStartNum;
    public String subTitle;
    public String subTitleNum;
    public String marketingId;
    public String merchantCount;
    public String merchantCountDesc;
    public long responseLocalTime;
    /**仅用于申请表格部分展示，没有网络请求数据*/
    public boolean isApplyListShowType;

    //显示预热价格
    public int preheatShowPrice;
    //是否支持随心拼
    public boolean supportSuiXinPin;
    public String suiXinPinButtonText;
    public String suiXinPinButtonBubbleText;


    public ActPtBean() {
        // Default used when no price texts are known: show type 2, null strings and a new empty
        // tag list, because the parent's last argument must not be null.
        super(2, null, null, null, null, new ArrayList<>());
    }

    public ActPtBean(int priceShowType, @Nullable String priceStr, @Nullable String priceNumStr, @Nullable String rowTag, @Nullable String originPriceStr, @NonNull List<String> righttags) {
        super(priceShowType, priceStr, priceNumStr, rowTag, originPriceStr, righttags);
    }


    public String getOrderNumStr() {
        if (orderNum < 10000) {
            return String.valueOf(orderNum);
        }
        // From 10000 up, the count is shown in units of 万 with one decimal; for example, 12345
        // becomes 1.2345 and prints "1.2万". Below that, 9999 for example, the plain number is
        // returned.
        return String.format("%.1f万", orderNum / 10000.0);
    }

}
