/*
 * Single-method callback interface; implementers supply the work run when onShareCallback is
 * invoked.
 */
package com.valrifen.activity;

public interface ShareCallback {

    void onShareCallback();

}
