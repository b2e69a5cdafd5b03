package com.calvaria.app.bean;

import java.io.Serializable;

/**
 * 版本更新 POJO
 */
public class AppVersionResponse implements Serializable {
    /**
     * 安装包最新VersionCode
     */
    public int latestVersion;
    /**
     * 强制更新
     */
    public boolean isForceUpdate = false;
    /**
     * 补丁最新VersionCode
     */
    public int patchVersion;
    /**
     * 是否有补丁
     */
    public boolean isPatchUpdate = false;

    /**
     * 安装包下载地址
     */
    public String apkUrl;
    /**
     * 补丁包下载地址
     */
    public String patchUrl;
    /**
     * 版本信息
     */
    public String apkRemark;
}
