package com.valrifen.bean;

/**
 * The answer to a sent product correction: the message shown to the user.
 */
public class GoodsCorrection {
    public String msg;
}
