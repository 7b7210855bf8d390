/*
 * Gives app-private folders for captured images and downloaded install packages. baseDir picks the
 * storage root, dir creates a named subfolder under it on demand, and the public getters build
 * file paths inside.
 */
package com.synelio.common.tools;

import android.os.Environment;

import com.synelio.common.activity.base.BaseApplication;

import java.io.File;

/**
 * 应用文件目录：拍照图片与下载的安装包
 */
public class FileUtils {

    private File baseDir() {
        BaseApplication app = BaseApplication.getApplicationInstance();
        // Fallback order: app external files dir, then internal files dir, then the external
        // storage root when no application instance exists.
        File dir = app != null ? app.getExternalFilesDir(null) : null;
        if (dir == null && app != null) {
            dir = app.getFilesDir();
        }
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir;
    }

    private File dir(String name) {
        File dir = new File(baseDir(), name);
        if (!dir.exists()) {
            // The result of mkdirs is not checked here; getImagesFile checks isDirectory
            // afterwards, but getApkPath does not.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 图片文件（images 目录下），目录建不出来时返回 null
     */
    public File getImagesFile(String fileName) {
        File dir = dir("images");
        return dir.isDirectory() ? new File(dir, fileName) : null;
    }

    /**
     * 安装包下载目录
     */
    public File getApkPath() {
        return dir("apk");
    }

    public File getApksFile(String fileName) {
        return new File(getApkPath(), fileName);
    }
}
