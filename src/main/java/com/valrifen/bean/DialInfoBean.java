/*
 * Data holder for one component entry: id, app image and jump URLs, component name, position and
 * title, page id, name and type, TrackData, sid and sptype.
 */
package com.valrifen.bean;

import com.valrifen.xyyreport.spm.TrackData;

/**
 * 测温免单DialInfoBean
 */
public class DialInfoBean {

    public String id;
    public String appImageUrl;
    public String appJumpUrl;
    public String componentName;
    public String componentPosition;
    public String componentTitle;
    public String pageId;
    public String pageName;
    public String pageType;
    public TrackData trackData;
    public String sid;
    public String sptype;

}
