/*
 * Works out how many CPU cores the device has and caches the count in a static field, so each call
 * after the first returns it without reading again.
 */
package app.cpu;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class CpuCores {
    private static int cachedCoreCount = 0;

    public static int getCoreCount() {
        if (cachedCoreCount > 0) {
            return cachedCoreCount;
        }
        // If the directory can't be listed, listFiles returns null and the .length access throws;
        // the catch prints it and the count stays 0 for the fallbacks below.
        try {
            // Count the cpuN entries exposed by sysfs
            cachedCoreCount = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Pattern.matches must match the whole name, so cpu0 through cpu7 give 8,
                    // while entries such as cpufreq or cpuidle are skipped.
                    if (Pattern.matches("cpu[0-9]+", file.getName())) {
                        return true;
                    }
                    return false;
                }
            }).length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cachedCoreCount < 1) {
            cachedCoreCount = Runtime.getRuntime().availableProcessors();
        }

        // Forcing at least 1 keeps the result positive, which makes the cache check at the top
        // succeed on every later call.
        if (cachedCoreCount < 1) {
            cachedCoreCount = 1;
        }

        new StringBuilder().append("CPU cores: ").append(cachedCoreCount);

        return cachedCoreCount;
    }
}
