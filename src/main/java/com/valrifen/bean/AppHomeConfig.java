/*
 * Response holding a redirect URL and an isRedirect flag that defaults to false.
 */
package com.valrifen.bean;

public class AppHomeConfig extends BaseBean {
    public String redirectUrl;
    public boolean isRedirect = false;
}
