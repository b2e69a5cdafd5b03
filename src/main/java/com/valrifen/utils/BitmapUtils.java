package com.valrifen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.FileCopier;

/**
 * Pictures picked or taken for upload: shrunk to at most MAX_SIDE px on the long side and saved as
 * JPEG, keeping the EXIF of the source; plus sizes, rotation and tinting.
 */
public class BitmapUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** Shrinks the picture at srcPath into a JPEG at destPath; false when it can't be read or written. */
    public static boolean compressImageFile(String srcPath, String destPath) {
        Bitmap bitmap = decodeSampledBitmap(srcPath);
        if (bitmap == null) {
            return false;
        }
        File file = compressBitmapToFile(bitmap, destPath);
        bitmap.recycle();
        if (file == null) {
            return false;
        }
        ExifUtils.copyExif(srcPath, destPath);
        return true;
    }

    public static boolean compressImage(String srcPath, String destPath) {
        return compressImageFile(srcPath, destPath);
    }

    /** Writes the bitmap as JPEG to path; null when it can't be written. */
    public static File compressBitmapToFile(Bitmap bitmap, String path) {
        return write(bitmap, path, QUALITY);
    }

    public static File saveBitmap(Bitmap bitmap, String path) {
        return write(bitmap, path, 100);
    }

    /** Turns the picture upright as its EXIF orientation says and writes it to destPath. */
    public static boolean rotateImage(String srcPath, String destPath) {
        Bitmap bitmap = decodeSampledBitmap(srcPath);
        if (bitmap == null) {
            return false;
        }
        int degrees = 0;
        ExifInterface exif = ExifUtils.openExif(srcPath);
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        }
        Bitmap upright = bitmap;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return write(upright, destPath, QUALITY) != null;
    }

    public static boolean copyImage(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        FileCopier.copyFile(src, dest);
        return dest.isFile() && dest.length() == src.length();
    }

    /** Width and height of the picture at path, read without decoding it; 0x0 when unreadable. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** Decodes the picture at path, halving it until its long side is at most MAX_SIDE px. */
    public static Bitmap decodeSampledBitmap(String path) {
        Point size = getImageSize(path);
        if (size.x <= 0 || size.y <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(size.x, size.y) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    private static File write(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
