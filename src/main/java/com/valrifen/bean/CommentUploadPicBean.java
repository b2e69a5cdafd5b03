/*
 * Single-field holder for one fileUrl string.
 */
package com.valrifen.bean;

/**
 * Description：得到图片路径url
 */
public class CommentUploadPicBean {
    public String fileUrl;
}
