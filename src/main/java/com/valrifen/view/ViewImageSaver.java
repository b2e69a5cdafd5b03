/*
 * Provides static helpers for turning a View into an image. measureAndLayout sizes a view to a
 * fixed width and its natural height. captureView draws the view's current size into an ARGB_8888
 * bitmap. saveViewAsImage writes that bitmap as a PNG in the app cache, copies it into the public
 * DCIM folder and announces it to the media scanner twice: by broadcast and through
 * MediaScannerConnection. Result toasts are posted to the main thread, and the returned bitmap is
 * decoded from the cache file.
 */
package com.valrifen.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BitmapUtils;

import app.util.FileCopier;

import java.io.File;

import app.common.support.TaskExecutor;

/**
 * @desc 用于长图保存相册的工具类
 */

public class ViewImageSaver {
    /**
     * @param view 需要截图的view
     * @param w    预期大小 [w,h]
     * @param h
     * @desc 重置conteny布局的大小
     */
    public static void measureAndLayout(View view, int w, int h) {
        // Measures the width exactly and the height up to 10000 px, then lays the view out at its
        // measured size. A 1080 px width with 3200 px of content ends up laid out at 1080 by 3200.
        view.layout(0, 0, w, h);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        // 用指定好了的宽高调用 measure 和 layout 方法：
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0,
                view.getMeasuredWidth(),
                view.getMeasuredHeight());
    }

    /**
     * @param view 需要截长图的 view
     * @return 当前截屏出现的bitmap
     */
    private static Bitmap captureView(View view) {
        // Uses the current laid-out size. A zero width or height makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();

        // 利用bitmap生成画布
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 把view中的内容绘制在画布上
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null on any exception, such as a view that has not been laid out and so has zero
     * size.
     */
    public static Bitmap captureViewOrNull(View view) {
        try {
            return captureView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param view     需要生产长图保存到相册的 view
     * @param activity 当前界面，仅用于生成临时路径
     * @return 从临时文件解码出的bitmap
     **/
    public static Bitmap saveViewAsImage(final View view, Activity activity) {
        // The temporary file name is "ybm_" plus the current milliseconds plus ".png", inside the
        // cache directory.
        String path = activity.getCacheDir().getAbsolutePath() + "/" + "ybm_" + System.currentTimeMillis() + ".png";
        try {
            //先保存到临时路径
            File img = BitmapUtils.compressBitmapToFile(captureView(view), path);
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
            final File target = fileDir;
            if (!target.exists()) {
                target.mkdirs();
            }
            // The name always comes from the path built above, which ends in ".png", so it keeps
            // that name and suffix.
            String fileName = new File(path).getName();
            if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis() + ".png";
            } else {
                if (!fileName.endsWith(".png") && !fileName.endsWith(".jpg"))
                    fileName += ".png";
            }
            final File image = new File(target, fileName);
            // An existing file with the same name in DCIM is deleted before the copy.
            if (image.exists()) {
                try {
                    image.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FileCopier.copyFile(img, image);
            // 最后通知图库更新
            BaseYBMApp.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(image.getPath()))));
            // The success toast and the second media scan both run on the main thread via
            // TaskExecutor.
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片保存成功");
                    scanMediaFiles(image.getAbsolutePath());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片保存出错");
                }
            });
        }
        // Runs after both the success and the failure paths. The bitmap comes from the cache file,
        // not from the DCIM copy.
        return BitmapUtils.decodeSampledBitmap(path);
    }

    // 通知图库更新
    public static void scanMediaFiles(String... paths) {
        // Scans the given paths as JPEG or PNG images, with no completion callback.
        MediaScannerConnection.scanFile(BaseYBMApp.getAppContext(),
                paths, new String[]{"image/jpeg", "image/png"}, null);
    }
}
