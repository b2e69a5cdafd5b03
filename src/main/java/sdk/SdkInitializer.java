package sdk;

import com.valrifen.common.util.Abase;
import android.content.Context;


import java.io.File;

/**
 * Where the SDKs and downloads keep their files: the app's external files folder, or its internal
 * one when there is no external storage.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private Context context;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public File getStorageDir() {
        Context ctx = context != null ? context : Abase.getContext();
        File dir = ctx.getExternalFilesDir(null);
        if (dir == null) {
            dir = ctx.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A file under the storage folder, its folders made. */
    public File getFile(String relativePath) {
        File file = new File(getStorageDir(), relativePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
