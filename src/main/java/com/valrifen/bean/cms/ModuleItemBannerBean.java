package com.valrifen.bean.cms;

import java.util.Objects;

/**
 * One image of a banner or image module: the image, the action it opens and its background
 * colours.
 */
public class ModuleItemBannerBean {
    public String image;
    public String action;
    public String bgRes;
    public String rest_bgRes;
    public String bannerType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModuleItemBannerBean)) return false;
        ModuleItemBannerBean that = (ModuleItemBannerBean) o;
        return Objects.equals(image, that.image) && Objects.equals(action, that.action)
                && Objects.equals(bgRes, that.bgRes) && Objects.equals(rest_bgRes, that.rest_bgRes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(image, action, bgRes, rest_bgRes);
    }
}
