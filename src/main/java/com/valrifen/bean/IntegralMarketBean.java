/*
 * Response holding one public SignDataBean named signData, with no accessors.
 */
package com.valrifen.bean;

public class IntegralMarketBean extends BaseBean  {
    public SignDataBean signData;
}
