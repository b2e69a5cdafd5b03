/*
 * Patch response holding a URL, an int version, an md5 string and a force flag that defaults to
 * false.
 */
package com.valrifen.bean;

public class AppPatch extends BaseBean {
    public String patchUrl;
    public int patchVersion;
    public String md5;
    public boolean isForceUpdate = false;
}
