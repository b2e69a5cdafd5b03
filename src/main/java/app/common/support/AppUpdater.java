/*
 * Checks a server version response against the running app, then reuses a valid cached apk or
 * patch file or downloads one and leads it to installation. checkUpdate stores the response and
 * looks for a cached file with getValidLocalFile; otherwise it starts a silent patch download or
 * shows the update dialog. Each download goes through DownloadManager into a temp file, which
 * DownloadCallback verifies and renames to its final name. handleDownloaded then checks signature
 * and version before offering install or applying a patch, and installs pass through
 * InstallVerifyTask. Progress reaches the optional progress dialog as handler messages 1, 2, 3 and
 * 5, while the cache path and patching flag are static and shared by all instances.
 */
package app.common.support;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvaria.app.bean.AppVersionResponse;
import com.calvaria.app.common.BaseYBMApp;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.util.AppInfoUtils;
import app.util.ErrorReporter;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.StorageUtils;
import sdk.SdkInitializer;
import com.valrifen.R;
import app.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.Random;

public abstract class AppUpdater {
    /**
     * Counts restarts of failed downloads; shared by every download this instance starts and reset
     * to zero only in onComplete.
     */
    private int retryCount = 0;
    /**
     * With value 1, onError restarts a task once, so a download gets two attempts before it is
     * reported as failed.
     */
    private int maxRetries = 1;

