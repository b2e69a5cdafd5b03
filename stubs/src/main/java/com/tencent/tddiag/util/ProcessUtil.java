package com.tencent.tddiag.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: process helper. */
public class ProcessUtil {

    /** The name of this process, or null when it cannot be read. */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) end++;
            return end > 0 ? new String(buf, 0, end, StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A process whose name cannot be read counts as the main one. */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName();
        return name == null || name.equals(context.getApplicationInfo().processName);
    }
}
