/*
 * Response holding one public int, unReadCount, which defaults to zero.
 */
package com.valrifen.bean;

public class HasMsgBean extends BaseBean {
    public int unReadCount;
}
