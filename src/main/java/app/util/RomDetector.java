/*
 * Identifies the device ROM by reading system properties through the getprop command, returning a
 * label with its version or "unknown". The probes run in a fixed order and the first hit wins. The
 * static romName keeps the detected family across calls. Once it is set, the isColorOs-style
 * checks, isSamsung and isGoogleRom answer from it without reading the property, so later calls
 * follow the first result.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ROM版本探测
 */

public class RomDetector {
    private static String romName = "";

    public static String getRomVersion() {
        // rom stays "unknown" unless a branch sets it. An exception anywhere is printed, and
        // whatever rom holds at that moment is returned.
        String rom = "unknown";
        try {
            String prop;
            String romType = "google";
            // Unlike the branches below, this hit does not return at once. It prefixes the
            // property value, records romName and falls through to the final return.
            prop = getSystemProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(prop)) {
                romName = "miui";
                rom = "miui " + prop;
            } else {

                prop = getSystemProperty("ro.build.version.emui");
                // Each of the next four checks matches a keyword in its property
                // case-insensitively. On a hit it returns the raw property text itself, with no
                // prefix added.
                if (isEmui(prop)) {
                    rom = prop;
                    return rom;
                }


                prop = getSystemProperty("ro.rom.different.version");
                if (isColorOs(prop)) {
                    rom = prop;
                    return rom;
                }

                prop = getSystemProperty("ro.vivo.os.build.display.id");
                if (isFuntouch(prop)) {
                    rom = prop;
                    return rom;
                }
                
                prop = getSystemProperty("ro.build.display.id");
                if (isFlyme(prop)) {
                    rom = prop;
                    return rom;
                }


                // Here the returned value is only the label also stored in romName, with no
                // version.
                if (isSamsung()) {
                    romName = romType = "三星";
                    rom = romType;
                    return rom;
                }
                // Probed in this order, and the first non-empty property decides. The value gets a
                // short label prefix and sets romName, except "ro.rom.version", which returns the
                // bare value and leaves romName unset.
                String[] items = new String[]{
                        "ro.letv.eui",
                        "ro.build.nubia.rom.code",
                        "ro.yunos.version",
                        "ro.smartisan.version",
                        "ro.rom.version",
                        "ro.build.sense.version",
                        "ro.cm.version"};
                for (String item : items) {
                    prop = getSystemProperty(item);
                    if (!TextUtils.isEmpty(prop)) {
                        if (item.equals("ro.letv.eui")) {
                            rom = "eui " + prop;
                            romName = "eui";
                        } else if (item.equals("ro.build.nubia.rom.code")) {
                            rom = "nubia " + prop;
                            romName = "nubia";
                        } else if (item.equals("ro.yunos.version")) {
                            rom = "yun " + prop;
                            romName = "yun";
                        } else if (item.equals("ro.smartisan.version")) {
                            // Keeps only the part before the first hyphen, so "3.5.2-beta" becomes
                            // "smartisan 3.5.2". A value without a hyphen is kept whole.
                            rom = "smartisan " + (prop.contains("-") ? prop.substring(0, prop.indexOf("-")) : prop);
                            romName = "smartisan";
                        } else if (item.equals("ro.build.sense.version")) {
                            rom = "sense " + prop;
                            romName = "sense";
                        } else if (item.equals("ro.cm.version")) {
                            rom = "cm " + (prop.contains("-") ? prop.substring(0, prop.indexOf("-")) : prop);
                            romName = "cm";
                        } else {
                            rom = prop;
                        }
                        return rom;
                    }
                }

                // With no property matched, the build-host and client-id test decides between the
                // label held in romType and "unknown".
                if (isGoogleRom()) {
                    romName = "google";
                    rom = romType;
                    return rom;
                }
                return "unknown";
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return rom;
    }

    public static String getSystemProperty(String name) {
        BufferedReader input = null;

        try {
            // Runs getprop as a child process and reads only the first line of its output. An I/O
            // failure returns null, which callers handle through TextUtils.isEmpty, as it covers
            // both null and empty.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String result = input.readLine();
            input.close();
            return result;

        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static boolean isColorOs(String prop) {
        // A family already stored in romName decides the answer alone, so prop is ignored on later
        // calls. Otherwise a case-insensitive keyword match records the family.
        if (!TextUtils.isEmpty(romName))
            return "color".equals(romName);
        if (!TextUtils.isEmpty(prop) && prop.toLowerCase().contains("color")) {
            romName = "color";
            return true;
        }
        return false;
    }

    private static boolean isEmui(String prop) {
        // Same pattern as isColorOs: the cached family first, then a keyword match in the
        // property.
        if (!TextUtils.isEmpty(romName))
            return "emui".equals(romName);
        if (!TextUtils.isEmpty(prop) && prop.toLowerCase().contains("emotionui")) {
            romName = "emui";
            return true;
        }
        return false;
    }

    private static boolean isFlyme(String prop) {
        if (!TextUtils.isEmpty(romName))
            return "flyme".equals(romName);
        if (!TextUtils.isEmpty(prop) && prop.toLowerCase().contains("flyme")) {
            romName = "flyme";
            return true;
        }
        return false;
    }

    private static boolean isFuntouch(String prop) {
        if (!TextUtils.isEmpty(romName))
            return "funtouch".equals(romName);
        if (!TextUtils.isEmpty(prop) && prop.toLowerCase().contains("funtouch")) {
            romName = "funtouch";
            return true;
        }
        return false;
    }


    public static boolean isGoogleRom() {
        if (!TextUtils.isEmpty(romName)) {
            return "google".equals(romName);
        }
        // Both the build host and the client-id property must contain the keyword; either one
        // alone is not enough.
        String host = Build.HOST.toLowerCase();
        String clientidbase = getSystemProperty("ro.com.google.clientidbase");

        if (host.contains("google") && !TextUtils.isEmpty(clientidbase) && clientidbase.toLowerCase().contains("google")) {
            romName = "google";
            return true;
        }
        return false;
    }

    public static boolean isSamsung() {
        if (!TextUtils.isEmpty(romName))
            return "三星".equals(romName);
        String brand = Build.BRAND;
        // The brand is lowercased, but the manufacturer property is compared as read, so it must
        // already be lowercase to match.
        if ("samsung".equals(brand.toLowerCase())) {
            String sony = getSystemProperty("ro.product.manufacturer");
            if (brand.toLowerCase().equals(sony)) {
                romName = "三星";
                return true;
            }
        }
        return false;
    }

}
