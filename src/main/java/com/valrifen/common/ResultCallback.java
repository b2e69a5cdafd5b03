/*
 * Generic interface with one type parameter and no methods declared.
 */
package com.valrifen.common;

public interface ResultCallback<T> {
}
