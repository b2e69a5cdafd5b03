package com.valrifen.bean;

import java.util.List;

public class AvailableVoucherBean {

    public String voucherText; // 返回相对应的文案
    public List<VoucherListBean> voucherList;// 优惠券列表
    public String voucherTitle;//优惠券标题（此标题为非文案类型的总标题）
    public String voucherDemo;//优惠券支持的优惠券类型
    public int voucherId;

    /**
     * Several ids share one string, e.g. "12;34" holds ids 12 and 34.
     */
    public String djVoucherIds;//订单提交后立即锁定优惠券的优惠券ids，多个id用英文分号分割
    public List<VoucherListBean> commonVoucherList;//通用券
    public List<VoucherListBean> manufacturerVoucherList;//厂商券
    /**
     * Paged lists use VoucherPage2Bean, while the plain lists above are bare lists.
     */
    public VoucherPage2Bean djVoucherList;//订单可使用券
    public VoucherPage2Bean availableVoucherList;//当前商品目录可使用的券
}
