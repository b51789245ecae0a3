/*
 * Builds file paths for PCM and WAV recordings in their own subfolders of the app's external cache
 * directory, creating the folders on demand, and lists the files already stored there. The
 * application context is obtained through ReflectUtils, so no Context has to be passed in.
 */
package com.LanmeNex.AliYunSmart.audio;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import io.dcloud.common.util.ReflectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 文件管理类
 */
public class FileUtil {

    /**
     * Top-level folder name under the external cache directory; both the pcm and wav subfolders
     * sit beneath it.
     */
    private static String rootPath = "pauseRecordDemo";
    /**
     * pcm音频文件存储位置
     */
    private static final String AUDIO_PCM_BASEPATH  = "/"+rootPath + "/pcm/";
    /**
     * wav音频文件存储位置
     */
    private static final String AUDIO_WAV_BASEPATH  = "/"+rootPath + "/wav/";

    private static void setRootPath(String rootPath) {
        FileUtil.rootPath = rootPath;
    }


    /**
     * 获取 pcm 16bit 绝对路径
     *
     * @param fileName .pcm
     * @return 文件的绝对路径
     */
    public static String getPcmFileAbsolutePath(String fileName) {
        // A null or empty name throws NullPointerException, whereas getWavFileAbsolutePath rejects
        // only null.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        if (!isSdcardExit()) {
            // Throws IllegalStateException when external storage state is not MEDIA_MOUNTED.
            throw new IllegalStateException("sd card no found");
        }
        String mAudioRawPath = "";
        if (isSdcardExit()) {
            // Adds the extension only when it is missing, so "rec" becomes "rec.pcm" and "rec.pcm"
            // is kept as it is.
            if (!fileName.endsWith(".pcm")) {
                fileName = fileName + ".pcm";
            }
            Context context = ReflectUtils.getApplicationContext();
            String fileBasePath = context.getExternalCacheDir().getPath() + AUDIO_PCM_BASEPATH;
            File file = new File(fileBasePath);
            //创建目录
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders, so a writer can open the
                // returned path directly.
                file.mkdirs();
            }
            mAudioRawPath = fileBasePath  + fileName;
        }
        // Only the path is returned; the file itself is not created here.
        return mAudioRawPath;
    }

    /**
     * 获取sd卡下是否挂载
     *
     * @return true 挂载/false 没有挂载
     */
    public static boolean isSdcardExit() {
        // Only MEDIA_MOUNTED counts as mounted, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Never returns null: the list is empty when the cache directory or pcm folder is missing or
     * listing fails. Entries are neither filtered by extension nor sorted.
     */
    public static List<File> getPcmFiles() {
        List<File> files = new ArrayList<>();
        File cacheDir = ReflectUtils.getApplicationContext().getExternalCacheDir();
        if (cacheDir == null) {
            return files;
        }
        String dirPath = cacheDir.getPath() + AUDIO_PCM_BASEPATH;
        File dirFile = new File(dirPath);
        if (dirFile.exists()) {
            File[]fileArray = dirFile.listFiles();
            if (fileArray == null) {
                return files;
            }
            for (File file : fileArray) {
                files.add(file);
            }
        }

        return files;
    }

    /**
     * 获取wav音频文件
     * @param fileName .wav
     * @return
     */
    public static String getWavFileAbsolutePath(String fileName) {
        // Only null is rejected, so an empty name becomes ".wav" inside the wav folder.
        Objects.requireNonNull(fileName, "fileName can't be null");
        if(!isSdcardExit()){
            throw new IllegalStateException("sd card no found");
        }
        String mAudioWavPath = "";
        if(isSdcardExit()){
            if(!fileName.endsWith(".wav")){
                fileName = fileName + ".wav";
            }
            Context context = ReflectUtils.getApplicationContext();
            String fileBasePath = context.getExternalCacheDir().getPath() + AUDIO_WAV_BASEPATH;
            File file = new File(fileBasePath);
            //创建目录
            if(!file.exists()){
                file.mkdirs();
            }
            mAudioWavPath = fileBasePath  + fileName;
        }
        return mAudioWavPath;
    }

    /**
     * Works like getPcmFiles but reads the wav folder, returning an empty list in the same cases.
     */
    public static List<File> getWavFiles() {
        List<File> files = new ArrayList<>();
        File cacheDir = ReflectUtils.getApplicationContext().getExternalCacheDir();
        if (cacheDir == null) {
            return files;
        }
        String dirPath = cacheDir.getPath() + AUDIO_WAV_BASEPATH;
        File dirFile = new File(dirPath);
        if (dirFile.exists()) {
            File[]fileArray = dirFile.listFiles();
            if (fileArray == null) {
                return files;
            }
            for (File file : fileArray) {
                files.add(file);
            }
        }

        return files;
    }

}
