/*
 * Extends BaseBean with one boolean and two int status flags from a response.
 */
package com.valrifen.bean;

public class OemModelRespBean extends BaseBean {
    public boolean isOEM;//true:是特别许可模式
    //合同模式状态（0:未签，1:完成）
    public int signStatus;
    public int agreementEffective;//合同状态（0:无，1:有）


}
