/*
 * Pairs a product info list with a license status code.
 */
package com.valrifen.bean;

import java.util.List;

public class PlanProductInfoData {
    public List<PlanProductInfoBean> list;
    public int licenseStatus;//0-失败，1-成功,2-营业执照，3-法人委托书，4-采购人委托书，5-有效期，18-二三方证照
}
