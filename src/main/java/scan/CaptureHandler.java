/*
 * Runs a loop between the camera and a background thread. Each preview frame goes to
 * decodeHandler, which rotates and decodes it and posts the outcome back to this main-thread
 * handler. The main-thread handler then either asks for the next frame or gives the result to the
 * ScannerView and stops. The volatile running flag is shared by both threads and checked at each
 * step, so once it is false no frame is decoded and no outcome is acted on. quit must be called to
 * end the thread.
 */
package scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.view.MarkerView;
import com.zxing.view.ScannerView;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import camera.CameraManager;

/**
 * Decodes the camera's preview frames one after another on a thread of its own until a code is found; the
 * result goes to the ScannerView on the main thread, after which no more frames are asked for. With no formats
 * given, the usual product barcodes and QR codes are read.
 */
public final class CaptureHandler extends Handler {

    /**
     * The camera sends DECODE to decodeHandler, while DECODED and NOT_FOUND come back to this
     * handler.
     */
    private static final int DECODE = 1;
    private static final int DECODED = 2;
    private static final int NOT_FOUND = 3;

    private final ScannerView scannerView;
    /**
     * After setHints in the constructor, the reader is used only on the decode thread, where
     * decode runs.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private volatile boolean running = true;

    public CaptureHandler(ScannerView scannerView, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleMessage and the result-point posts run where the
        // ScannerView can be touched.
        super(Looper.getMainLooper());
        this.scannerView = scannerView;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or an empty collection both fall back to the same eleven formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.ITF,
                    BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader calls this on the decode thread, so the point is posted to the main thread
        // before the viewfinder is touched.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(final ResultPoint point) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        MarkerView viewfinder = CaptureHandler.this.scannerView.getViewfinderView();
                        if (viewfinder != null) {
                            viewfinder.addPossibleResultPoint(point);
                        }
                    }
                });
            }
        });
        reader.setHints(hints);
        // The thread has to be started first, because getLooper needs it running.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE && running) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The first request starts the loop, and each later request follows a NOT_FOUND.
        requestFrame();
    }

    private void requestFrame() {
        // Without a camera manager no frame is asked for, so the loop simply ends.
        if (running && CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * The frame comes landscape from the camera; it is turned a quarter to match the portrait screen first.
     */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height luminance bytes are used. The frame is turned a quarter
        // clockwise: with width 4 and height 2, source index 1 (x=1, y=0) lands at 1*2+2-0-1 = 3.
        // The result is height wide and width tall.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotated buffer, and the crop covers the whole
        // frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // nothing found in this frame
        } finally {
            // Runs whether or not decoding threw, so the reader starts clean for the next frame.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODED, result).sendToTarget();
        } else {
            obtainMessage(NOT_FOUND).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == DECODED) {
            // Cleared before the result is handed over, so outcomes already queued are ignored and
            // only one result is delivered.
            running = false;
            scannerView.handleDecode((Result) msg.obj, null);
        } else if (msg.what == NOT_FOUND) {
            requestFrame();
        }
    }

    /**
     * Stops decoding and ends the decode thread; called before the camera closes.
     */
    public void quit() {
        // Cleared first so that any queued DECODE is skipped. The join waits at most 500 ms, and
        // the interrupt status is restored if the wait is interrupted.
        running = false;
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops outcomes the decode thread posted before it ended.
        removeMessages(DECODED);
        removeMessages(NOT_FOUND);
    }
}
