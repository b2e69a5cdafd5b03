/*
 * Holds one transfer info URL string.
 */
package com.valrifen.bean;

public class TransferInfoBean {

    /**
     * transferInfoUrl : string
     */

    public String transferInfoUrl;
}