    /**
     * Last percentage stored by onProgress on the download callback thread and read later by
     * handler case 1.
     */
    private int progress;
    /**
     * Counts equal-version results seen by checkInstallPackage over the life of this instance;
     * nothing resets it.
     */
    private int installErrorCount = 0;
    /**
     * These views and the dialog are created only in showDownloadDialog; handler messages are sent
     * only when toast is true, and only that method starts downloads with toast true.
     */
    private ProgressBar progressBar;
    private TextView stateText;
    private TextView actionButton;
    private Dialog dialog;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, and
     * handleMessage touches views, so the instance must be created on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int ver;
            boolean isPatch;
            switch (msg.what) {
                case 1:
                    stateText.setText("已经下载" + progress + "%");
                    progressBar.setProgress(progress);

                    actionButton.setText("最新App下载中...");
                    actionButton.setEnabled(false);
                    actionButton.setTextColor(Color.parseColor("#E2E2E2"));
                    break;
                case 2:
                    // ver and isPatch come from onComplete's bundle so the button can rebuild the
                    // final file path with getApkPath.
                    ver = msg.getData().getInt("ver");
                    isPatch = msg.getData().getBoolean("isPatch");
                    stateText.setText("已经下载完成，请点击安装");
                    progressBar.setProgress(100);
                    actionButton.setEnabled(true);
                    actionButton.setText("立 即 安 装");
                    actionButton.setTextColor(Color.parseColor("#ffffff"));
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Passing true for exit makes installApk end the process 600 ms after
                            // the installer is launched.
                            installInBackground(getApkPath(ver, isPatch), true);
                        }
                    });

                    break;
                case 3:
                    // -5 stays only if reading the bundle throws; an absent key makes getInt
                    // return 0, which falls to the last branch.
                    int errorCode = -5;
                    try {
                        errorCode = msg.getData().getInt("errorCode");
                    } catch (Throwable t) {
                        ErrorReporter.report(t);
                    }
                    if (errorCode == -5) {
                        stateText.setText("下载错误，请打开网络后重新下载");
                        actionButton.setText("知道了");
                    } else if (errorCode == -22 || errorCode == -23) {
                        stateText.setText("下载错误，当前网速太慢");
                        actionButton.setText("知道了");
                    } else if (errorCode == -1) {
                        stateText.setText("下载错误，下载文件没有找到");
                        actionButton.setText("知道了");
                    } else if (errorCode == -8) {
                        stateText.setText("下载错误，下载文件签名错误");
                        actionButton.setText("知道了");
                    } else if (errorCode == -2) {
                        stateText.setText("下载错误，请检测网络后重新下载");
                        actionButton.setText("知道了");
                    } else {
                        stateText.setText("下载错误，请检测网络后重新下载");
                        actionButton.setText(" 取 消 ");
                    }
                    // Every error case resets the bar and turns the button into a plain dismiss.
                    progressBar.setProgress(0);
                    actionButton.setEnabled(true);
                    actionButton.setTextColor(Color.parseColor("#ffffff"));
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                // Sent from onRequest while the task is queued, before any progress arrives.
                case 5:
                    actionButton.setEnabled(false);
                    actionButton.setText("准备下载最新App");
                    actionButton.setTextColor(Color.parseColor("#E2E2E2"));
                    break;
            }
        }
    };
    /**
     * Last accepted response, set by checkUpdate; getVersionInfo reloads it from preferences when
     * it is null.
     */
    protected AppVersionResponse versionInfo;


    /**
     * Static, so one applyPatch at a time is allowed per process, across instances.
     */
    private static boolean patching;
    /**
     * Computed once by getCacheDir and always ends with a slash, so file names are appended
     * directly.
     */
    private static String cacheDir;

    /**
     * stage 1 is after download and before the rename, 2 after the rename, 3 just before install
     * from InstallVerifyTask. Returns true only when the archive's version code is strictly above
     * the running app's: archive 120 against app 118 gives 1 and true; 118 against 118 gives 0,
     * false and a bumped installErrorCount; any throwable also gives false.
     */
    final boolean checkInstallPackage(int stage, String path) {
        try {
            int result = compareVersion(path);
            // Logs every non-positive result, covering the equal case as well as the error and
            // lower-version cases.
            if (result < 1) {
                Logger.log("检测安装包：" + getInstallStageText(stage) + "的检测情况是" + getCheckResultText(result));
            }
            if (result < 0) {
                ErrorReporter.report(new NullPointerException("检测安装包：" + getInstallStageText(stage) + "的检测情况是" + getCheckResultText(result)));
                return false;
            } else if (result == 0) {
                installErrorCount++;
                // Only stage 3 toasts, because onComplete ignores the result of stages 1 and 2 and
                // only InstallVerifyTask acts on it.
                if (stage == 3) {
                    ScreenUtils.showToast("下载包版本和当前包一致，取消安装");
                    // Starting from zero, the count is exactly 3 when stages 1, 2 and 3 of one
                    // file all saw an equal version.
                    if (installErrorCount == 3) {
                        Logger.log("检测安装包：下载过程没有问题");
                    } else {
                        Logger.log("检测安装包：下载过程有问题，可能修改app名出问题了");
                    }
                    ErrorReporter.report(new NullPointerException("检测安装包错误数：" + installErrorCount + " 网络是" + NetworkUtils.getNetworkType(BaseYBMApp.getAppContext())));
                }
                ErrorReporter.report(new NullPointerException("检测安装包：" + getInstallStageText(stage) + "的检测情况是" + getCheckResultText(result) + " 网络是" + NetworkUtils.getNetworkType(BaseYBMApp.getAppContext())));
                return false;
            } else {
                return true;
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return false;
        }
    }

    /**
     * Returns -3 when the archive cannot be read (getApkVersionCode gives 0), -2 when the running
     * version is not positive, else the sign of the difference; archive 120 and app 118 give 2, so
     * 1.
     */
    private int compareVersion(String path) {
        int currApkVer = getApkVersionCode(path);
        if (currApkVer <= 0) {
            return -3; //获取下载包版本号错误
        }
        int currAppVer = getCurrentVersionCode();
        if (currAppVer <= 0) {
            return -2;
        }
        int rst = currApkVer - currAppVer;
        if (rst < 0) {
            return -1; //下载包版本号小于app版本号
        } else if (rst > 0) {
            return 1; //下载包版本号大于app版本号
        } else {
            return 0; //下载包版本号等于app版本号
        }
    }

    /**
     * Text for compareVersion results, used only in logs and reports; unknown values give an empty
     * string.
     */
    private String getCheckResultText(int result) {
        switch (result) {
            case 1:
                return "下载包版本大于当前包版本";
            case 0:
                return "下载包版本等于当前包版本";
            case -1:
                return "下载包版本小于当前包版本";
            case -2:
                return "获取当前包版本号错误";
            case -3:
                return "获取下载包版本号错误";
            default:
                return "";
        }
    }

    /**
     * Text for the checkInstallPackage stages; unknown stages give an empty string.
     */
    private String getInstallStageText(int stage) {
        switch (stage) {
            case 1:
                return "下载完成没有修改名字";
            case 2:
                return "修改名字后";
            case 3:
                return "安装前";
            default:
                return "";
        }
    }

    /**
     * A missing file is a no-op, and the result of delete is ignored.
     */
    private static void deleteFile(String filePath) {
        File f = null;
        try {
            f = new File(filePath);
            if (!f.exists()) {
                return;
            }
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes cached .apk and .patch files from the cache directory; onStart calls it so files
     * from earlier downloads do not pile up.
     */
    private static void clearCachedFiles() {
        String dir = getCacheDir();
        File f = new File(dir);
        if (!f.exists()) {
            return;
        }
        // If the cache path exists as a plain file, that file is removed instead.
        if (f.isDirectory()) {
            File[] files = f.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname != null && pathname.getName() != null && pathname.getName().endsWith(".apk")
                            || pathname.getName().endsWith(".patch");
                }
            });
            if (files != null && files.length > 0) {
                for (File file : files) {
                    try {
                        Logger.log("删除文件：" + file.getAbsolutePath());
                        file.delete();
                    } catch (Throwable t) {
                        ErrorReporter.report(t);
                    }
                }
            }
        } else if (f.isFile()) {
            try {
                f.delete();
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
    }

    /**
     * On the main thread the file scan is handed to TaskExecutor; on any other thread it runs
     * inline.
     */
    public static void clearCacheAsync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    clearCachedFiles();
                }
            });
        } else {
            clearCachedFiles();
        }
    }

    /**
     * Parses the archive through PackageManager; any unreadable file or exception yields 0, which
     * compareVersion turns into -3.
     */
    private int getApkVersionCode(String path) {
        try {
            PackageInfo packageInfo = BaseYBMApp.getAppContext().getPackageManager()
                    .getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Final name inside the cache dir, e.g. cacheDir plus p_120.apk for version 120, or
     * p_120.patch for a patch.
     */
    private String getApkPath(int version, boolean patch) {
        return getCacheDir() + getApkFileName(version, patch);
    }

    /**
     * Same as getApkPath but with the _temp suffix that downloads are written under.
     */
    private String getTempPath(int version, boolean patch) {
        return getCacheDir() + getTempFileName(version, patch);
    }

    /**
     * Returns an empty string on any failure rather than throwing.
     */
    public static String getCurrentVersionName() {
        try {
            return BaseYBMApp.getAppContext().getPackageManager()
                    .getPackageInfo(BaseYBMApp.getAppContext().getPackageName(), 0)
                    .versionName;
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Used by compareVersion and checkUpdate; compareVersion treats a value of zero or below as an
     * error.
     */
    public static int getCurrentVersionCode() {
        return AppInfoUtils.getVersionCode(BaseYBMApp.getAppContext());
    }

    /**
     * Can still return null when nothing was ever saved under the preferences key.
     */
    private AppVersionResponse getVersionInfo() {
        if (versionInfo != null) {
            return versionInfo;
        } else {
            versionInfo = loadVersionInfo();
            return versionInfo;
        }
    }

    /**
     * Prefix for every cached file name; falls back to a fixed key when the package name is
     * unavailable or empty.
     */
    private static String getPackageKey() {
        String name = null;
        try {
            name = BaseYBMApp.getAppContext().getPackageName();
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
        if (TextUtils.isEmpty(name)) {
            name = "ybm100";
        }
        return name;
    }

    /**
     * checkUpdate offers a patch only when the response's patchVersion is strictly greater than
     * this value.
     */
    public abstract int getLocalPatchVersion();

    /**
     * Written under the same preferences key that loadVersionInfo reads, so a response survives a
     * restart.
     */
    private static void saveVersionInfo(AppVersionResponse resp) {
        String json = JsonUtils.toJsonWithType(resp, AppVersionResponse.class);
        SpUtils.putString("apkinfo", json);
    }

    /**
     * Returns null when the stored JSON is missing or empty.
     */
    private static AppVersionResponse loadVersionInfo() {
        String sp_key = "apkinfo";
        String json = SpUtils.getString(sp_key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, AppVersionResponse.class);
    }

    /**
     * Stores the counter canApplyPatch checks; checkUpdate and applyPatch reset it to 0.
     */
    public static void savePatchCount(int count) {
        SpUtils.putInt("ybm_patchcount", count);
    }

    /**
     * A stored count above 4 blocks patching; count 5 gives false, count 4 with p_7.patch gives
     * true, and any name not ending in .patch gives false.
     */
    private static boolean canApplyPatch(File targetFile, int ver) {
        int count = SpUtils.getInt("ybm_patchcount", 0);
        if (count > 4) {
            Logger.log("多次失败，不支持补丁更新：" + ver);
            return false;
        }
        if (targetFile != null && targetFile.getName().endsWith(".patch")) {
            return true;
        }
        return false;
    }

    /**
     * Picks the expected final file for the response and keeps it only if large enough: over 1024
     * bytes for a patch, over 3 MiB (3145728 bytes) for an apk. A file that is too small is
     * deleted so a fresh download starts clean; a missing one gives null.
     */
    private static File getValidLocalFile(AppVersionResponse resp) {
        if (resp == null) {
            return null;
        }
        File targetFile;
        if (resp.isPatchUpdate) {
            int ver = resp.patchVersion;
            targetFile = new File(getCacheDir(), getApkFileName(ver, true));
        } else {
            targetFile = new File(getCacheDir(), getApkFileName(resp.latestVersion, false));
        }
        try {
            if (!targetFile.exists()) {
                return null;
            }
            boolean valid = false;
            if (resp.isPatchUpdate) {
                if (targetFile.length() > 1024 && targetFile.getName().toLowerCase().endsWith(".patch")) {
                    valid = true;
                }
            } else {
                if (targetFile.length() > 3 * 1024 * 1024 && targetFile.getName().toLowerCase().endsWith(".apk")) {
                    valid = true;
                }
            }
            if (valid) {
                return targetFile;
            } else {
                deleteFile(targetFile.getAbsolutePath());
            }
        } catch (Exception e) {
            deleteFile(targetFile.getAbsolutePath());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so two completions on worker threads run one at a time. A missing file sends
     * control back to checkUpdate on the main thread, which starts over. Signature and version
     * checks apply only to full apks; patches go to applyPatch when canApplyPatch allows.
     */
    private synchronized void handleDownloaded(final AppVersionResponse resp, File targetFile) {
        if (targetFile == null || !targetFile.exists()) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    checkUpdate(resp);
                }
            });
            return;
        }
        // A bad signature deletes the file and shows the dialog with no file, so pressing install
        // downloads again.
        if (!resp.isPatchUpdate && !verifySignature(targetFile)) {
            Logger.log("apk签名异常，重新弹窗下载安装");
            if (targetFile.exists()) {
                deleteFile(targetFile.getAbsolutePath());
            }
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    showUpdateDialog(resp, null);
                }
            });
            return;
        }
        if (resp.isPatchUpdate) {
            if (canApplyPatch(targetFile, resp.patchVersion)) {
                applyPatch(targetFile, resp.patchVersion, resp.isForceUpdate);
            }
        } else {
            int currApkCode = AppInfoUtils.getApkVersionCode(BaseYBMApp.getAppContext(), targetFile);
            // An apk older than the advertised latestVersion is discarded the same way; only a new
            // enough one reaches the install dialog.
            if (currApkCode < resp.latestVersion) {
                Logger.log("apk版本异常，重新弹窗下载安装");
                if (targetFile.exists()) {
                    deleteFile(targetFile.getAbsolutePath());
                }
                TaskExecutor.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog(resp, null);
                    }
                });
            } else {
                showUpdateDialogInBackground(resp, targetFile);
            }
        }
    }

    /**
     * Despite the name, when called on the main thread this moves handleDownloaded to a worker,
     * because signature and archive parsing read the file; on other threads it runs inline.
     */
    private void handleDownloadedOnMain(final AppVersionResponse resp, final File targetFile) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    handleDownloaded(resp, targetFile);
                }
            });
        } else {
            handleDownloaded(resp, targetFile);
        }
    }

    /**
     * The task id is the URL's hashCode as text, so the same URL always maps to the same task id;
     * an empty URL is ignored. installFlag makes completion call handleDownloadedOnMain, and toast
     * drives the progress dialog.
     */
    protected void startDownload(final String url, final int version, final boolean isPatch, final boolean installFlag, final boolean toast) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager.getInstance().download(url.hashCode() + "", url, getCacheDir(), getTempFileName(version, isPatch), new DownloadCallback(installFlag, version, toast, isPatch));

    }

    /**
     * Opens the package installer for a file URI; when exit is true, the process is ended 600 ms
     * later on the main looper.
     */
    protected static void installApk(String path, boolean exit) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(Uri.parse("file://" + path), type);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseYBMApp.getAppContext().startActivity(intent);
        if (exit) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }, 600);
        }
    }

    /**
     * Compares the first signing certificate of the installed app and of the archive through
     * hashCode. On mismatch the archive's package name is reported; an archive that cannot be
     * parsed throws inside the try and yields false.
     */
    private static boolean verifySignature(File targetFile) {
        try {
            Signature sig1 = BaseYBMApp.getAppContext().getPackageManager()
                    .getPackageInfo(BaseYBMApp.getAppContext().getPackageName(),
                            PackageManager.GET_SIGNATURES).signatures[0];
            Signature sig2 = BaseYBMApp.getAppContext().getPackageManager()
                    .getPackageArchiveInfo(targetFile.getAbsolutePath(),
                            PackageManager.GET_SIGNATURES).signatures[0];
            if (sig1.hashCode() == sig2.hashCode()) {
                return true;
            } else {
                PackageInfo pkg = BaseYBMApp.getAppContext().getPackageManager()
                        .getPackageArchiveInfo(targetFile.getAbsolutePath(), 1);
                String pkgName = pkg.packageName;
                if (!TextUtils.isEmpty(pkgName)) {
                    ErrorReporter.report(new NullPointerException("下载签名不同的包：" + pkgName + " 网络是" + NetworkUtils.getNetworkType(BaseYBMApp.getAppContext())));
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * E.g. key p and version 120 give p_120.apk, or p_120.patch for a patch.
     */
    private static String getApkFileName(int version, boolean isPatch) {
        if (!isPatch) {
            return getPackageKey() + "_" + version + ".apk";
        } else {
            return getPackageKey() + "_" + version + ".patch";
        }
    }

    /**
     * E.g. p_120_temp.apk; onComplete renames it to the name from getApkFileName.
     */
    private String getTempFileName(int version, boolean isPatch) {
        if (!isPatch) {
            return getPackageKey() + "_" + version + "_temp.apk";
        } else {
            return getPackageKey() + "_" + version + "_temp.patch";
        }
    }

    /**
     * Reuses the cached path when it has at least 8 characters. Otherwise it tries the app's
     * external cache dir, then the current activity's external cache plus ybm/, then the SDK
     * storage dir on Android 11 and later or external storage plus /ybm/ before that.
     */
    public static String getCacheDir() {
        if (!TextUtils.isEmpty(cacheDir) && cacheDir.length() >= 8) {
            return cacheDir;
        }
        try {
            // Only a warning: a low-space toast and report are posted, and path selection carries
            // on.
            if (StorageUtils.isDataLowSpace() || StorageUtils.isExternalLowSpace()) {
                TaskExecutor.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        ScreenUtils.showToast("手机存储空间不足100MB了，为保存app正常使用，请清理存储空间后继续使用！");
                        ErrorReporter.report(new NullPointerException("手机存储空间不足100MB了"));
                    }
                });
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
        try {
            if (BaseYBMApp.getAppContext().getExternalCacheDir() == null) {
                if (BaseYBMApp.getApp().getCurrActivity() == null ||
                        BaseYBMApp.getApp().getCurrActivity().getExternalCacheDir() == null) {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                        cacheDir = SdkInitializer.getInstance().getStorageDir().getAbsolutePath() + "/";
                    } else {
                        cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ybm/";
                    }
                } else {
                    cacheDir = BaseYBMApp.getApp().getCurrActivity().getExternalCacheDir().getAbsolutePath() + "/ybm/";
                }
            } else {
                cacheDir = BaseYBMApp.getAppContext().getExternalCacheDir().getAbsolutePath() + "/";
            }
        } catch (Exception e) {
            ErrorReporter.report(new NullPointerException("获取手机存储路径异常"));
            try {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                    cacheDir = SdkInitializer.getInstance().getStorageDir().getAbsolutePath() + "/";
                }else {
                    cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ybm/";
                }

            } catch (Exception ex) {
                ErrorReporter.report(new NullPointerException("获取手机存储路径异常2"));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                    cacheDir = SdkInitializer.getInstance().getStorageDir().getAbsolutePath() + "/";
                }else {
                    cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ybm/";
                }
            }
        }
        // Last resort when every lookup failed or gave a path shorter than 8 characters.
        if (TextUtils.isEmpty(cacheDir) || cacheDir.length() < 8) {
            cacheDir = "/storage/emulated/0/ybm/";
            ErrorReporter.report(new NullPointerException("使用默认路径了"));
        }
        return cacheDir;
    }

    /**
     * Empty hook, called from onStart right after cached files are cleared.
     */
    public void onDownloadStart(DownloadTask task) {

    }

    /**
     * Empty hook, called from onRequest when the task is queued.
     */
    public void onDownloadWaiting(DownloadTask task) {

    }

    /**
     * Empty hook, called from onProgress before the percentage is stored.
     */
    public void onDownloadProgress(DownloadTask task) {
    }

    /**
     * Empty hook, called after the rename and after any handleDownloadedOnMain dispatch.
     */
    public void onDownloadSuccess(DownloadTask task, File file) {
    }

    /**
     * Empty hook, called only once retries are used up, before the temp file is deleted.
     */
    public void onDownloadFailed(DownloadTask task, int errorCode) {
    }

    /**
     * handleDownloaded runs on a worker, so dialog creation is posted to the main thread.
     */
    private void showUpdateDialogInBackground(final AppVersionResponse resp, final File apkFile) {

        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                showUpdateDialog(resp, apkFile);
            }
        });
    }

    /**
     * Does nothing without a current activity. Install uses the given file if it still exists, or
     * else opens the progress download dialog. Force updates get no cancel button; otherwise
     * cancel starts a silent download with installFlag false, so the file is only kept for a later
     * checkUpdate.
     */
    public void showUpdateDialog(final AppVersionResponse resp, final File apkFile) {
        if (BaseYBMApp.getApp().getCurrActivity() == null) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(BaseYBMApp.getApp().getCurrActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setState("App更新");
        // Server remark comes first; otherwise the message depends on whether a file is ready.
        if (!TextUtils.isEmpty(resp.apkRemark)) {
            dialog.setMessage(resp.apkRemark);
        } else if (apkFile == null) {
            dialog.setMessage("安装更新，体验更优惠价格！");
        } else {
            dialog.setMessage("安装包已经下载完成！");
        }

        dialog.setOkButton("立即安装", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (apkFile != null && apkFile.exists()) {
                    installInBackground(apkFile.toString(), resp.isForceUpdate);
                } else {
                    showDownloadDialog(resp.apkUrl, resp.latestVersion, true);
                }
            }
        });
        // For force updates the message is set again, replacing the file-based default with a
        // mandatory-install text.
        if (resp.isForceUpdate) {
            if (!TextUtils.isEmpty(resp.apkRemark)) {
                dialog.setMessage(resp.apkRemark);
            } else {
                dialog.setMessage("为保证应用正常使用请立即安装更新");
            }
        } else {
            dialog.setCancelButton("取消安装", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (apkFile == null || !apkFile.exists()) {
                        startDownload(resp.apkUrl, resp.latestVersion, false, false, false);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * The check runs on a worker, and InstallVerifyTask posts the installer launch back to main
     * only if the version check passes.
     */
    protected void installInBackground(final String path, final boolean exit) {
        TaskExecutor.getInstance().execute(new InstallVerifyTask(this, path, exit));
    }

    /**
     * Full apks need latestVersion above the running version: 118 against 120 proceeds, 120
     * against 120 returns. Patches need a non-empty patchUrl and patchVersion above
     * getLocalPatchVersion; for patches latestVersion is not compared.
     */
    public void checkUpdate(final AppVersionResponse resp) {
        if (resp == null || TextUtils.isEmpty(resp.apkUrl)) {
            Logger.log("没有下载地址");
            return;
        }
        int currVersion = getCurrentVersionCode();
        int currpatchVer = getLocalPatchVersion();
        if (currVersion >= resp.latestVersion && !resp.isPatchUpdate) {
            return;
        } else if (resp.isPatchUpdate) {
            if (resp.patchVersion <= currpatchVer || TextUtils.isEmpty(resp.patchUrl)) {
                return;
            }
        }
        // Stored before any download so getVersionInfo in onComplete sees this response, even
        // after a restart.
        versionInfo = resp;
        saveVersionInfo(versionInfo);

        File localFile = getValidLocalFile(resp);
        if (localFile != null) {
            Logger.log("本地包可以安装");
            handleDownloadedOnMain(resp, localFile);
        } else {
            // A fresh download clears the patch failure count so canApplyPatch allows it again.
            savePatchCount(0);
            if (resp.isPatchUpdate) {
                // Patches download silently with installFlag true, so they are applied on
                // completion with no dialog.
                startDownload(resp.patchUrl, resp.patchVersion, true, true, false);
            } else {
                showUpdateDialog(resp, null);
            }
        }
    }

    /**
     * 8000 plus a random 0 to 999 is passed where showDownloadDialog expects a version, so it ends
     * up in file names, e.g. 8523 gives p_8523_temp.apk; the post to main has no delay.
     */
    public final void downloadDelayed(final String url, final boolean showDialog) {
        int randomDelay = new Random().nextInt(1000);
        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                showDownloadDialog(url, randomDelay + 8000, showDialog);
            }
        });
    }

    /**
     * Without an activity, or when showProgressBar is false, it downloads silently with
     * installFlag true so handleDownloaded offers install later. Otherwise it builds the progress
     * dialog and downloads with toast true and installFlag false, leaving install to the button
     * set by handler case 2.
     */
    public void showDownloadDialog(String downloadUrl, final int latestVer, boolean showProgressBar) {
        if (BaseYBMApp.getApp().getCurrActivity() == null || !showProgressBar) {
            startDownload(downloadUrl, latestVer, false, true, false);
            return;
        }
        dialog = new Dialog(BaseYBMApp.getApp().getCurrActivity(), R.style.Dialog);
        View dialogView = LayoutInflater.from(BaseYBMApp.getApp().getCurrActivity())
                .inflate(R.layout.progress, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        stateText = (TextView) dialogView.findViewById(R.id.tv_state);
        actionButton = (TextView) dialogView.findViewById(R.id.btn_ok);
        actionButton.setTextColor(Color.parseColor("#E2E2E2"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Dialog width is 75% of the screen width, e.g. 1080 px gives 810.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(dialogView, lp);
        startDownload(downloadUrl, latestVer, false, false, true);
    }

    /**
     * Runs only for an existing file on a device where AppInfoUtils reports patch support, and
     * only while no other patch is running. The patch version is stored and the failure count
     * reset before applyPatchFile; any throwable deletes the patch file, and the flag is cleared
     * on both paths.
     */
    public void applyPatch(File patch, int patchVerCode, boolean forceUpdate) {
        if (patch != null && patch.exists() && AppInfoUtils.isPatchSupported(BaseYBMApp.getAppContext())) {
            if (patch != null && !patch.exists()) {
                return;
            }
            if (patching) {
                Logger.log("补丁更新中，不可重复执行");
                return;
            }
            Logger.log("开始安装补丁：" + patch.getAbsolutePath());
            patching = true;
            try {
                SpUtils.putInt("ybm_patchversion", patchVerCode);
                savePatchCount(0);
                applyPatchFile(patch.getAbsolutePath(), forceUpdate);
                Logger.log("补丁更新完成");
            } catch (Throwable t) {
                deleteFile(patch.getAbsolutePath());
                t.printStackTrace();
                Logger.log(t.getCause());
            }
            patching = false;
        }
    }

    /**
     * Empty hook; anything it throws makes applyPatch delete the patch file.
     */
    protected void applyPatchFile(String apatchFile, boolean forceUpdate) {

    }

    /**
     * Carries one download's settings: ver and isPatch rebuild the temp and final paths,
     * installFlag chooses auto-handling, toast chooses dialog messages.
     */
    private class DownloadCallback implements DownloadListener {
        private boolean installFlag;
        private boolean toast;
        private int ver;
        private boolean isPatch;

        public DownloadCallback(boolean installFlag, int ver, boolean toast, boolean isPatch) {
            this.installFlag = installFlag;
            this.toast = toast;
            this.ver = ver;
            this.isPatch = isPatch;
        }

        @Override
        public void onRequest(DownloadTask task) {
            Logger.log("开始下载apk:" + task.saveDir + task.fileName);
            onDownloadWaiting(task);
            if (toast) {
                handler.sendEmptyMessage(5);
            }
        }

        @Override
        public void onPaused(DownloadTask task) {

        }

        @Override
        public void onStart(DownloadTask task) {
            clearCachedFiles();
            onDownloadStart(task);
        }

        @Override
        public void onError(DownloadTask task, int errorCode) {

            // Restarts the same task while retries remain; the counter is shared, so one earlier
            // failure uses up the retry of a later download until a success resets it.
            if (maxRetries > retryCount) {
                retryCount++;
                ErrorReporter.report(new NullPointerException("重新下载中。。。。" + errorCode));
                DownloadManager.getInstance().restart(task);
            } else {
                ErrorReporter.report(new NullPointerException((maxRetries + 1) + "次重新下载失败。。。。" + errorCode));
                onDownloadFailed(task, errorCode);
                // The partial temp file is removed only after the last attempt fails.
                deleteFile(getTempPath(ver, isPatch));
                if (toast) {
                    Bundle data = new Bundle();
                    data.putInt("errorCode", errorCode);
                    Message msg = handler.obtainMessage();
                    msg.setData(data);
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onComplete(DownloadTask task) {
            // A missing temp file or, for apks, a signature mismatch deletes it and goes through
            // onError with -8, which may restart the download once.
            File orgFile = new File(getTempPath(ver, isPatch));
            if (!orgFile.exists() || (!isPatch && !verifySignature(orgFile))) {
                deleteFile(orgFile.getAbsolutePath());
                onError(task, -8);
                return;
            }
            // Stage 1 and 2 results are ignored here; they only log and report version problems.
            checkInstallPackage(1, orgFile.getAbsolutePath());
            File targetFile = new File(getApkPath(ver, isPatch));
            // Moving to the final name is what lets getValidLocalFile and getApkPath find the file
            // later.
            orgFile.renameTo(targetFile);
            checkInstallPackage(2, targetFile.getAbsolutePath());

            // Success resets the retry budget for the next download.
            retryCount = 0;
            if (versionInfo != null) {
                saveVersionInfo(versionInfo);
            }

            if (isPatch) {
                Logger.log("补丁下载完成:" + getApkPath(ver, isPatch));
            } else {
                Logger.log("APK下载完成:" + getApkPath(ver, isPatch));
            }

            if (installFlag) {
                // getVersionInfo may reload the response from preferences when this instance has
                // none yet.
                handleDownloadedOnMain(getVersionInfo(), targetFile);
            }
            onDownloadSuccess(task, targetFile);

            if (toast) {
                Bundle data = new Bundle();
                data.putInt("ver", ver);
                data.putBoolean("isPatch", isPatch);
                Message msg = handler.obtainMessage();
                msg.setData(data);
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onProgress(DownloadTask task) {
            onDownloadProgress(task);
            // Stored before the message is sent so handler case 1 shows the current value.
            progress = (int) task.getProgress();
            if (toast) {
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onRemoved(DownloadTask task) {
        }
    }
}
