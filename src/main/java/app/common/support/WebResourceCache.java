/*
 * A disk cache for web resources, indexed by a map from URL to CacheEntry. fetchFile is the entry
 * point. It filters URLs by suffix and returns the stored file if it exists and is within its max
 * age. Otherwise it downloads the file synchronously into a subdirectory named for its type and
 * records the entry. getWebResponse wraps a cached file as a WebResourceResponse carrying the
 * entry's MIME type and encoding. The index is loaded once from shared preferences at
 * construction, and fetchFile is synchronized so lookups and downloads run one at a time.
 */
package app.common.support;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvaria.app.bean.CacheEntry;
import com.calvaria.app.common.BaseYBMApp;

import app.download.DownloadTask;
import app.log.LogUtils;
import app.util.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebResourceCache {
    /**
     * Holds the hash codes of the lowercased suffixes that isCacheableUrl accepts. Matching
     * compares String.hashCode values only.
     */
    private int[] cacheExtensionHashes;
    private Map<String, CacheEntry> cacheEntries = null;
    private File cacheDir = null;
    private Gson gson;
    private static volatile WebResourceCache instance;

    private WebResourceCache() {
        cacheExtensionHashes = new int[]{3401, 98819, 111145, 105441, 3268712, 3645340, 104085, 108272, 96796, 96801, 102340, 120609};
        initCacheDir();
    }

    private boolean downloadEntry(final CacheEntry entry, File destFile) {
        // The download goes to a temporary name ending in "_downing" in the destination directory
        // and is renamed to the final name on success. The task id is the URL's hash code as text.
        final DownloadTask task = new DownloadTask(entry.url.hashCode() + "", entry.url, destFile.getParent() + File.separator, destFile.getName() + "_downing");
        task.setPinned(true);
        // run() executes on the calling thread, so this method blocks until the download ends.
        task.run();
        // status 5: finished, 4: failed
        if (task.status == 5) {
            File downFile = new File(task.saveDir, task.fileName);
            if (downFile.exists()) {
                downFile.renameTo(destFile);
            }
            // The entry is recorded only on the success path.
            cacheEntries.put(entry.url, entry);
            LogUtils.log("下载完成:" + entry.fileName);
            return true;
        } else if (task.status == 4) {
            File downFile = new File(task.saveDir, task.fileName);
            if (downFile.exists()) {
                downFile.delete();
            }
            LogUtils.log("下载失败:" + entry.fileName);
            return false;
        } else {
            File downFile = new File(task.saveDir, task.fileName);
            if (downFile.exists()) {
                downFile.delete();
            }
            LogUtils.log("下载失败 url:" + task.url);
            return false;
        }
    }

    private void loadIndex() {
        // With no saved index, cacheEntries stays null here, and initCacheDir then creates an
        // empty map. JSON that fails to parse also yields null through parseJson.
        if (null == SpUtils.getString("cachefile_key", null)) {
            return;
        }
        Type type = new TypeToken<ConcurrentHashMap<String, CacheEntry>>() {
        }.getType();
        cacheEntries = parseJson(SpUtils.getString("cachefile_key", null), type);
    }

    public static WebResourceCache getInstance() {
        if (instance == null) {
            synchronized (WebResourceCache.class) {
                if (instance == null) {
                    instance = new WebResourceCache();
                }
            }
        }
        return instance;
    }

    /**
     * When a stored entry exists, its own maxAgeMillis is used instead of the argument, and −1
     * means it never expires. Age is measured from the file's last-modified time. A file modified
     * 90 000 ms ago with a max age of 60 000 is deleted, its entry is removed, and false is
     * returned. A newly built entry is added only if its file already exists on disk.
     */
    private boolean isCacheFresh(String url, long maxAgeMillis) {
        CacheEntry entry = cacheEntries.get(url);
        boolean createNew = false;
        boolean cached = false;
        if (entry == null) {
            entry = createEntry(url, maxAgeMillis);
            createNew = true;
        }
        if (entry == null) {
            return cached;
        }
        File entryFile = entryFile(entry);
        if (entryFile.exists()) {
            long tm = System.currentTimeMillis() - entryFile.lastModified();
            if (entry.maxAgeMillis != -1 && tm > entry.maxAgeMillis) {
                entryFile.delete();
                cacheEntries.remove(url);
            } else {
                if (createNew) {
                    cacheEntries.put(url, entry);
                }
                cached = true;
            }
        }
        return cached;
    }

    private void initCacheDir() {
        // Debug builds use the external cache directory. Other builds use the private "fileCache"
        // app directory.
        if (BaseYBMApp.getApp().isDebug()) {
            cacheDir = BaseYBMApp.getAppContext().getExternalCacheDir();
        } else {
            cacheDir = BaseYBMApp.getAppContext().getDir("fileCache", Context.MODE_PRIVATE);
        }
        LogUtils.log(cacheDir.getAbsolutePath());
        loadIndex();
        if (null == cacheEntries) {
            cacheEntries = new ConcurrentHashMap<String, CacheEntry>();
        }
    }

    private boolean isCacheableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http")) {
            return false;
        }
        // The file name is everything after the last slash. For example, ".../logo.PNG" gives
        // "logo.PNG", which is lowercased to the suffix "png".
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String suffix = null;
        if (null == fileName || !fileName.contains(".")) {
            return false;
        }
        suffix = fileName.substring(fileName.lastIndexOf(".") + 1);

        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        suffix = suffix.toLowerCase();
        int code = suffix.hashCode();
        for (int codeMine : cacheExtensionHashes) {
            if (code == codeMine) {
                return true;
            }
        }
        return false;
    }

    private <T> T parseJson(String jsonStr, Type type) {
        if (null == gson) {
            gson = new Gson();
        }
        try {
            return gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps a suffix to a subdirectory and MIME type. Text types get UTF-8 as their default
     * encoding and the rest get an empty one. An encoding already set on the entry is kept.
     * Unknown suffixes go to "other" with an empty MIME type.
     */
    private void applyMimeType(CacheEntry entry, String suffix) {
        if (suffix.equals("html") || suffix.equals("htm") || suffix.equals("htms")) {
            entry.dirType = "html";
            entry.mimeType = "text/html";
            if (null == entry.encoding) {
                entry.encoding = "UTF-8";
            }
        } else if (suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("png") || suffix.equals("gif") || suffix.equals("webp")) {
            entry.dirType = "img";
            entry.mimeType = "image/" + suffix;
            if (null == entry.encoding) {
                entry.encoding = "";
            }
        } else if (suffix.equals("css")) {
            entry.dirType = "css";
            entry.mimeType = "text/css";
            if (null == entry.encoding) {
                entry.encoding = "UTF-8";
            }
        } else if (suffix.equals("js")) {
            entry.dirType = "js";
            entry.mimeType = "application/x-javascript";
            if (entry.encoding == null) {
                entry.encoding = "UTF-8";
            }
        } else if (suffix.equals("mp3")) {
            entry.dirType = "audio";
            entry.mimeType = "audio/mpeg";
            if (entry.encoding == null) {
                entry.encoding = "";
            }
        } else if (suffix.equals("zip")) {
            entry.dirType = "zip";
            entry.mimeType = "application/zip";
            if (entry.encoding == null) {
                entry.encoding = "";
            }
        } else if (suffix.equals("apk") || suffix.equals("app")) {
            entry.dirType = "apk";
            entry.mimeType = "application/apk";
            if (entry.encoding == null) {
                entry.encoding = "";
            }
        } else if (suffix.equals("ico")) {
            entry.dirType = "img";
            entry.mimeType = "image/x-icon";
            if (entry.encoding == null) {
                entry.encoding = "";
            }
        } else {
            entry.dirType = "other";
            entry.mimeType = "";
            if (entry.encoding == null) {
                entry.encoding = "";
            }
        }
    }

    /**
     * Unlike isCacheableUrl, a name without a dot is not rejected here. It gets an empty suffix
     * and lands in "other".
     */
    private CacheEntry createEntry(String url, long maxAgeMillis) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            return null;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String suffix = "";
        if (null != fileName && fileName.contains(".")) {
            suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
            suffix = suffix.toLowerCase();
        }
        CacheEntry entry = new CacheEntry(url, fileName, maxAgeMillis);
        applyMimeType(entry, suffix);
        return entry;
    }

    /**
     * getFile may download the file, so this call can block on the network. The entry is read
     * after getFile, which has recorded it whenever a file is returned.
     */
    public WebResourceResponse getWebResponse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File cacheFile = getFile(url);
        if (cacheFile == null) {
            return null;
        }
        CacheEntry entry = cacheEntries.get(url);
        try {
            return new WebResourceResponse(entry.mimeType, entry.encoding, new FileInputStream(cacheFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On a fresh hit, returns the stored path. Otherwise it downloads the file and then looks it
     * up again through getFile. Returns null for URLs that are not cacheable and for failed
     * downloads.
     */
    public synchronized File fetchFile(String url, long maxAgeMillis) {
        if (isCacheableUrl(url)) {
            if (isCacheFresh(url, maxAgeMillis)) {
                return entryFile(cacheEntries.get(url));
            } else {
                CacheEntry entry = createEntry(url, maxAgeMillis);
                File destFile = entryFile(entry);
                boolean result = downloadEntry(entry, destFile);
                if (result) {
                    return getFile(url);
                }
            }
        }
        return null;
    }

    private File entryFile(CacheEntry entry) {
        // Files live at cacheDir/dirType/fileName, for example cacheDir/img/logo.png.
        return new File(cacheDir.getPath() + File.separator + entry.dirType + File.separator + entry.fileName);
    }

    public File getFile(String url) {
        // A max age of −1 means new entries never expire. Existing entries keep their stored max
        // age.
        return fetchFile(url, -1);
    }
}
