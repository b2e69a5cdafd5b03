package com.valrifen.bean;

import java.io.Serializable;

public class AppVersion extends BaseBean implements Serializable{

    /**
     * This is com.calvaria.app's AppVersionResponse, not the same-named class in this package.
     */
    public com.calvaria.app.bean.AppVersionResponse androidVersionInfo;
    public String noticeContent;
    public String noticeImgUrl;


}
