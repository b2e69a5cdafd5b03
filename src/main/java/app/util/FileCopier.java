/*
 * Copies a file, or drains an input stream into a file, creating missing parent directories first.
 * writeStreamToFile closes the stream it is given, so the caller hands over ownership. Errors are
 * printed, not thrown, so callers get no signal that a copy failed.
 */
package app.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件拷贝工具类
 */

public class FileCopier {

    public static void copyFile(File from, File dest) {
        try {
            writeStreamToFile(new FileInputStream(from), dest);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }



    // InputStream转File
    public static void writeStreamToFile(InputStream stream, File saveFile) {
        FileOutputStream output = null;
        // Parent directories are only looked at when the target file does not exist yet.
        if(!saveFile.exists()){
            File dir = saveFile.getParentFile();
            if(!dir.exists()){
                dir.mkdirs();
            }
        }
        try {
            output = new FileOutputStream(saveFile);
            try {
                // Copies in 512-byte chunks until read returns -1. The streams are closed here on
                // success and again in finally, which also covers the paths where an exception
                // skipped these closes.
                byte[] buffer = new byte[512];
                int bytesRead = 0;
                while ((bytesRead = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                output.close();
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(output);
            closeQuietly(stream);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
