package com.valrifen.bean;

/**
 * What a shared link shows: its url, title, text and picture.
 */
public class ShareInfoBean {

    public String shareUrl;
    public String title;
    public String content;
    public String photo;
}
