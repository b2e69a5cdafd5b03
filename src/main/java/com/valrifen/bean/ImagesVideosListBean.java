/*
 * One media entry whose type field marks it as a video or an image. The direction flag is stored
 * as a string, not an int.
 */
package com.valrifen.bean;

public class ImagesVideosListBean {
    /**
     * 视频标题
     */
    public String property;
    /**
     * 0/1 选择播放方向(0竖屏，1横屏)
     */
    public String direction;
    /**
     * 视频封面图地址
     */
    public String imageUrl;
    /**
     * 视频链接
     */
    public String videoUrl;
    /**
     * 1视频，其他图片
     */
    public int type;
}
