/*
 * One payment option for the pay screen: display data, selection state, an optional card list and
 * badge settings. Usability comes from the canUse text, while enabled is a separate flag set
 * through its accessors.
 */
package com.valrifen.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 说明：支付配置
 */
public class PayConfig {
    public int payid;
    public String logo;
    public String payname;
    public String note;
    public String paycode;
    public String ptime;
    public int state;
    /**
     * Defaults to "yes", so an option is usable unless a different value replaces it.
     */
    private String canUse = "yes";
    public String tips;
    public int isSelected;
    public String message;
    public List<PayConfigCard> cardList;
    public int cardShowCount; // cardList展示数量 用户自己先控制 内部不处理
    public String mktTipColor;//角标背景颜色，多个逗号分隔（没有写#）
    public String mktTip;//角标内容
    public String iconCode;//角标内容位置:1表示角标在右上角，2表示角标在左下角
    public String mktIcon;//ICON图标链接,为空需要占位
    private boolean enabled;

    /**
     * Gson fills this field from the JSON key availableAmount.
     */
    @SerializedName("availableAmount")  // 可用额度
    public String pingAnCredBalance;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCanUse() {
        // TextUtils.equals is null-tolerant, so a null canUse or any text other than exactly "yes"
        // returns false.
        return TextUtils.equals(canUse, "yes");
    }

    public String virtualCardId;//虚拟支付的卡Id
}
