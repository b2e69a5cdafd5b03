package com.tencent.bugly.library;

/** Stand-in for the Tencent Bugly SDK's log levels. */
public class BuglyLogLevel {
    public static final int LEVEL_OFF = 0;
}
