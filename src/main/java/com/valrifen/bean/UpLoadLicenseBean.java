/*
 * Holds the result of a license image upload; id is an int, so a missing id reads as 0.
 */
package com.valrifen.bean;

public class UpLoadLicenseBean {
    public int id;//图片id，有id为上传成功，没有id为上传失败
}
