package com.valrifen.view;

import android.net.Uri;

/**
 * A single abstract method, so callers may pass a lambda.
 */
public interface UriPredicate {

    /**
     * 匹配成功 返回true 否则false.
     */
    boolean matches(Uri uri);
}
