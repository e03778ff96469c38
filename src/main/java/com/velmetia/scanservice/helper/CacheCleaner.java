/*
 * Empties the app's internal cache directory and, when external storage is mounted, its external
 * cache directory. Both are deleted recursively, children before parents.
 */
package com.velmetia.scanservice.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {

    /**
     * 清除本应用的缓存
     *
     */
    public static void clearCache(Context context) {
        //删除该应用缓存(/data/data/com.xxx.xxx/cache)

        deleteDirectory(context.getCacheDir());

        // External storage is checked first because getExternalCacheDir returns null when storage
        // is unavailable. deleteDirectory also treats null as nothing to do.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //删除该应用缓存（sdcard/Android/data/com.xxx.xxx/cache/）
            deleteDirectory(context.getExternalCacheDir());
        }


    }


    /**
     * Children go first because File.delete removes only empty directories. The directory passed
     * in is deleted too, not just emptied. The first failure stops the walk and returns false.
     */
    private static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String aChildren : children) {
                    boolean success = deleteDirectory(new File(dir, aChildren));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        if (dir == null) {
            return true;
        }
        return dir.delete();
    }
}
