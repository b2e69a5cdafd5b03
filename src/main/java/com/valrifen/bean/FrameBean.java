/*
 * Pairs an integer frameId with a list of ImageUrlsBean entries.
 */
package com.valrifen.bean;

import java.util.List;

public class FrameBean {
    /**
     * frameId
     */
    public int frameId;
    /**
     * imageUrls
     */
    public List<ImageUrlsBean> imageUrls;
}
