/*
 * Holds one entry in a queue of previewed videos and pictures. url_type says whether the address
 * is local or on the network, and file_type says picture or video, each set with its pair of
 * constants. The two pairs share the values 0 and 1, so the compiler cannot stop a file constant
 * being passed to setUrl_type.
 */
package com.valrifen.bean;

/**
 * 展示视频和图片队列
 */
public class VideoPicPreviewEntity {
    public final static int URL_LOCAL_TYPE=0;//本地地址
    public final static int URL_NETWORK_TYPE=1;//网络地址
    public final static int FILE_PIC_TYPE=0;//图片地址
    public final static int FILE_VIDEO_TYPE=1;//视频地址
    /**
     * Both ints start at 0, so a new entry counts as a local picture until set.
     */
    private int url_type;
    private int file_type;
    /**
     * Both URLs start as empty strings, not null, so a reader gets "" when nothing was set.
     */
    private String pre_url="";//视频预览图
    private String v_url="";//视频地址
    public int getFile_type() {
        return file_type;
    }
    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }
    public String getPre_url() {
        return pre_url;
    }
    public void setPre_url(String pre_url) {
        this.pre_url = pre_url;
    }
    public int getUrl_type() {
        return url_type;
    }
    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }
    public String getV_url() {
        return v_url;
    }
    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

}
