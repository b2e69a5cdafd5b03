/*
 * Holds a single decoded share command message string.
 */
package com.valrifen.bean;

public class YbmCommandDecodeResult {
    public String shareMessage;          //口令
}
