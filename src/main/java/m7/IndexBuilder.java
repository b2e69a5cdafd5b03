package m7;

import java.util.List;

import app.indexbar.PinyinIndexItem;

/**
 * Prepares a list for an index bar: pinyin for each item, its index letter, the sorted order and
 * the letters the bar shows. Each step returns the builder so the steps can be chained.
 */
public interface IndexBuilder {

    IndexBuilder convertToPinyin(List<? extends PinyinIndexItem> result);

    IndexBuilder fillIndexTags(List<? extends PinyinIndexItem> result);

    IndexBuilder sortItems(List<? extends PinyinIndexItem> result);

    IndexBuilder buildIndexTitles(List<? extends PinyinIndexItem> result, List<String> indexTitle);
}
