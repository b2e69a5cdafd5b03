package com.valrifen.bean;

/**
 * Fields are set directly, so an unset int reads as 0 and an unset string as null.
 */
public class YbmCommandBean {
    ;
    public boolean isOEM;         //是否是自有品牌
    public int commandType;   //口令类型: 1整单口令 2单商品口令 3OEM口令
    public String commonName;      //活动标题
    public String spec;            //商品标题
    public String imageUrl;        //活动图片
    public String detailUrl;       //详情URL
    public String fob;             //商品价格
    public int signStatus;    //口令状态  1：正常;0:失效;100:中止;默认为空不处理
}
