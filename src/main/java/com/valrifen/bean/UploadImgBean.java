/*
 * Holds an upload response that carries a list of strings in data.
 */
package com.valrifen.bean;

import java.util.List;

public class UploadImgBean {

    public List<String> data ;
}
