package com.valrifen.bean;

public class RecommendKeyWord {

    public String androidUrl;  //android跳转链接或微信小程序id
    public String icon;  //图片
    public String id;
    public String iosUrl;    //ios跳转链接或微信小程序路径
    /**
     * keysort is a string; parse it before sorting, or "10" sorts before "2".
     */
    public String keysort;   //推荐词位置
    public String keyword;  //推荐词
    public String picUrl;  //App图片链接

}
