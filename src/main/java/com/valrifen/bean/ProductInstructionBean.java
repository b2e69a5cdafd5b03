/*
 * Pairs a title with content text for an instruction section.
 */
package com.valrifen.bean;

public class ProductInstructionBean {
    public String title; //标题
    public String content;//空字符串不展示UI
}
