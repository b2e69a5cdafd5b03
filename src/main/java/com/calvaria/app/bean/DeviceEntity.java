package com.calvaria.app.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.cpu.CpuCores;

/**
 * What the app knows of the phone it runs on: system, model and brand, CPU cores, total memory
 * (bytes) and screen width (px).
 */
public class DeviceEntity {
    public String os;
    public String model;
    public String device;
    public int cpu_core;
    public long sysMemory;
    public int width;

    public DeviceEntity(Context context) {
        os = "Android " + Build.VERSION.RELEASE;
        model = Build.MODEL;
        device = Build.BRAND;
        cpu_core = CpuCores.getCoreCount();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            sysMemory = info.totalMem;
        }
        width = context.getResources().getDisplayMetrics().widthPixels;
    }
}
