/*
 * Result page data that extends BaseFeedBean over RowsBean: result rows, an activity tag id and
 * titles, keyword hit details, a type, a word list and a count.
 */
package com.valrifen.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 找同款结果界面bean
 */
@Keep
public class FindSameGoodsResultBean extends BaseFeedBean<RowsBean> {
    public String activityScreenTagId;
    public String selectActivityScreenTagTitle;
    public String unSelectActivityScreenTagTitle;
    public List<RowsBean> rows;
    /**
     * keyWord
     */
    public String keyWord;
    /**
     * keyWordHitType
     */
    public String keyWordHitType;
    /**
     * keyWordHitWord
     */
    public String keyWordHitWord;
    /**
     * type
     */
    public int type;
    /**
     * wordList
     */
    public List<String> wordList;
    /**
     * count
     */
    public int count;

    /**
     * Returns null rather than rows, so code that reads through getDataList gets no list; the rows
     * field must be read directly.
     */
    @Override
    public List<RowsBean> getDataList() {
        return null;
    }
}
