package com.valrifen.bean;

public class LabelIconBean {
    public LabelIconBean() {
    }

    /**
     * Sets only description, appURL and name; uiType, uiStyle and hover stay 0 and the colour
     * fields stay null.
     */
    public LabelIconBean(String description, String appURL, String name) {
        this.description = description;
        this.appURL = appURL;
        this.name = name;
    }

    /**
     * uiType : 2
     * text : 标签
     * uiStyle : 2
     * description : 标签示例
     * appURL :
     * bgColor : #FFFFFF
     * borderColor : #B9013A
     * textColor : #B9013A
     */

    public int uiType;
    public String text;
    public int uiStyle;
    public String description;
    public String appIcon;
    public String appURL;
    public String bgColor;
    public String borderColor;
    public String textColor;
    public String cxtagDescription;
    public String name;  //名称
    public int hover;    //是否浮层标签(0:不是,1:是,是的话点击弹层展示描述)
}
