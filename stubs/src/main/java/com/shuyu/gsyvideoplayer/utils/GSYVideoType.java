package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's display settings: how the picture is fitted into the view
 * (0 default, 1 16:9, 2 4:3, 4 full screen, -4 full screen keeping the ratio).
 */
public class GSYVideoType {
    private static int showType = 0;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
