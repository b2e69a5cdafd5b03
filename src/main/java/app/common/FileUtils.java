package app.common;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * Files of the app-update download, each named by its folder and file name.
 */
public class FileUtils {

    public static File newFile(String dir, String fileName) {
        return new File(dir, fileName);
    }

    public static boolean fileExists(String dir, String fileName) {
        return newFile(dir, fileName).exists();
    }

    public static boolean deleteFile(String dir, String fileName) {
        File file = newFile(dir, fileName);
        return file.exists() && file.delete();
    }

    /** The file opened for reading and writing, or null when it cannot be opened. */
    public static RandomAccessFile openRandomAccessFile(String dir, String fileName) {
        try {
            return new RandomAccessFile(newFile(dir, fileName), "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The last path segment of the download URL ("app.apk" for ".../app.apk?x=1"). */
    public static String getApkName(String downloadUrl) {
        String name = Uri.parse(downloadUrl).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "update.apk" : name;
    }
}
