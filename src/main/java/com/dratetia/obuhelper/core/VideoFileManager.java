/*
 * Manages two cached video files named from the stored csNumber. getInstance records the Context
 * and builds the singleton once. Building it reads csNumber from SettingsStore and creates the
 * static fileOne and fileTwo objects. The static delete and exists helpers read those objects, so
 * they need getInstance to have run first. The instance methods return paths and sizes and check
 * readiness. deleteRecursively is a standalone helper for any file or directory.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CacheDirectories;
import com.dratetia.obuhelper.config.SettingsStore;

import java.io.File;

/**
 * 文件管理类：负责视频文件管理/目录管理
 */
public final class VideoFileManager {
    /** 当前类名称 */
    private final String tag = this.getClass().getSimpleName();
    /** 文件1 */
    private static File fileOne;
    /** 文件2 */
    private static File fileTwo;
    /** 上下文 */
    private static Context appContext;

    /** 文件名前缀（csNumber） */
    private String csNumber;

    /**
     * Reads appContext, so it must run after getInstance has assigned it. csNumber is read only
     * here, so later changes to the setting do not change the file names. For example, csNumber
     * "A1" gives "A1_one.mp4" and "A1_two.mp4".
     */
    private VideoFileManager() {
        csNumber = SettingsStore.getInstance(appContext).getString("csNumber", "");
        fileOne = new File(CacheDirectories.getCacheDirectory(appContext), String.format("%1$s_one.mp4", csNumber));
        fileTwo = new File(CacheDirectories.getCacheDirectory(appContext), String.format("%1$s_two.mp4", csNumber));
    }

    private static VideoFileManager instance;

    public static VideoFileManager getInstance(Context context) {
        // Every call replaces the static Context, even when the instance already exists, so later
        // path lookups use the most recent Context.
        appContext = context;
        if (instance == null) {
            instance = new VideoFileManager();
        }
        return instance;
    }

    /**
     * 删除指定文件/目录
     * @param file 文件/目录对象
     */
    public static void deleteRecursively(File file) {
        // A path that does not exist is neither a file nor a directory, so nothing happens.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();

            // listFiles returns null when the path cannot be listed. In that case deletion of the
            // directory itself is still tried.
            if (files == null || files.length == 0) {
                file.delete();
            }
            else {
                // Children are removed depth-first, because File.delete fails on a directory that
                // still has entries.
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * 删除录像文件1
     * @return 是否成功删除
     */
    public static boolean deleteFileOne() {
        // The result reports whether the file existed before the call, not the return value of
        // delete.
        boolean result = false;
        if (fileOne.exists()) {
            fileOne.delete();
            result = true;
        }
        return result;
    }

    /**
     * 删除录像文件2
     * @return 是否成功删除
     */
    public static boolean deleteFileTwo() {
        boolean result = false;
        if (fileTwo.exists()) {
            fileTwo.delete();
            result = true;
        }
        return result;
    }

    /**
     * 录像文件1是否存在
     * @return 是否存在
     */
    public static boolean fileOneExists() {
        return fileOne.exists();
    }

    /**
     * 删除所有文件
     * @return 返回是否成功删除所有
     */
    public boolean deleteAllFiles() {
        // Both deletes always run (no short-circuit); true only when both files existed.
        Logger.logDebug(tag, "deleteAllfile");
        return deleteFileOne() & deleteFileTwo();
    }

    /**
     * 所有文件是否已经准备完毕
     * @return 是否准备完毕
     */
    public boolean bothFilesReady() {
        // The checks stop at the first failure. An existing but empty file counts as not ready.
        return fileOne.exists()
                && fileTwo.exists()
                && fileOne.length() != 0
                && fileTwo.length() != 0;
    }

    /**
     * 录像文件1路径
     * @return 路径
     */
    public String getFileOnePath() {
        // Creating a File object touches nothing on disk, so this only rebuilds the object. The
        // returned string is built separately, for example cache dir "/c" and csNumber "A1" give
        // "/c/A1_one.mp4".
        if (!fileOne.exists()) {
            Logger.logDebug(tag, "creating file 1");
            fileOne = new File(CacheDirectories.getCacheDirectory(appContext), String.format("%1$s_one.mp4", csNumber));
            Logger.logDebug(tag, "file 1 size = " + fileOne.length());
        }
        return CacheDirectories.getCacheDirectory(appContext) + File.separator + String.format("%1$s_one.mp4", csNumber);
    }

    /**
     * 录像文件2路径
     * @return 路径
     */
    public String getFileTwoPath() {
        if (!fileTwo.exists()) {
            Logger.logDebug(tag, "creating file 1");
            fileTwo = new File(CacheDirectories.getCacheDirectory(appContext), String.format("%1$s_two.mp4", csNumber));
            Logger.logDebug(tag, "file 1 size = " + fileTwo.length());
        }
        return CacheDirectories.getCacheDirectory(appContext) + File.separator + String.format("%1$s_two.mp4", csNumber);
    }

    /**
     * 录像文件1大小
     * @return 大小
     */
    public long getFileOneSize() {
        // A missing file reports 0.
        if (!fileOne.exists()) {
            return 0;
        }
        return fileOne.length();
    }

    /**
     * 录像文件2大小
     * @return 大小
     */
    public long getFileTwoSize() {
        if (!fileTwo.exists()) {
            return 0;
        }
        return fileTwo.length();
    }
}
