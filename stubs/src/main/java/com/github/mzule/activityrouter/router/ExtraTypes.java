// Stand-in for the ActivityRouter runtime: how a route's parameters become intent extras. Values
// are String extras; the transfer map renames a parameter to another extra key.
package com.github.mzule.activityrouter.router;

import android.os.Bundle;

import java.util.Map;

public class ExtraTypes {
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    /** The extra key for a parameter name: its transfer entry, else the name itself. */
    public String transfer(String name) {
        String key = transfer == null ? null : transfer.get(name);
        return key == null ? name : key;
    }

    void put(Bundle bundle, String name, String value) {
        bundle.putString(transfer(name), value);
    }
}
