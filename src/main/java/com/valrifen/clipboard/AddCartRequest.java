/*
 * POST request whose body is the given JSON text; a null text becomes an empty body.
 */
package com.valrifen.clipboard;

import com.valrifen.common.RequestParams;

final class AddCartRequest extends RequestParams {

    AddCartRequest(String json) {
        this.json = json == null ? "" : json;
        this.method = "POST";
    }
}
