/*
 * Builds index-bar data for a list of place names. Each item that asks for it gets an upper-case
 * pinyin string, and the distinct index tags are collected into the title list. Pinyin is produced
 * by scanning the text left to right; at each position a whole place name from the fixed map is
 * preferred over per-character conversion by the Pinyin library. Both public methods return this
 * so they can be chained through the IndexBuilder interface, and both leave their inputs untouched
 * when the item list is null or empty.
 */
package com.valrifen.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.indexbar.PinyinIndexItem;

import m7.BaseIndexer;
import m7.IndexBuilder;

import com.github.promeg.pinyinhelper.Pinyin;

public class CityPinyinIndexer extends BaseIndexer {

    // 静态初始化地名拼音映射（核心：手动维护地名→预期拼音）
    private static final Map<String, String> cityPinyinMap = new LinkedHashMap<>();

    static {
        cityPinyinMap.put("重庆", "CHONGQING");
        cityPinyinMap.put("厦门", "XIAMEN");
        cityPinyinMap.put("长子", "ZHANGZI");
        cityPinyinMap.put("乐清", "YUEQING");
        cityPinyinMap.put("单县", "SHANXIAN");
        cityPinyinMap.put("蔚县", "YUXIAN");
        cityPinyinMap.put("浚县", "XUNXIAN");
        cityPinyinMap.put("番禺", "PANYU");
        cityPinyinMap.put("铅山", "YANSHAN");
        cityPinyinMap.put("犍为", "QIANWEI");
        cityPinyinMap.put("荥阳", "XINGYANG");
        cityPinyinMap.put("荥经", "YINGJING");
        cityPinyinMap.put("泌阳", "BIYANG");
        cityPinyinMap.put("涡阳", "GUOYANG");
        cityPinyinMap.put("筠连", "JUNLIAN");
        cityPinyinMap.put("枞阳", "ZONGYANG");
        cityPinyinMap.put("莘县", "SHENXIAN");
        cityPinyinMap.put("覃塘", "QINTANG");
        cityPinyinMap.put("尉犁", "YULI");
        cityPinyinMap.put("乾县", "QIANXIAN");
        cityPinyinMap.put("乾安", "QIANAN");
        cityPinyinMap.put("伽师", "JIASHI");
        cityPinyinMap.put("歙县", "SHEXIAN");
        cityPinyinMap.put("栖霞", "QIXIA");
        cityPinyinMap.put("长春", "CHANGCHUN");
        cityPinyinMap.put("长沙", "CHANGSHA");
        cityPinyinMap.put("长治", "CHANGZHI");
        cityPinyinMap.put("长安", "CHANGAN");
        cityPinyinMap.put("长宁", "CHANGNING");
        cityPinyinMap.put("长寿", "CHANGSHOU");
        cityPinyinMap.put("长乐", "CHANGLE");
        cityPinyinMap.put("长汀", "CHANGTING");
        cityPinyinMap.put("长泰", "CHANGTAI");
        cityPinyinMap.put("长丰", "CHANGFENG");
        cityPinyinMap.put("长兴", "CHANGXING");
        cityPinyinMap.put("长垣", "CHANGYUAN");
        cityPinyinMap.put("长葛", "CHANGGE");
        cityPinyinMap.put("长阳", "CHANGYANG");
        cityPinyinMap.put("长顺", "CHANGSHUN");
        cityPinyinMap.put("朝阳", "CHAOYANG");
        cityPinyinMap.put("朝天", "CHAOTIAN");
        cityPinyinMap.put("宿州", "SUZHOU");
        cityPinyinMap.put("宿迁", "SUQIAN");
        cityPinyinMap.put("宿城", "SUCHENG");
        cityPinyinMap.put("宿豫", "SUYU");
        cityPinyinMap.put("宿松", "SUSONG");
        cityPinyinMap.put("繁峙", "FANSHI");
        cityPinyinMap.put("繁昌", "FANCHANG");
        cityPinyinMap.put("澄城", "CHENGCHENG");
        cityPinyinMap.put("澄江", "CHENGJIANG");
        cityPinyinMap.put("澄海", "CHENGHAI");
        cityPinyinMap.put("澄迈", "CHENGMAI");
        cityPinyinMap.put("行唐", "XINGTANG");
        cityPinyinMap.put("句容", "JURONG");
        cityPinyinMap.put("渑池", "MIANCHI");
    }

    /**
     * Returns the entry whose key occurs in input at position start, taking the longest such key,
     * or null when none does. It scans every map entry at each position, so the cost of one
     * conversion grows with both text length and map size.
     */
    private Map.Entry<String, String> findLongestCityKey(String input, int start) {
        Map.Entry<String, String> longestEntry = null;
        int maxLength = 0;

        for (Map.Entry<String, String> entry : cityPinyinMap.entrySet()) {
            String city = entry.getKey();
            if (input.startsWith(city, start) && city.length() > maxLength) {
                longestEntry = entry;
                maxLength = city.length();
            }
        }
        return longestEntry;
    }


    /**
     * Null or empty text maps to "#", since TextUtils.isEmpty covers both. Example: for "重庆路" the
     * scan matches "重庆" at index 0, appends "CHONGQING" and jumps to index 2, then converts "路" on
     * its own and stops at 3.
     */
    private String toPinyin(String input) {
        if (TextUtils.isEmpty(input)) {
            return "#";
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            Map.Entry<String, String> matchEntry = findLongestCityKey(input, i);
            if (matchEntry != null) {
                result.append(matchEntry.getValue());
                // Advancing by the key length stops the matched characters from being converted a
                // second time.
                i += matchEntry.getKey().length();
            } else {
                char currentChar = input.charAt(i);
                // Characters not covered by a map key are converted one at a time and upper-cased
                // to match the style of the map's values.
                String hanziPinyin = Pinyin.toPinyin(currentChar).toUpperCase();
                result.append(hanziPinyin);
                i++;
            }
        }
        return result.toString();
    }


    @NonNull
    @Override
    public IndexBuilder buildIndexTitles(List<? extends PinyinIndexItem> result, List<String> indexTitle) {
        // An empty result returns before the clear, so the existing titles stay as they were.
        if(result == null || result.isEmpty()){
            return this ;
        }
        final int length = result.size() ;
        indexTitle.clear();
        for (int i=0;i<length;i++) {
            PinyinIndexItem BaseIndexItem = result.get(i);
            String indexText = BaseIndexItem.getBaseIndexTag();
            // Keeps tags in first-seen order, skips empty ones, and drops duplicates through a
            // linear contains check.
            if (!TextUtils.isEmpty(indexText) && !indexTitle.contains(indexText))
                indexTitle.add(indexText);
        }
        return this ;
    }

    @Override
    public IndexBuilder convertToPinyin(List<? extends PinyinIndexItem> result) {
        if(result == null || result.isEmpty()){
            return this ;
        }
        final int size = result.size() ;
        for (int i = 0;i<size;i++){
            PinyinIndexItem item = result.get(i);
            // Items that report no need for pinyin keep whatever pinyin they already have.
            if(item.isNeedToPinyin()) {
                item.setBaseIndexPinyin(toPinyin(item.getTarget()));
            }
        }
        return this ;
    }
}
