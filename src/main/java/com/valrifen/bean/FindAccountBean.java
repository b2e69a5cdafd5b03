package com.valrifen.bean;

import android.text.TextUtils;

public class FindAccountBean {
    /**
     * 账期组织类型： 0 全部  1 自营 2 寻源
     */
    public String orgId;
    /**
     * 账期状态： 状态 0 可用 1 不可用 ，如果寻源的话，需要显示账期的金额
     */
    public String accountStatus;
    /**
     * 电子账期类型： 1 自-电子账期 2 自-买断式 3 寻-电子账期 4 寻-买断式，-1新用户入驻 点进可查看更多账期
     */
    public String electronicType;
    /**
     * 账期图标
     */
    public String icon;
    /**
     * 纸.账期类型 目前是 9. 保证金账期; 8. 期货账期, 7. 静默额度
     */
    public String pagerType;
    /**
     * 账期名称-公司名称
     */
    public String corporationName;


    /**
     * True for null, empty or "0"; any other status, including "1", gives false.
     */
    public boolean isAccountStatus() {
        return TextUtils.isEmpty(accountStatus) || accountStatus.equals("0");
    }


    /**
     * True only for null, empty or exactly "0", so types 7, 8 and 9 all give false.
     */
    public boolean isPagerType() {
        return TextUtils.isEmpty(pagerType) || pagerType.equals("0");
    }

    /**
     * True for null, empty or "0"; -1 and types 1 to 4 give false.
     */
    public boolean isElectronicType() {
         return   TextUtils.isEmpty(electronicType) || electronicType.equals("0");
    }
}
