/*
 * Describes one booth with its banners, a streamer item and an int type.
 */
package com.valrifen.bean;

import com.valrifen.bean.homesteady.StreamerItem;

public class BoothDetail {

    /**
     * 固定4
     */

    public BannerDto bannerDto;


    /**
     * 飘屏
     */
    public StreamerItem  steamerDto;

    /**
     * 标识第几个活动展位
     */
    public int type;
}
