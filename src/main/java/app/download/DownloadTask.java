/*
 * Downloads one URL into a file and reports each stage to its listeners. It resumes from
 * downloadedBytes with an HTTP Range header and writes at the same offset. The manager runs it on
 * a pool thread, and status moves through the codes listed on the field; the read loop checks for
 * pause, or a status of 3, between chunks. On completion or removal, an unpinned task asks the
 * manager to forget its key. Failures reach listeners as negative codes: -5 no network, -3
 * unsuccessful response, -1 file not found, -21, -22 and -23 for host, timeout and socket
 * failures, and -2 otherwise.
 */
package app.download;

import android.text.TextUtils;

import com.calvaria.app.common.BaseYBMApp;

import app.util.ErrorReporter;
import app.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    public long totalLength;
    public long downloadedBytes;
    public RandomAccessFile outputFile;
    /**
     * When true, finishing or removal leaves the task registered in the manager.
     */
    public boolean pinned = false;
    /**
     * Progress is reported each time at least this many bytes (50 KiB) have been written since the
     * last report.
     */
    private int bufferSize = 50 * 1024;
    public String key, url, saveDir, fileName;
    // -1 not started, 0 started, 1 requesting, 2 downloading, 3 canceled, 4 error, 5 complete, 6 paused
    public int status = -1;
    public List<DownloadListener> listeners = new ArrayList<>();

    public DownloadTask(){}

    public DownloadTask(String key, String url, String saveDir, String fileName) {
        this.key = key;
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }


    /**
     * Whole-number percentage computed in long arithmetic before widening to float, so 1536 of
     * 4096 bytes gives 37 rather than 37.5.
     */
    public float getProgress() {
        return downloadedBytes * 100 / totalLength;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(saveDir);
    }

    /**
     * Unless the task is pinned, its key is dropped from the manager first, which can shut the
     * manager's pool down if nothing else is registered.
     */
    private void notifyRemoved() {
        if (!pinned) {
            DownloadManager.getInstance().cancel(key);
        }
        if (listeners == null || listeners.size() == 0) return;
        for (DownloadListener listener : listeners) {
            listener.onRemoved(this);
        }
    }

    private void notifyComplete() {
        if (!pinned) {
            DownloadManager.getInstance().cancel(key);
        }
        if (listeners == null || listeners.size() == 0) return;
        for (DownloadListener listener : listeners) {
            listener.onComplete(this);
        }
    }

    private void notifyProgress() {
        if (listeners == null || listeners.size() == 0) return;
        for (DownloadListener listener : listeners) {
            listener.onProgress(this);
        }
    }

    private void notifyError(int errorCode) {
        if (listeners == null || listeners.size() == 0) return;
        for (DownloadListener listener : listeners) {
            listener.onError(this,errorCode);
        }
    }

    private void notifyPaused() {
        if (listeners == null || listeners.size() == 0) return;
        for (DownloadListener listener : listeners) {
            listener.onPaused(this);
        }
    }

    private void notifyStart() {
        for (DownloadListener listener : listeners) {
            listener.onStart(this);
        }
    }

    private void notifyRequest(){
        for (DownloadListener listener : listeners) {
            listener.onRequest(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadTask)) {
            return false;
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(saveDir)) {
            return url.equals(((DownloadTask) obj).url) && saveDir.equals(((DownloadTask) obj).saveDir);
        }
        return false;
    }


    @Override
    public void run() {

        // 0: no network
        if( NetworkUtils.getNetworkType(BaseYBMApp.getAppContext()) == 0 ){
            status = 4;
            notifyError(-5);
            return;
        }

        status = 0;
        notifyStart();

        InputStream in = null;
        BufferedInputStream input = null;

        try {
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // saveDir is joined to fileName without a separator, so it has to end with one. Mode
            // "rwd" writes content to the device synchronously.
            outputFile = new RandomAccessFile(saveDir + fileName, "rwd");
            // If the file on disk is shorter than the recorded progress, the download resumes from
            // the file's real end so no gap is left.
            if( outputFile.length() < downloadedBytes ){
                downloadedBytes = outputFile.length();
            }
            // the file on disk already holds the whole content
            if (outputFile.length() != 0 && totalLength != 0 && totalLength <= outputFile.length()) {
                status = 5;
                downloadedBytes = outputFile.length();
                totalLength = outputFile.length();
                notifyComplete();
                return;
            }

            status = 1;
            notifyRequest();

            Request request = new Request.Builder().url(url)
                    .header("RANGE", "bytes=" + downloadedBytes + "-")
                    .build();

            // Seeking to the same offset the Range header asks for makes the returned bytes land
            // right after those already saved.
            outputFile.seek(downloadedBytes);
            Response response = DownloadManager.getInstance().execute2(request);
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    response.close();
                }
                status = 4;
                notifyError(-3);
                return;
            }
            ResponseBody body = response.body();
            if (body != null) {
                status = 2;
                // Only the first response sets the total. On a resumed request contentLength is
                // the remaining size, and it is -1 when unknown.
                if (totalLength <= 0) {
                    totalLength = body.contentLength();
                }
                in = body.byteStream();
                input = new BufferedInputStream(in);

                byte[] buffer = new byte[2048];
                int read;
                int sum = 0;
                // The chunk read when a pause or cancel is noticed is dropped before writing, so
                // downloadedBytes still equals what reached the file.
                while ((read = input.read(buffer)) > 0) {
                    // stop when canceled or paused
                    if( status == 3 || status == 6 ){
                       break;
                    }
                    outputFile.write(buffer, 0, read);
                    downloadedBytes += read;
                    sum += read;
                    if (sum >= bufferSize) {
                        sum = 0;
                        notifyProgress();
                    }
                }
                notifyProgress();
            }
        } catch (FileNotFoundException e){
            e.printStackTrace();
            status = 4;
            notifyError(-1);
            // Reported as a NullPointerException whose message includes saveDir and fileName.
            Throwable throwable = new NullPointerException("下载文件找不到："+saveDir+":"+fileName);
            ErrorReporter.report(throwable);
        } catch (Throwable e) {
            e.printStackTrace();
            status = 4;
            if( e instanceof SocketException ){
                notifyError(-23);
            }else if( e instanceof SocketTimeoutException ){
                notifyError(-22);
            }else if( e instanceof UnknownHostException ){
                notifyError(-21);
            }else{
                notifyError(-2);
            }
            ErrorReporter.report(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }

            if (outputFile != null) {
                try {
                    outputFile.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }

        // Runs after the try, so matching counts turn even an error or a pause into complete. For
        // example, 4096 of 4096 bytes qualifies, and with an unknown length (-1) any received data
        // counts. Files of 100 bytes or less never pass the first test.
        if( (totalLength == downloadedBytes && downloadedBytes > 100) || ( downloadedBytes > 0 && totalLength == -1 ) ){
             status = 5;
        }
        // Any other status gets no further callback here, such as 4 after an error already
        // reported, or 2 when the stream ended short.
        switch (status) {
            case 6: {
                notifyPaused();
                break;
            }
            case 5: {
                notifyComplete();
                break;
            }
            case 3: {
                // A canceled download deletes the partial file before telling listeners it was
                // removed.
                File file = new File(saveDir,fileName);
                if( file.exists() ){
                    file.delete();
                }
                notifyRemoved();
                break;
            }
            default:
                break;

        }

    }

    public void pause() {
        // Only sets the flag; the running thread sees it at its next read and then reports
        // onPaused.
        status = 6;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
