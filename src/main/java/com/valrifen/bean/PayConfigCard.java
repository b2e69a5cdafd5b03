/*
 * One card under an expandable payment option, with id, logo, name, usability text and int flags.
 */
package com.valrifen.bean;

import android.text.TextUtils;

/**
 * 描述：点击 银联支付方式 中的 可扩展的支付方式 中返回的 支付信息
 */
public class PayConfigCard {
    public String cardId;
    public String bankLogo;
    public String bankShowName;

    public String canUse = "yes";
    public int isValidBankMobile;//卡是否已绑定手机号
    public int isSelected;

    /**
     * True only when canUse is exactly "yes"; null or other text gives false.
     */
    public boolean isCanUse() {
        return TextUtils.equals(canUse, "yes");
    }
}
