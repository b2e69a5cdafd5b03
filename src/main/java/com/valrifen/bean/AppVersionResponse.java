/*
 * Serializable and not a BaseBean; both update flags default to false, next to the apk URL,
 * version and remark.
 */
package com.valrifen.bean;

import java.io.Serializable;

public class AppVersionResponse implements Serializable {
    public boolean isForceUpdate = false;
    public boolean isPatchUpdate = false;
    public String apkUrl;
    public int latestVersion;
    public String apkRemark;


}
