/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.valrifen.bean;

public class ShareInfo {
}
