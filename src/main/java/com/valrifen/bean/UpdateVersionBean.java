/*
 * Holds app update info: version name, code, title and details, a download URL, a package name, an
 * md5Key, the apk size as a string, the terminal type and a force-update flag.
 */
package com.valrifen.bean;

import java.io.Serializable;

public class UpdateVersionBean implements Serializable{
    //详细的版本信息
    public String versionInfo;
    //app版本名称
    public String versionName;
    //下载地址
    public String downloadUrl;
    //版本号
    public int versionCode;
    //弹框标题
    public String versionTitle;
    //安卓1
    public int terminalType;
    //最新的app包名
    public String packageName;
    //md5key
    public String md5Key;
    public String apkSize;
    //是否强制更新
    public boolean forceUpdate;
}
