/*
 * Per-merchant flags: the authorization switch and a status code, both ints.
 */
package com.valrifen.bean;

public class InfoByMerchantIdBean {

    public   int  authSwitch;//授权委托开关
    public   int  status;
}
