package com.analysys.allgro.plugin;

import android.view.View;

/** Stand-in for the Analysys SDK's automatic click probe: clicks are not collected here. */
public class ASMProbeHelp {
    private static final ASMProbeHelp instance = new ASMProbeHelp();

    public static ASMProbeHelp getInstance() {
        return instance;
    }

    public void trackViewOnClick(View view, boolean hasTrackClickAnn) {
    }
}
