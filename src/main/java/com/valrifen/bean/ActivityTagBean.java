/*
 * Activity badge data; isTagType reports tagType == 2, the case that shows the skuTagNotes texts
 * instead of the tagUrl image.
 */
package com.valrifen.bean;

import java.util.List;

public class ActivityTagBean {


    /**
     * timeStr : 距离抢购结束
     */
    public String tagUrl;
    public String customTopNote;
    public String customBottomNote;
    public String tagNoteBackGroupUrl;
    public String timeStr;
    public int sourceType;
    public int tagType;// 文案类型tagtype=2的时候，就展示skuTagNotes，否则使用tagUrl
    public List<SkuTagNotesBean> skuTagNotes;

    public boolean isTagType() {
        return tagType == 2;
    }

}
