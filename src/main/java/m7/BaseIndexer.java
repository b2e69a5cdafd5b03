/*
 * The four steps run in order on one list. convertToPinyin fills in each pinyin item's uppercase
 * pinyin, fillIndexTags takes its first letter, sortItems reorders the list in place, and
 * buildIndexTitles copies the distinct tags, in list order, into the caller's list. Each step
 * skips a null list and returns this.
 */
package m7;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.indexbar.PinyinIndexItem;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * The usual index: an item's letter is the first letter of its pinyin, "#" when that is no letter
 * A-Z; items are sorted by letter, then by pinyin, with "#" last. Items that need no pinyin (the
 * entries pinned on top) keep their tag and their place before the others.
 */
public class BaseIndexer implements IndexBuilder {

    @Override
    public IndexBuilder convertToPinyin(List<? extends PinyinIndexItem> result) {
        if (result == null) {
            return this;
        }
        for (PinyinIndexItem item : result) {
            if (item.isNeedToPinyin()) {
                String target = item.getTarget();
                StringBuilder pinyin = new StringBuilder();
                if (target != null) {
                    for (int i = 0; i < target.length(); i++) {
                        // Each character's pinyin is uppercased and appended with no separator, so
                        // 张三 gives ZHANGSAN; a null target gives an empty pinyin.
                        pinyin.append(Pinyin.toPinyin(target.charAt(i)).toUpperCase());
                    }
                }
                item.setBaseIndexPinyin(pinyin.toString());
            }
        }
        return this;
    }

    @Override
    public IndexBuilder fillIndexTags(List<? extends PinyinIndexItem> result) {
        if (result == null) {
            return this;
        }
        for (PinyinIndexItem item : result) {
            if (item.isNeedToPinyin()) {
                String pinyin = item.getBaseIndexPinyin();
                // An empty pinyin gets "#"; otherwise the first character is used, which also
                // becomes "#" unless it is a single letter A-Z, so "3D" gets "#".
                String tag = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1);
                item.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
            }
        }
        return this;
    }

    @Override
    public IndexBuilder sortItems(List<? extends PinyinIndexItem> result) {
        if (result == null) {
            return this;
        }
        Collections.sort(result, (a, b) -> {
            // Pinned items compare as false, which sorts before true. Two pinned items compare as
            // equal, and because Collections.sort is stable they keep their order.
            if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) {
                return Boolean.compare(a.isNeedToPinyin(), b.isNeedToPinyin());
            }
            String tagA = a.getBaseIndexTag();
            String tagB = b.getBaseIndexTag();
            if (!TextUtils.equals(tagA, tagB)) {
                // "#" is forced after every letter, although "#" comes before "A" in plain string
                // order.
                if ("#".equals(tagA)) {
                    return 1;
                }
                if ("#".equals(tagB)) {
                    return -1;
                }
                return String.valueOf(tagA).compareTo(String.valueOf(tagB));
            }
            // Within the same tag, items are ordered by full pinyin; String.valueOf turns a null
            // pinyin into "null" instead of throwing.
            return String.valueOf(a.getBaseIndexPinyin()).compareTo(String.valueOf(b.getBaseIndexPinyin()));
        });
        return this;
    }

    @NonNull
    @Override
    public IndexBuilder buildIndexTitles(List<? extends PinyinIndexItem> result, List<String> indexTitle) {
        if (result == null) {
            return this;
        }
        // Titles follow the list's current order, so sortItems must run first for the bar to read
        // "#" last; a tag seen again is skipped.
        List<String> titles = new ArrayList<>();
        for (PinyinIndexItem item : result) {
            String tag = item.getBaseIndexTag();
            if (!TextUtils.isEmpty(tag) && !titles.contains(tag)) {
                titles.add(tag);
            }
        }
        // indexTitle is replaced rather than appended to, and it must not be null whenever result
        // isn't.
        indexTitle.clear();
        indexTitle.addAll(titles);
        return this;
    }
}
