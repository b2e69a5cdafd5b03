/*
 * Pairs one AllianceGoodsBean with the licenseStatus permission flag.
 */
package com.valrifen.bean;

public class AllianceGoodsBeanWrapper {

    public AllianceGoodsBean rows;

    /**
     * 0 没有权限  1有权限
     */
    public int licenseStatus;

}
