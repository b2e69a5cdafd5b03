package com.pingan.pabrlib.interf;

/** Stand-in for the Ping An face recognition SDK (pabrlib): listener of the guide page. */
public interface OnGuidePageListener {
}
