/*
 * Finds the current process's name through ActivityManager. Also deletes a file or a whole
 * directory tree given its path.
 */
package com.velmetia.scanservice.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running app processes. Returns "" when nothing
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if(appProcess.pid == pid){
                return appProcess.processName;
            }
        }
        return "";
    }

    public static boolean deletePath(String filePath) {
        // A null or empty path, or one that does not exist, counts as already deleted and returns
        // true.
        if(TextUtils.isEmpty(filePath)){
            return true;
        }

        File file = new File(filePath);
        if(!file.exists()){
            return true;
        }
        if(file.isFile()){
            return file.delete();
        }
        if(!file.isDirectory()){
            return false;
        }
        // Child deletions ignore their own results. The final delete of this directory fails if
        // any child remained, so its result tells whether the whole tree is gone.
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deletePath(f.getAbsolutePath());
            }
        }
        return file.delete();
    }


}
