/*
 * Stand-in for the app's backend: what the app's other ways in need beyond Routes. The
 * update package of the seed's newest version (appVersion.apkUrl) is served as an archive that
 * names that version: no signed release of the app can be had here.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubs.backend.Store.str;

final class Links {
    private Links() {
    }

    static void install(BackendServer s) {
        JsonObject version = s.store.seed.getAsJsonObject("appVersion");
        s.files.put(str(version, "apkUrl").replaceFirst("^/", ""), packageOf(version.get("latestVersion").getAsInt()));
    }

    /** A zip archive holding the version's number, as the stand-in for its release package. */
    private static byte[] packageOf(int version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionCode=" + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
