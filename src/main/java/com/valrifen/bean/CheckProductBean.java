package com.valrifen.bean;

/**
 * expired is false when the field is never assigned.
 */
public class CheckProductBean {
    public String buttonName;//按钮文字
    public boolean expired;// 是否是过保
    public String tips;//标题
    public String tipsDetail;//提示内容
    public String toUrl;//跳转链接
}
