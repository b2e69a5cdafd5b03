/*
 * Serializable ad or splash record holding images, a jump link and a display flag, plus tracking,
 * component and page fields for reporting. The image and link strings start empty, not null.
 */
package com.valrifen.bean;

import com.valrifen.xyyreport.spm.TrackData;

import java.io.Serializable;

public class AdDataBean implements Serializable {

	public String startImage = "";
	public String startImageOther = "";
	public String jumpUrl = "";
	public boolean isdisplay;
	public String sid;
	public String pageId;
	public String sptype;

	public TrackData trackData;
	public String componentName;// 资源位名称
	public String componentPosition;// 资源位位置
	public String componentTitle;// 资源位标题
	public String pageName;// 页面名称
	public String pageType;// 页面类型
	public boolean isNewTheme;//新版主题焕新

}
