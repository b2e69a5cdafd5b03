/*
 * Plain holder for the title, description, image and link used when sharing.
 */
package com.valrifen.bean;

//分享
public class OrderShare {
    public String title;
    public String descrip;
    public String imgUrl;
    public String url;
}
