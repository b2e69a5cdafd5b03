/*
 * Keeps response text in files named by their key, in an http_cache folder under the app's cache
 * directory. There is one lazily built instance, and get, put and clear all lock on it, so a read
 * never overlaps a write. put replaces any earlier file for the key, and clear deletes every file
 * in the folder.
 */
package cache;

import android.text.TextUtils;

import com.calvaria.app.common.BaseYBMApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求的本地缓存：以缓存 key（TimeLog.getCacheKey 的 md5）为文件名，保存接口返回的原始内容。
 */
public class HttpCacheStore {

    private static volatile HttpCacheStore instance;

    private HttpCacheStore() {
    }

    /**
     * The field is volatile, so a thread that skips the lock still sees a fully built instance.
     */
    public static HttpCacheStore getInstance() {
        if (instance == null) {
            synchronized (HttpCacheStore.class) {
                if (instance == null) {
                    instance = new HttpCacheStore();
                }
            }
        }
        return instance;
    }

    /**
     * The folder is checked and created on every call, so it comes back if the cache directory has
     * been emptied.
     */
    private File getDir() {
        File dir = new File(BaseYBMApp.getAppContext().getCacheDir(), "http_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 未命中或读取失败返回 null
     */
    public synchronized String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = new File(getDir(), key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length and filled in a loop, because one read may
            // return fewer bytes than asked. If the stream ends early, only the bytes actually
            // read are decoded as UTF-8.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, String value) {
        // An empty key or a null value writes nothing, but an empty string value is still stored.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(getDir(), key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void clear() {
        File[] files = getDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
