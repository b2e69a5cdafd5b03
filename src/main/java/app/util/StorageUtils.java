/*
 * Reports free and total bytes of the external storage root and of the data partition via StatFs,
 * and flags either one as low. Sizes are block count times block size, both read as long, so large
 * volumes do not overflow int.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储工具类
 */

public class StorageUtils {

    /**
     * @return 外部存储的可用空间（Byte)
     */
    public static long getAvailableExternalBytes() {
        if (!isExternalStorageMounted()) {
            // Without mounted external storage the result is 0, which isExternalLowSpace treats as
            // not low.
            return 0;
        }

        File updatePath = Environment.getExternalStorageDirectory();
        //获取SDCard的存储状态
        StatFs stat = new StatFs(updatePath.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * @return 内部存储的可用空间（Byte)
     */
    public static long getAvailableDataBytes() {
        // 取得data目录路径
        File filePath = Environment.getDataDirectory();
        //获取文件系统的可用空间
        StatFs stat = new StatFs(filePath.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        //磁盘上可用字节
        return availableBlocks * blockSize;
    }

    /**
     * @return 内部存储的总空间（Byte)
     */
    public static long getTotalDataBytes() {
        // 取得data目录路径
        File filePath = Environment.getDataDirectory();
        //获取文件系统的总空间
        StatFs stat = new StatFs(filePath.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        //磁盘上的总字节
        return totalBlocks * blockSize;
    }


    /**
     * 是否内部空间不足
     */
    public static boolean isDataLowSpace() {
        long space = getAvailableDataBytes();
        // Low means above 0 and at most 100 MiB, which is 104,857,600 bytes. For example, 50 MiB
        // free is low, while 0 is not.
        return (space > 0) && (space <= 100 * 1024 * 1024);

    }

    /**
     * 是否外部空间不足
     */
    public static boolean isExternalLowSpace() {
        long space = getAvailableExternalBytes();
        return (space > 0) && (space <= 100 * 1024 * 1024);
    }

    /**
     * 是否有 SD卡
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
