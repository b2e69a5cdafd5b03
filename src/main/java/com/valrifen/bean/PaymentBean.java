/*
 * Holds one payment status reply: status code, retry settings, a message, a license check result,
 * an order, a title and a jumpType choice.
 */
package com.valrifen.bean;

import java.util.List;

public class PaymentBean {

    public int status;//0-支付中，1-支付成功，2-驳回，支付失败，3-无需继续，通用状态
    /**
     * 是否重试，若为1，则需要根据retryTimes和retryInterval的配置进行重试
     */
    public int callType;//是否重试，若为1，则需要根据retryTimes和retryInterval的配置进行重试
    /**
     * 需重试的次数
     */
    public int retryTimes;//需重试的次数
    /**
     * 需重试的间隔时间，单位为秒
     */
    public int retryInterval;//需重试的间隔时间，单位为秒
    /**
     * 验证检查结果的正确性
     */
    public String msg;
    /**
     * 当license_status或is_certificate字段为false时，
     * 相关信息存放在该JSON对象中若执行结果为成功，可以直接跳转至支付成功展示页面
     */
    public LicenceResultDto licenceResultDto;
    /**
     * Unlike the public fields, this is reached only through getOrder and setOrder, which read and
     * assign it without copying.
     */
    private PaymentOrderBean order;

    public String title;//用来显示订单列表Title
    /**
     * Starts at 1 on a new instance, while the other int fields of this class start at 0.
     */
    public int jumpType = 1;//0.取消订单，1.去支付，2.使用高频商品权益去支付

    public PaymentOrderBean getOrder() {
        return order;
    }

    public void setOrder(PaymentOrderBean order) {
        this.order = order;
    }

    public static class LicenceResultDto {
        /**
         * 错误提示
         */
        public String errorTips;

        public int licenseStatus;//0-失败，1-成功,2-营业执照，3-法人委托书，4-采购人委托书，5-有效期，18-二三方证照
        /**
         * 错误证照ID
         */
        public List<Integer> errorCredentialTypeIds;
    }
}
