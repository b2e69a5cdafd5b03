package app.start;

import android.content.pm.PackageManager;

import com.valrifen.common.YBMAppLike;

import stubs.backend.BackendServer;

/**
 * The manifest's Application, started as on a phone where the app has run before and its backend address was set
 * (the settings the app keeps under "user_info": ybm_api_host, ybm_api_cdn and the stored app_version), so that
 * from its first request on it talks to the replacement backend on this machine.
 */
public class StartApp extends YBMAppLike {
    static BackendServer server;

    @Override
    public void onCreate() {
        if (server == null) server = BackendServer.start(0);
        int version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("user_info", MODE_PRIVATE).edit()
                .putString("ybm_api_host", server.baseUrl())
                .putString("ybm_api_cdn", server.baseUrl().replaceAll("/$", ""))
                .putInt("app_version", version)
                .commit();
        super.onCreate();
    }
}
