/*
 * Reply body shared by both endpoints: the check helper reads canBuyList and canNotBuyList, and
 * the add helper reads successList, failList and the summary. The summary counts are boxed, so
 * null means absent and triggers the helpers' list-size fallbacks.
 */
package com.valrifen.clipboard;

import java.util.List;

public class AddCartClipboardBatchResult {
    public Summary summary;
    public List<AddCartClipboardBatchItem> canBuyList;
    public List<AddCartClipboardBatchItem> canNotBuyList;
    public List<AddCartClipboardBatchItem> successList;
    public List<AddCartClipboardBatchItem> failList;

    public static class Summary {
        public Integer totalCount;
        public Integer canBuyCount;
        public Integer canNotBuyCount;
        public Integer submitCount;
        public Integer successCount;
        public Integer failCount;
        public String asyncTip;
    }
}
