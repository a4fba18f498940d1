/*
 * Measures and clears the app's cache folders: the internal cache always, and the external cache
 * only when external storage is mounted. Both measuring and deleting skip any entry whose name
 * contains the course marker, so cached course files survive a clear. getTotalCacheSize adds the
 * folder sizes and passes the byte count to getFormatSize. clearAllCache also empties the download
 * folder. Every method is static, and no state is shared between calls.
 */
package com.online.aiyi.util;

import android.content.Context;
import android.os.Environment;

import com.online.aiyi.net.download.DownloadManagerKt;

import java.io.File;
import java.math.BigDecimal;

public class CleanMessageUtil {
    /**
     * 获取应用缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only when storage is mounted. A null folder still gives 0,
        // because getFolderSize catches the resulting exception.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除应用缓存
     */
    public static boolean clearAllCache(Context context) {
        //先清理内部缓存，再清理外部缓存
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());

            // The download folder is cleared too, but any course entries inside it are still
            // skipped by deleteDir.
            File file = new File(DownloadManagerKt.getDownloadParentFile(),
                    Constants.CACHE_FILE_NAME);
            deleteDir(file);
        }
        // Reports true whatever deleteDir returned, so callers cannot tell that some entries were
        // kept.
        return true;
    }

    /**
     * 递归删除某个文件夹下的所有文件（跳过课程缓存）
     */
    private static boolean deleteDir(File dir) {
        boolean allDeleted = true;
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // A skipped course entry stays on disk, so its parent directory is not empty
                    // and its delete() fails, which makes that level return false.
                    if (!children[i].contains(Constants.CACHE_COURSE)) {
                        boolean success = deleteDir(new File(dir, children[i]));
                        // A false result is remembered, and later siblings in this directory are
                        // still deleted.
                        if (!success) {
                            allDeleted = false;
                        }
                    }
                }
            }
        }
        // A plain file skips the loop and is removed by delete(). A null dir returns allDeleted,
        // which is true. The folder passed in is deleted as well, not just its contents.
        return allDeleted && (dir == null || dir.delete());
    }

    /**
     * 计算文件夹的大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // The same name filter as deleteDir, so the reported size matches what
                    // clearing can free.
                    if (!fileList[i].getName().contains(Constants.CACHE_COURSE)) {
                        // 如果下面还有文件
                        if (fileList[i].isDirectory()) {
                            size = size + getFolderSize(fileList[i]);
                        } else {
                            size = size + fileList[i].length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * double类型的格式化
     *
     * @param size
     * @return 转换后的文件大小(带单位)
     */
    public static String getFormatSize(double size) {
        // For example, 1536 bytes gives 1.5 kilobytes and returns "1.50KB". Anything under 1024
        // bytes returns "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the half-up rounding act on the printed decimal
            // rather than on the binary double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
