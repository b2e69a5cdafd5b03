/*
 * Lists one product's identity, descriptive text, photo and a default purchase quantity kept as
 * text.
 */
package com.valrifen.bean;

public class PlanCaptureProductBean {
    public int productId;
    public String code;//编码

    public String productName;// 品名
    public String spec;// 规格
    public String manufacturer;// 生产厂家
    public String photo;

    public String purchaseNumberDefault;// 数量（默认1）
}
