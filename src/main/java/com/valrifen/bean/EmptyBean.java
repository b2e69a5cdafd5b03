package com.valrifen.bean;

/**
 * @description： 全局空View的判断类
 */
public class EmptyBean {

    /**
     * Defaults to 0, which is neither of the two listed states.
     */
    public int style; // 1 空数据 2 无网络
    public String msg; // 提示的语句内容
}
