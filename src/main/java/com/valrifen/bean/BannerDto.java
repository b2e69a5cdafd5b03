/*
 * Wraps a list of Banner items under the imageDtos field.
 */
package com.valrifen.bean;

import com.valrifen.bean.homesteady.Banner;

import java.util.List;

public class BannerDto {

    public List<Banner> imageDtos;

}
