/*
 * Extends the tagged index item with an abstract target text and a settable pinyin field with a
 * chaining setter. It also adds a pinyin flag that is true unless a subclass overrides it.
 */
package app.indexbar;

public abstract class PinyinIndexItem extends BaseIndexItem {
    public abstract String getTarget();

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return this.baseIndexPinyin;
    }

    public PinyinIndexItem setBaseIndexPinyin(String indexPinyin) {
        this.baseIndexPinyin = indexPinyin;
        return this;
    }

    public boolean isNeedToPinyin() {
        return true;
    }
}
