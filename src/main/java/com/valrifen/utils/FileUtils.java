/*
 * File and media helpers: writing bytes or copying files, hex and MD5 digests, building file paths
 * and shareable Uris, and starting the camera or the gallery picker behind permission checks. The
 * camera and album entry points come in activity and fragment forms. Each checks the permission
 * with PermissionChecker and, when it is granted, goes straight to the capture or pick step.
 * Otherwise it shows a rationale dialog whose action reaches that same step. That step asks again
 * through BaseActivity.requestEachPermissions and starts the intent only in the granted callback.
 * Capture uses request code 100 and picking uses 200, so results arrive in onActivityResult of the
 * activity or fragment that started them.
 */
package com.valrifen.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseFragment;
import com.valrifen.common.util.ToastUtils;

import app.util.PermissionDialogUtils;

import permission.PermissionChecker;
import permission.PermissionResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * Writes only when external storage is mounted and shows a toast otherwise. An existing file
     * at the path is overwritten. Returns whether the file was written.
     */
    public static boolean saveBytesToFile(String fileFullPatch, byte[] data) {
        FileOutputStream fileOutputStream;
        try {
            // On a write failure the finally block still closes the stream, and the IOException
            // reaches the catch, which shows a toast and returns false. A missing parent directory
            // also ends there, because FileOutputStream does not create directories.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                fileOutputStream = new FileOutputStream(fileFullPatch);
                try {
                    fileOutputStream.write(data);
                } finally {
                    fileOutputStream.close();
                }
                return true;
            } else {
                ToastUtils.showShort("SD卡暂不可读写,请检查是否开启存储权限");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("保存图片到相册异常");
        }
        return false;
    }

    /**
     * 文件复制
     *
     * @param source String 原文件路径 如：/mnt/test.txt
     * @param target String 复制后路径 如：/storage/test.txt
     * @return 成功true ；失败false
     */
    public static boolean copyFile(String source, String target) {
        try {
            int byteread;
            File oldfile = new File(source);

            // A missing source, a non-regular one such as a directory, or an unreadable one
            // returns false before the target is opened, so the target is left untouched.
            if (!oldfile.exists()) {
                return false;
            }
            if (!oldfile.isFile()) {
                return false;
            }
            if (!oldfile.canRead()) {
                return false;
            }

            // try-with-resources closes both streams even when a read or write throws. The target
            // is truncated on open, so a failure midway leaves a partial copy and returns false.
            try (FileInputStream inputStream = new FileInputStream(source);
                 FileOutputStream fs = new FileOutputStream(target)) {
                // Copies in 1 KB chunks, and read returns -1 only at end of file.
                byte[] buffer = new byte[1024];
                while ((byteread = inputStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Uri getFileUri(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(BaseYBMApp.getAppContext(), "com.valrifen.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * 检查存储地址权限；
     */
    public static boolean checkStoragePermission(BaseActivity baseActivity) {
        // Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it returns
        // false at once, and any request it starts, with request code 1, completes later in the
        // activity's permission callback.
        boolean granted = true;
        try {
            if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                PermissionChecker mChecker = new PermissionChecker(baseActivity);
                // If PermissionChecker reports both storage permissions granted, they are
                // requested directly. Otherwise a rationale dialog appears first, and its action
                // sends the same request through requestStoragePermissions.
                boolean isPermissionOn = mChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        mChecker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (isPermissionOn) {
                    ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    PermissionDialogUtils.showPermissionDialog(
                            baseActivity,
                            "示例App需要申请存储权限，用于存储文件/图片",
                            () -> {
                                FileUtils.requestStoragePermissions(baseActivity);
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return granted;
    }

    private static void requestStoragePermissions(BaseActivity baseActivity) {
        ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * hex编码参考
     */
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Each byte becomes two upper-case hex digits, high nibble first. The mask and the unsigned
     * shift keep negative bytes in range 0 to 15, so byte -1 gives "FF" and 10 gives "0A".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_CHARS[(bytes[i] & 0xf0) >>> 4]).append(HEX_CHARS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 获得文件的md5值
     */
    public static String getFileMd5(File file) {
        // Returns 32 upper-case hex characters. Any failure, such as a missing file or read error,
        // prints "error" and returns null, so callers must handle null.
        int len;
        byte[] buffer = new byte[1024];
        try (InputStream inputStream = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The loop ends when read returns -1 at end of file.
            while ((len = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

    public static void openCameraWithPermission(BaseActivity baseActivity, String fileFullPatch) {
        PermissionChecker mChecker = new PermissionChecker(baseActivity);
        boolean isPermissionOn = mChecker.isGranted(android.Manifest.permission.CAMERA);
        if (isPermissionOn) {
            // Even on this granted path, startCapture asks again through requestEachPermissions,
            // and the intent launches only from that callback.
            startCapture(baseActivity, fileFullPatch);
        } else {
            //弹框提示
            PermissionDialogUtils.showPermissionDialog(
                    baseActivity,
                    "示例App需要申请相机权限，用于拍照",
                    () -> {
                        openCameraAfterRationale(baseActivity, fileFullPatch);
                    });
        }
    }

    public static void openCameraFromFragment(BaseFragment fragment, String fileFullPatch) {
        // The check uses requireActivity, which throws if the fragment is detached, while the
        // dialog is shown on getBaseActivity.
        PermissionChecker mChecker = new PermissionChecker(fragment.requireActivity());
        boolean isPermissionOn = mChecker.isGranted(android.Manifest.permission.CAMERA);
        if (isPermissionOn) {
            startCaptureForFragment(fragment, fileFullPatch);
        } else {
            //弹框提示
            PermissionDialogUtils.showPermissionDialog(
                    fragment.getBaseActivity(),
                    "示例App需要申请相机权限，用于拍照",
                    () -> {
                        openCameraFragmentAfterRationale(fragment, fileFullPatch);
                    });

        }
    }

    public static void openAlbum(BaseActivity baseActivity) {
        PermissionChecker mChecker = new PermissionChecker(baseActivity);
        boolean isPermissionOn = mChecker.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isPermissionOn) {
            pickImage(baseActivity);
        } else {
            //弹框提示
            PermissionDialogUtils.showPermissionDialog(
                    baseActivity,
                    "示例App需要申请存储权限，用于获取相册图片",
                    () -> {
                        openAlbumAfterRationale(baseActivity);
                    });
        }
    }

    public static void openAlbumFromFragment(BaseFragment fragment) {
        PermissionChecker mChecker = new PermissionChecker(fragment.requireActivity());
        boolean isPermissionOn = mChecker.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isPermissionOn) {
            pickImageFromFragment(fragment);
        } else {
            //弹框提示
            PermissionDialogUtils.showPermissionDialog(
                    fragment.getBaseActivity(),
                    "示例App需要申请存储权限，用于获取相册图片",
                    () -> {
                        openAlbumFragmentAfterRationale(fragment);
                    });
        }
    }

    public static String getExternalFilePath(String fileName) {
        // getExternalFilesDir returns null when shared storage is unavailable, which makes
        // getAbsolutePath throw. This app-specific directory needs no storage permission.
        return BaseYBMApp.getAppContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + fileName;
    }

    public static String createPictureFilePath() {
        // The millisecond timestamp makes names differ between calls. Only a path is built;
        // neither the file nor the Pictures directory is created here.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "aptitude_example_img_" + System.currentTimeMillis() + ".png";
    }

    public static String getExternalFilesDirPath() {
        return BaseYBMApp.getAppContext().getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Reached from the rationale dialog's action, this does the same as the granted path. The
     * three sibling helpers below do the same for their own flows.
     */
    private static void openCameraAfterRationale(BaseActivity baseActivity, String fileFullPatch) {
        startCapture(baseActivity, fileFullPatch);
    }

    private static void openCameraFragmentAfterRationale(BaseFragment fragment, String fileFullPatch) {
        startCaptureForFragment(fragment, fileFullPatch);
    }

    private static void openAlbumFragmentAfterRationale(BaseFragment fragment) {
        pickImageFromFragment(fragment);
    }

    private static void openAlbumAfterRationale(BaseActivity baseActivity) {
        pickImage(baseActivity);
    }

    private static void startCapture(BaseActivity baseActivity, String fileFullPatch) {
        baseActivity.requestEachPermissions(new BaseActivity.PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                File outputImage = new File(fileFullPatch);
                Uri imageUri = FileUtils.getFileUri(outputImage);

                // With EXTRA_OUTPUT set, the camera app writes the full image to that Uri, which
                // is why the Uri comes from getFileUri.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // setFlags above replaces any other flags on the intent. The result for request
                // code 100 comes back to this activity.
                baseActivity.startActivityForResult(intent, 100);
            }
        }, android.Manifest.permission.CAMERA);
    }

    /**
     * Same flow as startCapture, except that permission is requested through the host activity and
     * the result for code 100 goes to the fragment.
     */
    private static void startCaptureForFragment(BaseFragment fragment, String fileFullPatch) {
        ((BaseActivity) fragment.getBaseActivity()).requestEachPermissions(new BaseActivity.PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                File outputImage = new File(fileFullPatch);
                Uri imageUri = FileUtils.getFileUri(outputImage);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                fragment.startActivityForResult(intent, 100);
            }
        }, android.Manifest.permission.CAMERA);
    }

    private static void pickImage(BaseActivity baseActivity) {
        baseActivity.requestEachPermissions(new BaseActivity.PermissionCallback(
                "访问相册需要申请存储权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                baseActivity.startActivityForResult(intent, 200);
            }
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Fragment form of pickImage, with the fragment receiving request code 200.
     */
    private static void pickImageFromFragment(BaseFragment fragment) {
        ((BaseActivity) fragment.getBaseActivity()).requestEachPermissions(new BaseActivity.PermissionCallback(
                "访问相册需要申请存储权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                fragment.startActivityForResult(intent, 200);
            }
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
