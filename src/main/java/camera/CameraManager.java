package camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scanner: opens it on a surface, runs the preview, hands single preview frames to the
 * decoder and switches the torch. One instance for the app; init must run before get().
 */
public final class CameraManager {

    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean flashOn;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return instance;
    }

    /**
     * Opens the camera (once) on holder, turned for a portrait screen, and starts the preview.
     */
    public synchronized void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
        }
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void close() {
        if (camera != null) {
            if (previewing) {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    /**
     * Sends the next preview frame to handler as message what: obj holds the NV21 bytes, arg1 the width and
     * arg2 the height. Nothing is sent while the preview is not running.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    public synchronized void toggleFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        flashOn = !flashOn;
    }

    public boolean isFlashOn() {
        return flashOn;
    }
}
