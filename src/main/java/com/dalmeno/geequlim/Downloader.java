/*
 * Starts one file download per instance through DLManager and reports its progress to JavaScript
 * as __NSDownload* events that carry the url and path. The static downloadingUrls set holds each
 * URL from onStart until a terminal callback removes it. NativeServer reads it through
 * isUrlDownloading, and cancel clears it directly. Before dlStart, the target path is split at its
 * last slash into a directory and a file name, and onPrepare creates the directory if it is
 * missing.
 */
package com.dalmeno.geequlim;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.IDListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Downloader {
    /**
     * Keyed by URL only, so two downloads of one URL to different paths share one entry, and
     * whichever ends first removes it. It is wrapped as a synchronized set so that listener
     * callbacks and bridge calls each touch it under one lock.
     */
    static Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());
    String mURL = null;
    String mPath = null;
    DLManager mDownloader = null;


    Downloader(String url, String path) {
        mURL = url;
        mPath = path;
        mDownloader = DLManager.getInstance(MainActivity.getInstance());
    }

    void download() {
        // For example, "/sdcard/a/b.zip" gives dir "/sdcard/a" and file "b.zip". A path with no
        // "/" gives -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
        int separatorPos = mPath.lastIndexOf("/");
        final String dir = mPath.substring(0, separatorPos);
        String fileName = mPath.substring(separatorPos + 1);
        mDownloader.dlStart(mURL, dir, fileName, new IDListener() {
            @Override
            public void onPrepare() {
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    try {
                        dirFile.mkdirs();
                    } catch (Exception error) {
                        this.onError(0, error.toString());
                    }
                }
            }

            @Override
            public void onStart(String fileName, String realUrl, int fileLength) {
                WritableMap param = Arguments.createMap();
                // The URL is added at onStart, not at dlStart, so isUrlDownloading reports false
                // while the download is still preparing.
                downloadingUrls.add(mURL);
                param.putString("url", mURL);
                param.putString("path", mPath);
                App.sendEvent("__NSDownloadStart", param);
            }

            @Override
            public void onProgress(int progress) {
                WritableMap param = Arguments.createMap();
                param.putString("url", mURL);
                param.putString("path", mPath);
                param.putInt("finished", 1);
                param.putInt("total", 1);
                // The percent field carries the progress value exactly as DLManager reports it.
                param.putInt("percent", progress);
                App.sendEvent("__NSDownloadProgressChanged", param);
            }

            @Override
            public void onStop(int progress) {
                WritableMap param = Arguments.createMap();
                param.putString("url", mURL);
                param.putString("path", mPath);
                App.sendEvent("__NSDownloadCanceled", param);
                downloadingUrls.remove(mURL);
            }

            @Override
            public void onFinish(File file) {
                WritableMap param = Arguments.createMap();
                param.putString("url", mURL);
                param.putString("path", mPath);
                App.sendEvent("__NSDownloadComplete", param);
                downloadingUrls.remove(mURL);
            }

            @Override
            public void onError(int status, String error) {
                // Status 101 produces no failure event and leaves the URL in downloadingUrls.
                if (status != DLManager.ERROR_REPEAT_URL) {
                    WritableMap param = Arguments.createMap();
                    param.putString("url", mURL);
                    param.putString("path", mPath);
                    App.sendEvent("__NSDownloadFailed", param);
                    downloadingUrls.remove(mURL);
                }
            }
        });
    }

    /**
     * Removes the URL right away, whether or not DLManager later calls onStop for this download.
     */
    static void cancel(String url) {
        DLManager.getInstance(MainActivity.getInstance()).dlCancel(url);
        downloadingUrls.remove(url);
    }
}
