/*
 * Pairs a crash key with a count and treats two records as equal when they share one non-empty
 * key, so a record with an empty key equals no record, itself included.
 */
package app.crashlog;

import android.text.TextUtils;

class CrashRecord {
    String key = "";
    int count = 0;

    public CrashRecord() {}

    @Override
    public boolean equals(Object obj) {
        if( obj == null || !(obj instanceof  CrashRecord)){
            return false;
        }
        CrashRecord another = (CrashRecord)obj;
        if( TextUtils.isEmpty(another.key) || !another.key.equals(this.key)){
            return false;
        }
        return true;
    }
}
