package com.valrifen.bean;

public class InvoiceBean {

    public String zzsText;
    /**
     * 连锁总部
     */
    public String ptzzDis;
    public String zzsTitle;
    /**
     * 普通纸质发票 ； 增值税专用发票
     */
    public String title;
    /**
     * 四个字段 单位名称，单位代码，平台客户编码。
     * 此字段为对接字段 nc
     */
    public String peerType;
    /**
     * 发票抬头
     */
    public String fpTitle;
    /**
     * 发票的名称，为了调整为 单位名称
     */
    public String fpYdmc;
    /**
     * 发票操作 纳税人识别号
     */
    public String fpNsrsbh;
    /**
     * 此字段请忽略，固定值 为增值带发票
     * 发票判断的  但是这个还是我自己传的。
     */
    public String fpGs;
    /**
     * 包装清单
     */
    public String fpMemo;

    /**
     * fpYdmcValue and fpNsrsbhValue sit beside fpYdmc and fpNsrsbh; no code in this class keeps
     * the pairs linked.
     */
    public String fpYdmcValue;
    public String fpNsrsbhValue;

    /**
     * Leaves every field null, so callers fill only what they need.
     */
    public InvoiceBean(){};

}
