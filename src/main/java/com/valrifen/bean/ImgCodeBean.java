/*
 * Holds a code string and its image as two plain public fields.
 */
package com.valrifen.bean;

public class ImgCodeBean {

    public String code;
    public String codeImg;
}
