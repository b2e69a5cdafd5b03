/*
 * Base for list items that carry an index tag. The same tag is reported as the suspension tag, and
 * every item asks for its suspension to be shown.
 */
package app.indexbar;

import app.indexbar2.SuspensionItem;

public abstract class BaseIndexItem implements SuspensionItem {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public BaseIndexItem setBaseIndexTag(String indexTag) {
        this.baseIndexTag = indexTag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
