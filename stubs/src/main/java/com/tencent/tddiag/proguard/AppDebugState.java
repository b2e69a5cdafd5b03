package com.tencent.tddiag.proguard;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: whether the app is debuggable (null until known). */
public class AppDebugState {
    public static Boolean isDebug;
}
