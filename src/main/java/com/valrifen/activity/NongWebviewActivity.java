/*
 * Hosts a web page in an embedded browser view and answers the page's file-upload and camera
 * requests with native pickers. initData loads the url from the intent and installs a chooser
 * listener. That listener stores the page's callback, maps the requested accept type to a chooser
 * type and calls openFileChooser, which checks permissions and then either starts a camera, video
 * or gallery activity or shows a camera-or-album dialog. Each launch uses its own request code,
 * and onActivityResult turns the returned data or the prepared media file into one Uri handed back
 * through sendFileResult. sendFileResult and cancelFileChooser each answer the stored callback and
 * then clear it, so the next request starts fresh.
 */
package com.valrifen.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.valrifen.bean.SelectFileBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.UriUtils;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.view.X5WebView;

import app.util.ErrorReporter;
import app.util.PermissionDialogUtils;

import permission.PermissionResult;
import permission.PermissionChecker;

import java.io.File;

import app.log.Logger;

/**
 * Registered under two routes, one of which carries the url as a path parameter.
 */
@Router({"nongWebviewActivity", "nongWebviewActivity/:url"})
public class NongWebviewActivity extends BaseActivity {

    // Intent boolean extra; when true the web view is told not to append the merchant id. It
    // defaults to false, so appending stays on unless a caller opts out.
    public static final String EXTRA_DISABLE_ADD_MERCHANT_ID = "disableAddMerchantId";
    private String url;
    // Multi-file callback stored by onShowFileChooser2; it is answered with a one-element array or
    // null.
    private ValueCallback<Uri[]> filePathsCallback;
    // Single-file callback stored by openFileChooser2; wherever both callbacks are checked, this
    // one is checked first.
    private ValueCallback<Uri> filePathCallback;
    private CommonDialog2 dialog;
    // Set to 1 once a picker has been launched from the dialog and 0 otherwise; the dismiss
    // listener reads it to decide whether the page still needs a null answer.
    private int dialogAction;
    private static String imageTypeOne = "image/type1";
    private static String imageTypeTwo = "image/type2";

    X5WebView webView;
    // Absolute path of the cache directory, filled lazily by ensureCacheDir.
    private String cacheDirPath;
    // Output file of the last capture; onActivityResult reads it for request codes 100, 300 and
    // 400.
    private File mediaFile;
    // Chooser mode: 1 gallery, 2 camera, 3 video, 21 front camera. Null or any other value,
    // including 0 and 4, falls through to the dialog.
    private String fileChooserType;
    TextView titleView;
    // Because this is a field, a request without a second accept type still sees the value left by
    // an earlier request (null at first).
    private String acceptType;


    @Override
    public int getContentViewId() {
        return R.layout.activity_wechat;
    }

    /**
     * 取消文件选择器
     */
    private void cancelFileChooser() {
        // Answers whichever callback is pending with null so the page's upload request ends. If
        // both callbacks are set, the single-file one wins and only that one is cleared.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
    }

