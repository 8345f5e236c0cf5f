/*
 * Builds and hands out the app's working folders on device storage. An initAppFileFolder overload
 * stores a base path in the static filePath, and the cache, image and crash getters append a
 * subfolder name to it, creating that subfolder when it is absent. Base paths come from
 * getSDCardPath, which always ends with a separator so a folder name can be appended directly. The
 * getters rely on an init call having run first, and the cleanup helpers delete a file by path or
 * empty a folder one level deep.
 */
package com.elvitro.earthquake.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件目录创建工具类
 */
public class FileUtils {

    /**
     * Base folder shared by the getters; it is null until an initAppFileFolder overload runs, and
     * the getters would then build paths starting with the text "null".
     */
    private static String filePath;
    public static String cacheFileName = "znzCacheFile";
    private static String crashImageName = "znzCrashImage";

    /**
     * Uses the shared storage root, e.g. "/storage/emulated/0/" + "znzFile"; mkdir creates only
     * the last level, so the root must already exist.
     */
    public static void initAppFileFolder() {
        filePath = getSDCardPath() + "znzFile";

        File appFile = new File(filePath);
        if (!appFile.exists()) {
            appFile.mkdir();
        }
    }

    /**
     * The base comes from the context-aware getSDCardPath, so on Android Q and later the folder
     * sits inside the app's own external files folder.
     */
    public static void initAppFileFolder(Context context) {
        filePath = getSDCardPath(context) + "地震预警";

        File appFile = new File(filePath);
        if (!appFile.exists()) {
            appFile.mkdir();
        }
    }

    //获取缓存目录
    public static String getCacheFilePath() {
        String cacheFilePath = filePath + File.separator + cacheFileName;
        File cacheFile = new File(cacheFilePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        return cacheFile.getAbsolutePath();
    }

    public static File getCacheImageFile() {
        String cacheFilePath = filePath + File.separator + crashImageName;
        File cacheFile = new File(cacheFilePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        return cacheFile;
    }

    //获取crash文件目录
    public static String getCrashFilePath() {
        String crashFilePath = filePath + File.separator + cacheFileName;
        File crashFile = new File(crashFilePath);
        if (!crashFile.exists()) {
            crashFile.mkdir();
        }
        return crashFile.getAbsolutePath();
    }


    //删除指定路径的文件
    public static void delImageWithPath(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) return;
        File file = new File(urlPath);
        if (file.exists()) file.delete();
    }

    /**
     * Empties the image folder one level deep; getCacheImageFile creates that folder first if it
     * is absent, so the existence check in cleaFile then passes.
     */
    public void cleanFileWithCache(Context mContext) {
        cleaFile(FileUtils.getCacheImageFile());
    }

    /**
     * Deletes only direct children; a child folder that still holds files stays, since File.delete
     * removes only files and empty folders.
     */
    public static void cleaFile(File f) {
        // 判断是否存在该文件
        if (f.exists()) {
            File[] childFiles = f.listFiles();
            for (File childFile : childFiles) {
                if (childFile != null) {
                    childFile.delete();
                }
            }
        }
    }

    public static String getSDCardPath() {
        File sdCardDir;
        sdCardDir = Environment.getExternalStorageDirectory();//获取根目录
        return sdCardDir.getAbsolutePath() + File.separator;
    }

    public static String getSDCardPath(Context context) {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断外部存储是否可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //直接使用Environment.getExternalStorageDirectory()方法获取的是公有目录，这里需要获取的是该应用的私有目录
                path = context.getExternalFilesDir(null).getAbsolutePath();
            } else {

                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            // Falls back to the app's internal files folder when external storage is not mounted.
            path = context.getFilesDir().getAbsolutePath();
        }
        // Each branch yields a path without a trailing separator, so one is added here for callers
        // that append a folder name.
        return path + File.separator;
    }
}
