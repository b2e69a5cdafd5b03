/*
 * Lets a subclass get one image from the camera or the gallery and receive the path of a
 * compressed copy. showSelectImgDialog opens a picker, and the chosen option either launches the
 * camera or gallery or first shows an explanation dialog whose confirm goes on to a permission
 * request. The camera writes to photoFile in a cache directory. onActivityResult compresses the
 * camera or gallery result into a new PNG in the internal cache and then calls onImagePicked with
 * that path.
 */
package com.valrifen.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.UriUtils;
import com.valrifen.view.BottomPopupDialog;

import app.util.PermissionDialogUtils;

import permission.PermissionChecker;
import permission.PermissionResult;

import java.io.File;

import app.dialog.PhotoPickDialog;

import app.log.Logger;

public abstract class BaseSelectPictureActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    public static final int REQUEST_CODE_CAMERA = 100; //跳转相机
    public static final int REQUEST_CODE_PIC = 200; //跳转相册
    private PhotoPickDialog pictureDialog;
    private String photoDirPath;
    /**
     * Camera output file, set just before the camera starts and read when it returns with no data;
     * a cancel clears it.
     */
    private File photoFile;

    /**
     * Options are told apart by item.index, and each branch checks its own permission before
     * launching.
     */
    private void onPickOptionSelected(BottomPopupDialog.ItemData item) {
        // 拍照选项
        if (item.index == 2131301111) {

            PermissionChecker checker = new PermissionChecker(BaseSelectPictureActivity.this);
            // If the permission is already granted, the camera opens at once. Otherwise the
            // explanation dialog comes first, and its confirm runs openCamera, whose permission
            // request shows the system prompt.
            if (checker.isGranted(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                PermissionDialogUtils.showPermissionDialog(BaseSelectPictureActivity.this, "示例App需要申请相机权限，用于拍照", () ->
                        retryCameraPermission());

            }
        }
        // 相册选项
        if (item.index == 2131300741) {

            PermissionChecker checker = new PermissionChecker(BaseSelectPictureActivity.this);
            if (checker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickFromAlbum();
            } else {
                PermissionDialogUtils.showPermissionDialog(BaseSelectPictureActivity.this, "示例App需要申请存储权限，用于获取相册", () ->
                        retryAlbumPermission());

            }
        }
    }

    private void pickFromAlbum() {
        // Asks for an image from the external images collection once storage is allowed. The result returns with
        // REQUEST_CODE_PIC.
        requestEachPermissions(new PermissionCallback("访问相册需要申请存储权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, REQUEST_CODE_PIC);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void ensurePhotoDir() {
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable.
        photoDirPath = (getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getAbsolutePath();
        File file = new File(photoDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private File getPhotoFile() {
        if (TextUtils.isEmpty(photoDirPath)) {
            ensurePhotoDir();
        }

        // The name is the current millisecond time followed by xyy.jpg; a file already at that
        // name is deleted and recreated empty, and failures are only logged.
        File file = new File(photoDirPath, System.currentTimeMillis() + "xyy.jpg");
        if (file.exists()) {
            try {
                file.delete();
                file.createNewFile();
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        Logger.log(file.getAbsolutePath());
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        // The pending camera file is dropped and no callback is made.
        if (resultCode == RESULT_CANCELED) {
            photoFile = null;
            return;
        }
        // Every successful path compresses into this one file: the cache dir, then ybm_, the
        // current millisecond time and .png. This path is what onImagePicked receives.
        String absPath = getCacheDir().getAbsolutePath() + "/ybm_" + System.currentTimeMillis() + ".png";
        if (requestCode == REQUEST_CODE_CAMERA) {
            // No data means the camera wrote straight to photoFile, which is compressed if it
            // still exists.
            if (data == null) {
                file = photoFile;
                if (file != null && file.exists()) {
                    if (BitmapUtils.compressImageFile(file.getAbsolutePath(), absPath)) {
                        file = new File(absPath);
                    }
                }
            } else {
                // With data, a bitmap under the data extra is compressed; without extras, the
                // returned URI is resolved to a file path and that file is compressed.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap b = (Bitmap) bundle.get("data");
                    file = BitmapUtils.compressBitmapToFile(b, absPath);
                } else if (data.getData() != null && !TextUtils.isEmpty(UriUtils.getPath(this, data.getData())) && BitmapUtils.compressImageFile(UriUtils.getPath(this, data.getData()), absPath)) {
                    file = new File(absPath);
                }
            }
            // Nothing usable was produced, so a toast is shown and onImagePicked is not called.
            if (file == null || !file.exists()) {
                ToastUtils.showShort("没有找到图片");
                return;
            }
        } else if (requestCode == REQUEST_CODE_PIC && resultCode == RESULT_OK) {
            if (data != null) {
                //得到图片的全路径
                String absolutePath = UriUtils.getPath(this, data.getData());
                // An unresolvable URI or a failed compression shows the same toast and stops.
                if (TextUtils.isEmpty(absolutePath) || !BitmapUtils.compressImageFile(absolutePath, absPath)) {
                    ToastUtils.showShort("没有找到图片");
                    return;
                }
            }
        }
        onImagePicked(absPath);
    }

    /**
     * Receives the path of the compressed PNG copy in the internal cache.
     */
    protected abstract void onImagePicked(String path);

    /**
     * A new dialog is built on each call, replacing the earlier reference.
     */
    public void showSelectImgDialog() {
        pictureDialog = new PhotoPickDialog(this);
        pictureDialog.setOnItemClickListener(this::onPickOptionSelected);
        pictureDialog.show();
    }

    private void retryCameraPermission() {
        openCamera();
    }

    private void retryAlbumPermission() {
        pickFromAlbum();
    }

    private void openCamera() {
        requestEachPermissions(new PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                // photoFile is assigned before launch so the result handler can find the photo
                // when the camera returns no data.
                photoFile = getPhotoFile();
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(photoFile));
                // From Android N a content URI is handed to the camera, so the intent carries a
                // read grant for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    getImageByCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(getImageByCamera, REQUEST_CODE_CAMERA);
            }
        }, Manifest.permission.CAMERA);
    }
}
