/*
 * Copies a fixed set of EXIF tags from one image file to another. copyExif opens the source
 * metadata and hands it to copyExifAttributes, which opens the destination, copies each listed tag
 * that has a non-empty source value and then writes the destination back. Failures to open or save
 * are printed and swallowed, so callers get no error signal. If either file can't be opened,
 * nothing happens.
 */
package com.valrifen.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class ExifUtils {

    /**
     * Returns null instead of throwing when the file can't be read, so every caller must
     * null-check the result.
     */
    public static ExifInterface openExif(String path) {
        try {
            return new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拷贝exif信息
     */
    public static void copyExifAttributes(String destPath, ExifInterface serExif) {
        // The destination is opened before the source is checked. If either side is null, the
        // method returns without setting or saving anything.
        ExifInterface destExif = openExif(destPath);
        if (destExif == null || serExif == null) {
            return;
        }
        // Each tag is copied only when the source value is non-empty, so an absent source tag
        // never clears a value the destination already has. Every block calls getAttribute twice,
        // once to test the value and once to copy it.
        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_F_NUMBER))) {
            destExif.setAttribute(ExifInterface.TAG_F_NUMBER, serExif.getAttribute(ExifInterface.TAG_F_NUMBER));
        }
        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_DATETIME))) {
            destExif.setAttribute(ExifInterface.TAG_DATETIME, serExif.getAttribute(ExifInterface.TAG_DATETIME));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
            destExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, serExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_FLASH))) {
            destExif.setAttribute(ExifInterface.TAG_FLASH, serExif.getAttribute(ExifInterface.TAG_FLASH));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
            destExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, serExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
        }

        // Each GPS value and its REF companion are guarded separately, so one can be copied
        // without the other. For example, latitude can be copied without its REF tag if the source
        // lacks that tag.
        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, serExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, serExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, serExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, serExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, serExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, serExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, serExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, serExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
            destExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, serExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
        }

        // The source's length and width tags replace the destination's own, so the destination's
        // tags always describe the source dimensions, whatever its pixels are.
        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))) {
            destExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, serExif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))) {
            destExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, serExif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS))) {
            destExif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, serExif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_MAKE))) {
            destExif.setAttribute(ExifInterface.TAG_MAKE, serExif.getAttribute(ExifInterface.TAG_MAKE));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_MODEL))) {
            destExif.setAttribute(ExifInterface.TAG_MODEL, serExif.getAttribute(ExifInterface.TAG_MODEL));
        }

        // Orientation is copied as-is, so viewers that honour this tag will rotate the destination
        // the same way they rotate the source.
        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
            destExif.setAttribute(ExifInterface.TAG_ORIENTATION, serExif.getAttribute(ExifInterface.TAG_ORIENTATION));
        }

        if (!TextUtils.isEmpty(serExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
            destExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, serExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
        }
        // None of the setAttribute calls above reach the destination file until saveAttributes
        // runs. An IOException here is printed and dropped.
        try {
            destExif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝exif信息
     */
    public static void copyExif(String orgPath, String destPath) {
        // A null from openExif(orgPath) is passed along, and copyExifAttributes returns early
        // after it has opened the destination.
        copyExifAttributes(destPath, openExif(orgPath));
    }

}