    /**
     * 确保缓存文件的存在
     */
    private void ensureCacheDir() {
        // Prefers the external cache directory and falls back to internal cache when external
        // storage is unavailable; mkdirs runs only if the directory is missing.
        cacheDirPath = (getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getAbsolutePath();
        File cacheFile = new File(cacheDirPath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
    }

    /**
     * 文件选择器
     */
    private void openFileChooser() {
        // An unset type becomes 0, which has no case of its own and so opens the camera-or-album
        // dialog.
        if (TextUtils.isEmpty(fileChooserType)) {
            fileChooserType = "0";
        }
        PermissionChecker rxPermissions = new PermissionChecker(this);
        switch (fileChooserType) {
            case "1":
                //选择图片
                if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickImage();
                } else {
                    PermissionDialogUtils.showPermissionDialog(NongWebviewActivity.this, "药帮忙App需要申请存储权限，用于获取相册照片", this::pickImageAction);
                }
                break;
            case "2":
                //拍照
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    capturePhoto();
                } else {
                    PermissionDialogUtils.showPermissionDialog(NongWebviewActivity.this, "药帮忙App需要申请相机权限，用于拍摄照片", this::capturePhotoAction);
                }
                break;
            case "3":
                //录像
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    recordVideo();
                } else {
                    PermissionDialogUtils.showPermissionDialog(NongWebviewActivity.this, "药帮忙App需要申请相机权限，用于录像", this::recordVideoAction);
                }
                break;
            case "21":
                //拍照
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    captureFrontCamera();
                } else {
                    PermissionDialogUtils.showPermissionDialog(NongWebviewActivity.this, "药帮忙App需要申请相机权限，用于拍摄照片", this::captureFrontAction);
                }
                break;
            default:
                //弹出对话框
                if (dialog == null) {
                    dialogAction = 0;
                    dialog = new CommonDialog2(this);
                    dialog.setCancelable(false);
                    dialog.setTitle("图片上传")
                            .setMessage("从相机还是相册选择图片?")
                            .addNegativeButton("相机", new OnItemClickListener() {
                                @Override
                                public void onClick(CommonDialog2 dialog, int position) {
                                    if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                                        capturePhotoFromDialog(dialog);
                                    } else {
                                        PermissionDialogUtils.showPermissionDialog(NongWebviewActivity.this, "药帮忙App需要申请相机权限，用于拍照照片", () -> capturePhotoFromDialog(dialog));
                                    }
                                }
                            })
                            .addPositiveButton("相册", new OnItemClickListener() {
                                @Override
                                public void onClick(CommonDialog2 dialog, int position) {
                                    if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        pickImageFromDialog(dialog);
                                    } else {
                                        PermissionDialogUtils.showPermissionDialog(NongWebviewActivity.this, "药帮忙App需要申请存储权限，用于获取相册照片", () -> pickImageFromDialog(dialog));
                                    }
                                }
                            });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Dismissal while dialogAction is still 0 sends null to the page. When
                            // a picker was launched, the answer comes later through
                            // onActivityResult instead.
                            if (dialogAction != 1) {
                                sendFileResult(null);
                            }
                            dialogAction = 0;
                        }
                    });
                }
                // Reset on every show, so a 1 left over from a previous use cannot suppress the
                // null answer this time.
                dialogAction = 0;
                dialog.show();
                break;
        }
    }

    /**
     * 发送文件选择器回调
     *
     * @param result
     */
    private void sendFileResult(Uri result) {
        // Nothing is sent once the web view is gone. A single Uri is wrapped in a one-element
        // array for the multi-file callback, and null is passed through unchanged. Each callback
        // is cleared after use, so it is answered at most once.
        if (webView != null) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else if (filePathsCallback != null) {
                if (result != null) {
                    filePathsCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathsCallback.onReceiveValue(null);
                }
                filePathsCallback = null;
            }
        }
    }

    public File getPhotoFile() {
        // Uses the fixed name xyy.jpg: an existing file is deleted and recreated empty, so every
        // capture writes to the same path and replaces the last one. Delete or create failures are
        // only logged.
        if (TextUtils.isEmpty(cacheDirPath)) {
            ensureCacheDir();
        }
        File photoFile = new File(cacheDirPath, "xyy.jpg");
        if (photoFile.exists()) {
            try {
                photoFile.delete();
                photoFile.createNewFile();
            } catch (Exception e) {
                Logger.printException(e);
            }
        }
        return photoFile;
    }

    public File getVideoFile() {
        // Same reuse rule as getPhotoFile, but with the fixed name xyy_bt_record.mp4.
        if (TextUtils.isEmpty(cacheDirPath)) {
            ensureCacheDir();
        }
        File additionFragmentCameraFile = new File(cacheDirPath, "xyy_bt_record.mp4");
        if (additionFragmentCameraFile.exists()) {
            try {
                additionFragmentCameraFile.delete();
                additionFragmentCameraFile.createNewFile();
            } catch (Exception e) {
                Logger.printException(e);
            }
        }
        return additionFragmentCameraFile;

    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        // Without a url there is nothing to load, so the activity finishes and shows a toast
        // before any view setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            ToastUtils.showShort("请求参数异常");
            return;
        }
        webView = (X5WebView) findViewById(R.id.webWechat);
        webView.setAppendMerchantId(!getIntent().getBooleanExtra(EXTRA_DISABLE_ADD_MERCHANT_ID, false));
        titleView = (TextView) findViewById(R.id.tv_title);
        webView.setFileChooserListener(new X5WebView.FileChooserListener() {

            @Override
            public void onPermissionRequest2(final PermissionRequest request) {
                // The page is asking for media access, such as a camera stream; once CAMERA is
                // granted, every resource the request named is granted to it.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    grantPermission(request);
                } else {
                    PermissionDialogUtils.showPermissionDialog(NongWebviewActivity.this, "药帮忙App需要申请相机权限，用于拍摄照片", () -> grantPermission(request));
                }
            }

            @Override
            public void openFileChooser2(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                filePathCallback = uploadFile;
                fileChooserType = null;
                if ("image/*".equals(acceptType)) {
                    fileChooserType = "0";//选择图片
                } else if ("video/*".equals(acceptType)) {
                    fileChooserType = "3";//录像
                } else if ("audio/*".equals(acceptType)) {
                    fileChooserType = "4";//选择图片
                }
                openFileChooser();
            }

            @Override
            public void onShowFileChooser2(ValueCallback<Uri[]> filePathsCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {
                filePathsCallback = filePathsCallbacks;
                fileChooserType = null;
                if ("image/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                    try {
                        acceptType = fileChooserParams.getAcceptTypes()[1];
                    } catch (Exception ex) {
                        ErrorReporter.report(new Throwable("广发获取照片方式没有传"));
                    }
                    if (imageTypeOne.equals(acceptType)) {
                        fileChooserType = "0";//选择图片
                    } else if (imageTypeTwo.equals(acceptType)) {
                        fileChooserType = "21";//拍照
                    }
                } else if ("video/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                    fileChooserType = "3";//录像
                } else if ("audio/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                    fileChooserType = "4";//选择图片
                }
                openFileChooser();
            }

        });
        // Lets page media play without a tap. File access is allowed, but file URLs may not reach
        // other origins.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Of these listener callbacks only closeWebView acts, by finishing the activity; the rest
        // do nothing and the boolean ones return false.
        webView.setWebViewListener(new X5WebView.WebViewListener() {
            @Override
            public void onReceivedTitle2(WebView webView, String title) {

            }

            @Override
            public boolean setShowAdPop(boolean isShow) {
                return false;
            }

            @Override
            public void setNavigationBar(String shouldLoadUrl, String js) {

            }

            @Override
            public boolean setRightMenu(String titleUrl, String js) {
                return false;
            }

            @Override
            public void downLoadFile(String url) {

            }

            @Override
            public void goBack() {

            }

            @Override
            public void closeWebView() {
                finish();
            }

            @Override
            public void setToolBar(String url, String fixedHead) {

            }

            @Override
            public boolean setTitleStyle(String js, String title) {
                return false;
            }

            @Override
            public boolean setControlTitle(String js, String name, String types) {
                return false;
            }

            @Override
            public boolean setShareMenu(String ios, String android) {
                return false;
            }

            @Override
            public void getImageVideo(SelectFileBean fileBean) {

            }

            @Override
            public boolean controlMallShare(String tag, String js, String name, String imgUrl, String url) {
                return false;
            }

            @Override
            public void onReceivedError2(WebView webView, int errorCode, String description, String failingUrl) {

            }


            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {

            }
        });
        webView.loadUrl(url);
        // Appends a marker suffix to the agent string the settings currently hold; this happens
        // after loadUrl has been issued.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(userAgent + " webview/valrifen_");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 is a photo from either camera, 200 a gallery pick, and 300 and 400
        // share the video branch. A cancelled result or missing intent leaves dataUri null.
        Uri result = null;
        Uri dataUri = data != null && resultCode == RESULT_OK ? data.getData() : null;
        // Gallery: the content Uri is resolved to a file path and returned as a file Uri, and an
        // empty path yields null. Example: with RESULT_OK and a picked image, UriUtils.getPath
        // gives its path, which becomes Uri.fromFile of that path.
        if (requestCode == 200 && dataUri != null){
            String uri = UriUtils.getPath(this, dataUri);
            result = TextUtils.isEmpty(uri) ? null : Uri.fromFile(new File(uri));
        }
        //拍照的结果
        else if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // The photo is rotated into a new timestamped _tx.png in the external cache. If
                // rotateImage returns true, mediaFile switches to that copy; otherwise the
                // original capture is returned. A null external cache dir throws here, and the
                // catch reports it and leaves result null.
                String rotatePath = getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + "_tx.png";

                if (mediaFile != null && mediaFile.exists()) {
                    if (BitmapUtils.rotateImage(mediaFile.getAbsolutePath(), rotatePath)) {
                        mediaFile = new File(rotatePath);
                    }
                    Logger.log(mediaFile.getAbsolutePath());
                    result = Uri.fromFile(mediaFile);
                }
            } catch (Exception e) {
                ErrorReporter.report(new Throwable("getExternalCacheDir().getAbsolutePath()==null"));
                result = null;
            }
        }
        // 录像结果
        else if ((requestCode == 300 && resultCode == RESULT_OK) || (requestCode == 400 && resultCode == RESULT_OK)) {
            // Prefers the Uri the recorder returned and otherwise falls back to the file passed as
            // EXTRA_OUTPUT, if that file exists.
            result = dataUri != null ? dataUri
                    : (mediaFile != null && mediaFile.exists() ? Uri.fromFile(mediaFile) : null);
        } else if (requestCode == 100 || requestCode == 200
                || requestCode == 300 || requestCode == 400) {
            // Covers any of the four codes without a usable result: the pending callback gets null
            // and is cleared, so the sendFileResult call below finds nothing to answer. Example: a
            // cancelled gallery pick arrives as code 200 with dataUri null and lands here.
            cancelFileChooser();
        }
        // All four codes reach this call, so the page is answered even when result is null, for
        // example after a successful gallery pick whose path could not be resolved.
        if (requestCode == 100 || requestCode == 200 || requestCode == 300 || requestCode == 400) {
            sendFileResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar back icon calls onBackPressed directly, skipping the page-history step that
        // onKeyDown applies to the hardware key.
        getView(com.pingan.bank.kyb_sdk.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the page history, and the activity closes only when there is none.
            // The key event is consumed here even when webView is null.
            if (webView != null && !webView.goBackIfPossible()) {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Method-reference target for the permission explanation dialog in openFileChooser; the three
    // methods below serve the same role.
    private void pickImageAction() {
        pickImage();
    }

    private void capturePhotoAction() {
        capturePhoto();
    }

    private void recordVideoAction() {
        recordVideo();
    }

    private void captureFrontAction() {
        captureFrontCamera();
    }

    private void capturePhoto() {
        requestEachPermissions(new PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                // The camera writes into the reused photo file through EXTRA_OUTPUT, and
                // onActivityResult for code 100 reads mediaFile rather than the returned intent.
                // From Android N onward the read-grant flag is set, and setFlags replaces any
                // other flags.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mediaFile = getPhotoFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(mediaFile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, 100);
            }
        }, Manifest.permission.CAMERA);
    }

    private void capturePhotoFromDialog(CommonDialog2 dialog) {
        requestEachPermissions(new PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mediaFile = getPhotoFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(mediaFile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, 100);

                // Marks that this dialog use launched a picker; the dismiss listener checks the
                // value before deciding to send null and then resets it to 0.
                dialog.dismiss();
                dialogAction = 1;
            }
        }, Manifest.permission.CAMERA);
    }

    private void captureFrontCamera() {
        requestEachPermissions(new NongWebviewActivity.PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The value 1 asks camera apps that honour this extra to use the front-facing
                // camera; apps that don't recognise it ignore it.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                mediaFile = getPhotoFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(mediaFile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, 100);
            }
        }, Manifest.permission.CAMERA);
    }

    private void grantPermission(final PermissionRequest request) {
        requestEachPermissions(new PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                // Grants every resource the page's request listed.
                request.grant(request.getResources());
            }
        }, Manifest.permission.CAMERA);
    }

    private void pickImage() {
        requestEachPermissions(new PermissionCallback("访问相册需要申请存储权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                // The gallery pick is restricted to images, and its result arrives under code 200.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, 200);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void pickImageFromDialog(CommonDialog2 dialog) {
        requestEachPermissions(new PermissionCallback("访问相册需要申请存储权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 200);

                // Same marking as in capturePhotoFromDialog, so dismissing the dialog here does
                // not answer the page with null.
                dialog.dismiss();
                dialogAction = 1;
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 录像
     */
    private void recordVideo() {
        // Only CAMERA is requested for recording.
        String[] permission = new String[1];
        permission[0] = Manifest.permission.CAMERA;
        // Unlike the other pickers, a rationale or denial here cancels the pending chooser, so the
        // page is answered with null instead of waiting.
        requestEachPermissions(new PermissionCallback("录像需要申请相机权限", false) {
            @Override
            public void onPermissionRationale(PermissionResult result) {
                super.onPermissionRationale(result);
                cancelFileChooser();
            }

            @Override
            public void onPermissionDenied(PermissionResult result) {
                super.onPermissionDenied(result);
                cancelFileChooser();
            }

            @Override
            public void onPermissionGranted(PermissionResult result) {
                Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 0 requests low quality, and the duration limit is 30 seconds. The clip
                // goes to the reused xyy_bt_record.mp4 and comes back under code 300.
                videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
                videoIntent.putExtra("camerasensortype", 2);
                mediaFile = getVideoFile();
                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(mediaFile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(videoIntent, 300);
            }
        }, permission);
    }

}
