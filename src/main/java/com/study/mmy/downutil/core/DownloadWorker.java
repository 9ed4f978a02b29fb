/*
 * Runs one download task from first request to final result, with retries. run() calls
 * dispatchState, which calls doDownload once and routes its result (1 done, 2 cancelled, 3 error).
 * On error, retryDownload calls dispatchState again, up to the task's retry limit. doDownload does
 * several steps in order. It rewrites the address for the current retry, then probes the server
 * for the final URL, size and range support. It rejects hijacked or wrongly typed addresses and
 * reuses or resets the local file. It then splits the file into segments run by
 * SegmentDownloadThread instances on task.executor, while monitorThreads polls them once a second.
 * retryCount, backupMode and rangeSupported are fields that these steps read and change across
 * calls, alongside the task's md5Map, speedMap and fastUrlMap.
 */
package com.study.mmy.downutil.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.model.ThreadInfo;

import org.json.JSONObject;

/**
 * 任务依附实现类，负责连接发起下载，失败重试，md5等操作
 */
public class DownloadWorker implements Runnable {

    /**
     * Shared owner of all per-download state: downloadInfo, dao, dispatcher, executor, host lists
     * and maps. This worker mutates several of them, including downloadHosts, retryCount and
     * md5Map.
     */
    final DownloadTask task;

    /** 错误次数 */
    private int     retryCount;

    /** 网络不通时的重试次数 */
    private int     networkFailures;

    /**
     * 是否为备用模式，备用模式不进行服务器md5的获取和比对，直接用下载使用的md5作为标识
     */
    private boolean backupMode;

    /**
     * 是否支持断点续传
     */
    private boolean rangeSupported;

    /**
     * These literals must match the raw 1, 2 and 3 that dispatchState switches on; changing one
     * without the other breaks result routing.
     */
    private final int resultSuccess;

    private final int resultCancelled;

    private final int resultError;

    /**
     * Only stores the task and resets the flags; no network or file work happens until run() is
     * executed.
     */
    protected DownloadWorker(DownloadTask task) {
        this.task = task;
        resultSuccess = 1;
        resultCancelled = 2;
        resultError = 3;
        backupMode = false;
        rangeSupported = false;
        networkFailures = 0;
        this.retryCount = 0;
    }

    /**
     * 下载开始
     * 
     * @param retryCount
     *            当前错误次数
     * @return 下载结果：1 成功，2 取消，3 出错
     */
    private int doDownload(int retryCount) {
        // Declared outside the try so the catch block can cancel any segment threads already
        // started when a later step throws.
        ThreadInfo[] threads = null;
        // 下载结果
        int status = -1;

        // 跳转后的完整地址
        String path;

        task.logMessage(task.downloadInfo.getId() + " 需要下载的资源的基本信息: " + task.downloadInfo.toString());

        try {
            // Must run before openConnection, because it may rewrite the download URL to another
            // host based on retryCount. That rewrite is how successive attempts rotate across
            // mirrors.
            handleSourceError(retryCount, task.downloadInfo);
            // requestConnection throws unless the response is 200, the length is positive and the
            // path type is allowed, so fileSize below is known to be positive.
            HttpURLConnection conn = openConnection(task.downloadInfo);
            // Cancellation is checked after the blocking connect, so a task cancelled during the
            // handshake ends with status 2 without touching the file.
            if (task.isFinished()) {
                // 任务已取消，直接返回
                conn.disconnect();
                status = resultCancelled;
            } else {
                // getURL() after connecting reflects any redirects the connection followed, so
                // path is the final address, not the requested one.
                URL url = conn.getURL();
                int fileSize = conn.getContentLength();
                task.downloadInfo.setTotalSize(fileSize);

                File file = new File(task.downloadInfo.getSaveDir());
                file.mkdirs();

                path = url.toString();
                String afterJumpPath = url.getPath();
                // Recorded before checkHijack, which classifies info.getRedirectedUrl() to decide
                // whether the redirect left the known host lists.
                task.downloadInfo.setRedirectUrl(path);
                // Reads the response headers of this same connection, so it has to run before
                // disconnect().
                rangeSupported = supportsRange(conn, task.downloadInfo);// 判断是否支持断点续传
                conn.disconnect();
                
                task.logMessage(task.downloadInfo.getId() + "  " + "得到的长地址路径：" + afterJumpPath);
                task.logMessage(task.downloadInfo.getId() + "  " + "得到的长地址: " + path);
                task.logMessage(task.downloadInfo.getId() + "  " + "得到的数据大小：" + fileSize);

                task.logMessage(task.downloadInfo.getId() + "  检测地址是否被劫持");
                // Throws, ending this attempt with status 3, when the redirect looks like a hijack
                // and retries remain; otherwise it only logs.
                checkHijack(task.downloadInfo, false);

                // Throws with code 201 or 203 when the final address does not have an allowed
                // type.
                checkSuffix(path);

                // From here on the redirected address is the download URL, so mirror selection and
                // thread count use the final host.
                task.downloadInfo.setDownloadUrl(path);

                File dFile = new File(file, task.downloadInfo.getFileName());
                task.logMessage(task.downloadInfo.getId() + "   "
                        + "存储文件地址：" + dFile.getAbsolutePath());

                // An empty file makes checkLocalFile take its zero-length branch, which clears
                // stale segment records in the dao.
                if (!dFile.exists()) {
                    dFile.createNewFile();
                }

                task.downloadInfo.setFile(dFile);

                // Returns 1 only for an already complete file; otherwise it may truncate the file
                // and reset saved positions before segments are created.
                status = checkLocalFile(dFile, fileSize,path);
                if (status != resultSuccess) {
                	task.downloadInfo.setFile(dFile);
                    // In non-backup mode this starts an asynchronous md5 lookup; verifyFileMd5
                    // later reads whatever it stored in md5Map.
                    requestServerMd5(task.downloadInfo,path);// 请求服务端md5
                    
                    //选取镜像地址，当前地址排在首位
                    String[] urls = selectUrls(path);
                    
                    //确定线程数
                    int threadsCount = threadCountFor(path, fileSize);
                    // threadsCount is 1 when the server showed no byte-range support, because a
                    // single connection cannot serve several offsets.
                    task.logMessage(task.downloadInfo.getId()
                            + "  本次任务为：" + threadsCount + "线程下载");
                    
                    //确定分段大小
                    int threadSize = segmentSize(path, threadsCount, fileSize);
                    //创建线程
                    threads = createThreads(retryCount, threadsCount, urls,path, fileSize, threadSize);
                    //监视线程
                    monitorThreads(fileSize, threadSize, urls,threadsCount, threads);
                    // monitorThreads returned without throwing; a cancel during it wins over any
                    // file check.
                    if (task.isFinished()) {
                        status = resultCancelled;
                    } else {
                        // Re-running the local check confirms the length matches fileSize and the
                        // dao record exists. In non-backup mode it also fetches the server md5
                        // synchronously.
                        if (checkLocalFile(dFile, fileSize, path) == resultSuccess) {
                            status = resultSuccess;
                        } else {
                            status = resultError;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Segment threads keep running on the executor unless told to stop, so every started
            // one is cancelled before reporting the error.
            if (threads != null && threads.length > 0) {
                for (int i = 0; i < threads.length; i++) {
                    if (threads[i] != null && threads[i].getRunnable() != null) {
                        threads[i].getRunnable().setCancelled(true);
                    }
                }
            }
            task.downloadInfo.setErrorMessage(e.getMessage());
            status = resultError;
            if (e != null && e.getMessage() != null) {
                // The message text is matched case-insensitively only to override the error code;
                // if nothing matches, the code set by the throwing step stays.
                if (e.getMessage().toLowerCase()
                        .contains("device or resource busy")) {
                    task.downloadInfo.setErrorCode(206);
                    task.logMessage("下载错误类型修正为： "
                            + task.downloadInfo.getErrorCode());
                } else if (e.getMessage().toLowerCase().contains("database")) {
                    task.downloadInfo.setErrorCode(2014);
                    task.logMessage("下载错误类型修正为： "
                            + task.downloadInfo.getErrorCode());
                } else if (e.getMessage().toLowerCase()
                        .contains("sockettimeoutexception")) {
                    task.downloadInfo.setErrorCode(2013);
                    task.logMessage("下载错误类型修正为： "
                            + task.downloadInfo.getErrorCode());
                }
            }
            task.logMessage("下载最外层捕获到的异常: ");
            task.logMessage("下载错误类型： " + task.downloadInfo.getErrorCode());
            // The error is reported here and returned as status 3, so dispatchState decides
            // whether to retry.
            task.reportError(e);
        }
        return status;
    }

    
    /**
     * 计算平均速度，map 中按 key 0 到 4 循环保存最近几次的速度
     * @param count 更新的次数
     * @param size 本次得到的速度
     * @param map 存储速度的map
     * @return 平均速度
     */
    private int averageSpeed(int count, int size, Map map) {
        // key is kept outside the try so the catch can log which slot failed.
        int result = 0;
        long key = 0;
        try {
            //更新指针时的次数，key 的值为0到4 循环
            map.put(String.valueOf(count % 5), size);
            int index = map.size();
            int times = 0;
            int sum = 0;
            // Walks from the map size down to 1, reading key index % 5. Example: at second 3 the
            // map has 3 entries, so it reads keys 3, 2 and 1 and divides by 3. From second 5 on it
            // reads keys 0 through 4, averaging the last five speeds.
            for (; index > 0 && times < 10; times++, index--) {
                key = index % 5;
                //得到 指定 key 在 map 中的值
                Integer value = (Integer) map.get(String.valueOf(key));
                if (value == null) {
                    task.logMessage("************  ahahaahahahahahahah  ****i="
                            + index + "** times = " + count + "**********" + key);
                } else {
                    sum += value.intValue();
                }
            }
            // Integer division; times is at least 1 here because the put above leaves the map
            // non-empty.
            result = sum / (times == 0 ? 1 : times);
        } catch (Exception e) {
            task.logMessage("出错的key = " + key);
            task.reportError(e);
        }
        return result;
    }

    /**
     * 检测本地文件
     * 
     * @param file
     * @return 1 本地文件已完整，-1 需要下载
     * @throws IOException
     */
    private int checkLocalFile(File file, int fileSize, String path)
            throws IOException {
        // -1 means the file still has to be downloaded; the caller only compares against
        // resultSuccess.
        int status = -1;
        String afterJumpPath = path;
        long filelength = file.length();
        // The file counts as complete only if all four hold: its length equals the server size, it
        // is non-empty, the dao has a record, and the request state is not 3.
        if (fileSize == filelength
                && filelength > 0
                && task.dao.hasRecord(task.downloadInfo.getId(),task.downloadInfo.getName())
                && task.request.getState() != 3) {
            // 已经下载完成
            task.logMessage(task.downloadInfo.getId()
                    + "   " + "本地已经存在，该文件："
                    + file.getAbsolutePath());
            // Nothing is fetched in backup mode; verifyFileMd5 checks the predicted md5 first
            // anyway.
            if (backupMode) {
                // 备用升级模式，直接将带过来的md5 作为对比md5
            	task.logMessage("属于备用下载模式： md5 等于资源downBean 携带的md5 "
                        + task.downloadInfo.getPredictMd5());
            } else {
                // 获取服务器最新md5
                fetchServerMd5(task.downloadInfo, afterJumpPath);
            }
            status = resultSuccess;
        } else {
            // Example: server size 1000 and local length 1200. The state is set to 1, the dao
            // positions are reset and the file is recreated empty, so createThreads starts every
            // segment at its base offset.
            if (task.request.getState() == 3
                    || filelength > fileSize) {
                // 状态为 3 或者本地文件异常则删除原来文件，重新下载
                task.request.setState(1);
                task.dao.resetRecord(task.downloadInfo.getId(),task.downloadInfo.getName());
                file.delete();
                file.createNewFile();
            } else if (filelength == 0) {
                // 文件为0 时删除该文件对应的记录
                task.dao.resetRecord(task.downloadInfo.getId(),task.downloadInfo.getName());
            }
            // A shorter, non-empty file is kept as is, so segments resume from the positions saved
            // in the dao.
            status = -1;
        }
        return status;
    }

    /**
     * 根据文件属性 和断点续传判断需要开启的线程数
     * @param urlCtxt
     * @param fileSize
     * @return
     */
    private int threadCountFor(String urlCtxt, int fileSize) {    //若支持断点续传，则利用threadCountBySize()方法判断线程数
        // Byte ranges are needed to start segments at offsets, so without range support a single
        // thread fetches the whole file.
        return rangeSupported ? threadCountBySize(urlCtxt, fileSize) : 1;   //不然为单线程
    }

    private int segmentSize(String urlCtxt, int threadsCount, int fileSize) {
        // Ceiling division, so the segments always cover the whole file. Example: 1000 bytes over
        // 3 threads gives 334, and 3 × 334 = 1002 ≥ 1000.
        return fileSize % threadsCount == 0 ? fileSize / threadsCount
                : fileSize / threadsCount + 1;
    }

    /**
     * Returns the last matching position, or 0 if none matches. With no match, the caller's +1
     * rotation then starts at urls[1].
     */
    private int indexOfUrl(String urlCtxt, String[] urls) {
        int index = 0;
        for (int i = 0; i < urls.length; i++) {
            if (urlCtxt.equals(urls[i])) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Does a DNS lookup used only for the log line in requestConnection; returns null when the
     * lookup fails.
     */
    private String resolveHostIp(URL url) {
        String address = null;
        try {
            address = InetAddress.getByName(url.getHost()).getHostAddress();
        } catch (Exception e) {
            task.logMessage("获取 ip 地址时 异常");
            task.reportError(e);
        }
        return address;
    }

    /**
     * 监视各下载线程：统计进度和速度，重启停滞的线程，直到全部完成或任务取消
     */
    private void monitorThreads(int fileSize, int threadSize, String[] urls,
            int threadsCount, ThreadInfo[] threads) throws Exception {
        // 0 while any segment is unfinished, 1 once all are; it also decides whether the final
        // exception is thrown.
        int allFinished = 0;
        int seconds = 0;
        // Progress starts from remainder, and each tick adds per-segment byte counts measured
        // against the previous segment's end position.
        int remainder = fileSize % threadsCount;
        // 连续没有新数据的秒数
        int idleSeconds = 0;
        // Checked once up front; if offline, the loop never runs and the check after the loop
        // throws.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(task.service);
        // Clearing both maps stops speeds and a "fastest" URL from an earlier attempt from leaking
        // into this one.
        task.speedMap.clear();
        task.fastUrlMap.clear();
        int downloaded = remainder;
        while (allFinished == 0 && !task.isFinished() && networkAvailable) {
            seconds++;
            // lastDownloaded keeps the previous tick's total, and downloaded is rebuilt from
            // scratch each tick.
            long lastDownloaded = downloaded;
            downloaded = remainder;
            for (int i = 0; i < threads.length; i++) {
                // A segment thread that followed a redirect gets the same hijack check with
                // afterJump true, which either throws and ends the attempt or logs and continues.
                if (threads[i].getRunnable().isRedirected()) {
                    task.downloadInfo.setRedirectUrl(threads[i].getRunnable().getRedirectUrl());
                    checkHijack(task.downloadInfo, true);
                }
                if (i == 0) {
                    SegmentDownloadThread first = threads[i].getRunnable();
                    // Segment 0 starts at offset 0, so its progress is simply its current
                    // position.
                    downloaded = (int) (first.getCurrentPosition() - 0L + downloaded);
                    threads[i].setCurrentPosition(first.getCurrentPosition());
                } else {
                    // Example: segment size 334, so segment 0 ends at 334. If segment 1 is at
                    // position 500, it adds 500 − 334 = 166.
                    downloaded = (int) (threads[i].getRunnable().getCurrentPosition()
                            - threads[i - 1].getRunnable().getEndPosition() + downloaded);
                    threads[i].setCurrentPosition(threads[i].getRunnable().getCurrentPosition());
                }
                // Only segments that were paused for being stalled or slow, and have not finished,
                // are restarted.
                if (!task.isFinished() && threads[i].getRunnable().isStalled()
                        && !threads[i].getRunnable().isFinished()) {
                    // Being offline here aborts the whole attempt with code 205 rather than
                    // burning per-segment retries.
                    networkAvailable = NetworkUtil.isNetworkAvailable(task.service);
                    if (!networkAvailable) {
                        task.downloadInfo.setErrorCode(205);
                        throw new Exception(task.downloadInfo.getId() + "   网络不通，请稍后再试");
                    }
                    // Positions saved in the dao let the restarted segment resume from its last
                    // persisted offset instead of its base.
                    long[] pieces = task.dao.queryPositions(
                            task.downloadInfo.getId(),
                            task.downloadInfo.getName());
                    // The runnable's own index equals its slot in threads, as set in createThreads
                    // and on restart.
                    int index = threads[i].getRunnable().getIndex();
                    // Each segment has its own counter; more than 10 restarts abandons the attempt
                    // so dispatchState can retry the whole task.
                    threads[index].setRetryCount(threads[index].getRetryCount() + 1);
                    if (threads[index].getRetryCount() > 10) {
                        throw new Exception(task.downloadInfo.getId() + "   " + index
                                + " 号线程，错误次数太多了，算了吧，放弃！！等待整个任务重启!\n引用的下载地址："
                                + threads[index].getRunnable().getUrl().toString());
                    }
                    // Same base offset formula as createThreads, so a restart covers exactly the
                    // range originally assigned.
                    long startPosition = index == 0 ? 0 : index * threadSize + 1;
                    if (pieces[index] >= startPosition) {
                        startPosition = pieces[index];
                    }
                    // With the ceiling segment size, the last segment's computed end reaches or
                    // passes fileSize and is clamped to it here.
                    long endPosition = (index + 1) * threadSize;
                    if (endPosition > fileSize) {
                        endPosition = fileSize;
                    }
                    // A saved position already at or past the end means the segment is done, so it
                    // is marked finished instead of restarted.
                    if (startPosition < endPosition) {
                        task.logMessage(task.downloadInfo.getId() + "   " + index
                                + "号线程，错误次数： " + threads[index].getRetryCount()
                                + " 未完成分配的下载任务提前停止，现重新开启，继续下载..\n");
                        String oldUrl = threads[index].getRunnable().getUrl().toString();
                        // Moves to the mirror after the one this segment used, wrapping to the
                        // start. Example: with 3 urls, a segment on urls[2] falls back to urls[0].
                        String nextUrl = urls[(indexOfUrl(oldUrl, urls) + 1) % urls.length];
                        // 优先使用最快线程的地址
                        String fastUrl = task.fastUrlMap.get("url");
                        if (fastUrl != null && fastUrl.length() > 0 && !oldUrl.equals(fastUrl)) {
                            String message = index + "号线程，使用高速地址...\n";
                            task.logMessage(message);
                        } else {
                            fastUrl = nextUrl;
                        }
                        task.logMessage(task.downloadInfo.getId() + "   " + index
                                + "号线程，数据源 \n-> " + fastUrl + "\n");
                        // Start and current offsets are both startPosition, so the new runnable
                        // writes from the resume point.
                        SegmentDownloadThread restarted = new SegmentDownloadThread(task, this,
                                task.downloadInfo, rangeSupported, index, new URL(fastUrl),
                                task.downloadInfo.getFile(), startPosition, endPosition,
                                startPosition);
                        threads[index].setStartPosition(startPosition);
                        threads[index].setRunnable(restarted);
                        // Resetting the tick counter makes adjustThreads measure the restarted
                        // segment over a fresh period.
                        threads[index].setTickCount(0);
                        task.executor.execute(threads[index].getRunnable());
                    } else {
                        threads[i].getRunnable().setFinished(true);
                    }
                }
            }
            // allFinished becomes 1 only if the loop passes every segment without finding one
            // unfinished.
            for (int i = 0; i < threads.length; i++) {
                if (!threads[i].getRunnable().isFinished()) {
                    allFinished = 0;
                    break;
                }
                allFinished = 1;
            }
            if (allFinished != 0) {
                // Records completion in the dao with value 2 before leaving the loop.
                task.dao.updateLoadFinish(2, task.downloadInfo.getId(), task.downloadInfo.getName());
                break;
            }
            // The first tick yields 0 because there is no earlier total; after that it is the
            // per-second difference. Example: 5000 then 8000 gives 3000 bytes/s.
            int delta = (int) (downloaded - (seconds == 1 ? downloaded : lastDownloaded));
            if (delta <= 0) {
                delta = 0;
                // A tick without growth counts as idle. Fifteen in a row throw with code 2012, and
                // any growth resets the count.
                idleSeconds++;
            } else {
                idleSeconds = 0;
            }
            // The reported speed is the mean of up to the last five per-second deltas.
            int speed = averageSpeed(seconds, delta, task.speedMap);
            // May pause slow or stalled segments; those are restarted on the next tick in the loop
            // above.
            adjustThreads(threads, task.fastUrlMap);
            task.logMessage(task.downloadInfo.getId() + "下载进度："
                    + ((long) downloaded * 100 / fileSize) + "  下载速度：  " + SpeedFormatter.formatSpeed(speed));
            task.downloadInfo.setSpeed(speed);
            task.downloadInfo.setDownloadedSize((long) downloaded);
            task.dispatcher.onSegmentProgress(task, speed, downloaded, fileSize);
            if (task.isFinished()) {
                break;
            }
            if (idleSeconds >= 15) {
                task.downloadInfo.setErrorCode(2012);
                throw new Exception(task.downloadInfo.getId() + "连续15秒 没有任何的数据");
            }
            // Each tick is one second, so tick counts in adjustThreads and calcSpeeds are in
            // seconds.
            Thread.sleep(1000L);
        }
        // Every exit path from the loop cancels all segment runnables so none keeps writing after
        // this method returns.
        for (int i = 0; i < threads.length; i++) {
            threads[i].getRunnable().setCancelled(true);
        }
        task.logMessage(task.downloadInfo.getId() + ": 消耗了：" + seconds + "秒");
        // Reached when the loop ends without every segment done and without a cancel, such as when
        // the network was down from the start.
        if (allFinished == 0 && !task.isFinished()) {
            // retryDownload increments the field again after the resulting error, so this exit
            // leaves retryCount unchanged for the next attempt.
            retryCount--;
            throw new Exception(task.downloadInfo.getId()
                    + " 检测到下载已经结束，但是任务却没有完成!!");
        }
    }

    /**
     * 根据资源类型和错误次数调整下载地址
     */
    private void handleSourceError(int retryCount, DownloadInfo info) {
        // The branch is chosen from the currently stored URL, which earlier attempts may already
        // have rewritten.
        switch (getSourceType(info)) {
        case 0:
            // For type 0 on a retry, the URL becomes downloadHosts[retryCount % n] plus the path
            // suffix, and backup mode skips the server md5. Example: retry 2 with 3 hosts picks
            // hosts[2].
            if (retryCount != 0) {
                if (info.getPathSuffix() != null) {
                    backupMode = true;
                    info.setDownloadUrl(task.downloadHosts[retryCount % task.downloadHosts.length]
                            + info.getPathSuffix());
                }
                break;
            }
            // On the first attempt only, "-" plus the service channel is appended, unless the URL
            // already contains it.
            if (info.getUrl() != null && task.service.getChannel() != null
                    && task.service.getChannel().length() > 0
                    && !info.getUrl().contains(task.service.getChannel())) {
                info.setDownloadUrl(info.getUrl() + "-" + task.service.getChannel());
            }
            break;

        case 1: {
            // On the last allowed retry, it switches to the first backup host. Raising the task's
            // retry limit by 3 gives retryDownload room for three more attempts.
            if (retryCount == task.retryCount) {
                if (task.backupHosts != null && task.backupHosts.length > 0) {
                    info.setDownloadUrl(reorderUrls(task.backupHosts, info.getUrl())[0]);
                    // 转到源站后，最大错误次数增加3次
                    task.retryCount = task.retryCount + 3;
                    task.logMessage("继续下载,错误次数→" + retryCount
                            + " 启动源站下载域名: " + info.getUrl()
                            + " 最大错误次数调整为：" + task.retryCount);
                    task.dispatcher.onRetry(task);
                    break;
                }
                task.logMessage("继续下载,错误次数→" + retryCount
                        + " 启动源站下载域名 为 null,无法转到启动源站域名: " + info.getUrl());
                break;
            }
            // Example: retry 1 with 3 hosts uses the second host in the reordered list, where the
            // current host was moved to the front.
            String[] urls = reorderUrls(task.downloadHosts, info.getUrl());
            info.setDownloadUrl(urls[retryCount % urls.length]);
            task.logMessage("继续下载,错误次数→" + retryCount + "  " + info.getUrl());
            break;
        }

        case 2:
            task.logMessage("未知类型，继续下载→ 正常资源：" + info.getUrl());
            break;

        case 3:
            task.logMessage("打到源站,错误次数→" + retryCount + "  " + info.getUrl());
            break;

        case 4:
            // Backup mode makes requestServerMd5 store the predicted md5 instead of querying the
            // server.
            backupMode = true;
            task.logMessage("指定ip,错误次数→" + retryCount + "  " + info.getUrl());
            task.dispatcher.onConnecting(task);
            break;

        default:
            break;
        }
    }

    /**
     * 根据文件大小设定线程数：不足1M 单线程，不足9M 3个线程，否则为 task.threadCount
     */
    private int threadCountBySize(String urlCtxt, int size) {
        // Only types 1, 3 and 4 are split; every other type stays single-threaded.
        int count = 1;
        switch (classifyUrl(urlCtxt)) {
        case 1:
        case 3:
        case 4: {
            // Integer megabytes. Example: 1,048,575 bytes gives 0, so 1 thread; 5 MB gives 3; 20
            // MB gives task.threadCount.
            int sizeMb = size / 1024 / 1024;
            if (1 <= sizeMb) {
                count = 9 > sizeMb ? 3 : task.threadCount;
            }
            break;
        }
        default:
            break;
        }
        return count;
    }

    //执行到下载
    private HttpURLConnection openConnection(DownloadInfo info)
            throws Exception {
        // Stays -1 if classification itself throws, so the catch then sends no retry callback.
        int type = -1;
        try {
            type = getSourceType(info);
            switch (type) {
            case 0:
            	// Types 0 and 1 announce the connection attempt to the dispatcher; other types
            	// send nothing here.
            	task.dispatcher.onConnecting(task);
                break;

            case 1:
                if (backupMode) {
                	task.dispatcher.onConnecting(task);
                } else {
                	task.dispatcher.onConnecting(task);
                }
                break;

            default:
                break;
            }
            // 正式进行连接
            return requestConnection(info);
        } catch (Exception e) {
            // Types 0 and 1 get an onRetry callback before the exception propagates to doDownload.
            switch (type) {
            case 0:
            	task.dispatcher.onRetry(task);
                break;

            case 1:
                if (backupMode) {
                	task.dispatcher.onRetry(task);
                } else {
                	task.dispatcher.onRetry(task);
                }
                break;

            default:
                break;
            }
            throw e;
        }
    }

    /**
     * 请求服务端md5，已有则不再请求
     */
    private void requestServerMd5(DownloadInfo down, String afterJumpPath) {
        // In backup mode the md5 the caller supplied becomes the reference value, and no network
        // call is made.
        if (backupMode) {
        	task.md5Map.put(down.getId(),
                    down.getPredictMd5());
        } else {
            String md5 = task.md5Map.get(down.getId());
            task.logMessage(down.getId() + ":  获取服务端md5");
            // A cached non-empty md5 for this id is reused, so retries do not query the server
            // again.
            if (md5 != null && !md5.equals("")) {
                task.logMessage("md5 已经有了,别在找老张了");
            } else {
                // Runs on task.executor, so doDownload carries on without waiting for the md5.
                ServerMd5Fetcher getMd5 = new ServerMd5Fetcher(this, down,
                        afterJumpPath);
                task.executor.execute(getMd5);
            }
        }
    }

    /**
     * 从服务端获取md5 并存入 md5Map，失败时最多尝试5次
     */
    boolean fetchServerMd5(DownloadInfo down, String afterJumpPath) {
        // Only exceptions cause another try, up to five; a parsed response with status not 1
        // returns false at once.
        boolean gotMd5 = true;
        int times = 0;
        while (times < 5) {
            try {
                // Sent as request parameters through HttpHelper; the md5 service identifies the
                // resource by its id, app id and final URL.
                String[] keys = {"id", "appid", "url"};
                String[] values = {down.getId(), down.getAppId(), afterJumpPath};
                task.logMessage("请求获取服务端md5");
                for (int i = 0; i < keys.length; i++) {
                    task.logMessage("请求md5值：" + keys[i] + " → " + values[i]);
                }
                String result = HttpHelper.getInstance().request(
                        "https://download-api.example/md5.php", keys, values);
                task.logMessage(down.getId() + ": appid → " + down.getAppId()
                        + "   获取服务端md5,结果：" + result);
                // Expects a JSON object with an integer "status" and, on success, a "data" object
                // holding "md5".
                JSONObject object = new JSONObject(result);
                if (object.getInt("status") == 1) {
                    String md5 = object.getJSONObject("data").getString("md5");
                    task.md5Map.put(down.getId(), md5);
                    return gotMd5;
                }
                // Storing null makes verifyFileMd5 fall back to its extension-based checks.
                task.md5Map.put(down.getId(), null);
                return false;
            } catch (Exception e) {
                task.reportError(e);
                times++;
            }
        }
        return false;
    }

    
    /**
     * 是否被劫持
     * 
     * @param info
     * @param afterJump     //是否由下载线程检测到跳转
     * @throws Exception
     */
    private void checkHijack(DownloadInfo info, boolean afterJump)
            throws Exception {
        // Type 2 means the redirect host is in none of the configured host lists.
        int type = classifyUrl(info.getRedirectedUrl());
        // A redirect seen by a segment thread is checked even when its host is known.
        if (type == 2 || afterJump) {
            String errorMessage = "";
            // The dispatcher is told about the redirect before it is judged.
            task.dispatcher.onRedirect(task);
            // Throws while retries remain, or whenever the final file name differs. Only the last
            // retry with a matching file name passes.
            if (this.getRetryCount() < task.getRetryCount()
					|| !isSameLink(info)) {
                // Example: retryCount 1 with 2 mirror hosts gives mirrorHosts[1] plus the suffix,
                // in backup mode.
                if (info.getPathSuffix() != null) {
                    backupMode = true;
                    info.setDownloadUrl(task.mirrorHosts[this.retryCount%task.mirrorHosts.length]
                            + info.getPathSuffix());
                }
                errorMessage = new StringBuilder(String.valueOf("下载被劫持，劫持后的地址为："))
                        .append(info.getRedirectedUrl()).append("\n")
                        .append("修正后的地址为：").append(info.getUrl()).toString();
                // Error code 207 is set just before throwing, so the outer catch in doDownload
                // keeps it unless the message matches one of its text patterns.
                info.setErrorCode(207);
                throw new Exception(errorMessage);
            }
			// Same file name on the final retry: the redirect is logged as a benign cache and the
			// download continues.
			errorMessage = new StringBuilder(
					String.valueOf(new StringBuilder("下载被劫持，劫持前地址:")
							.append(info.getUrl()).append("  \n")
							.append("劫持后的地址为：")
							.append(info.getRedirectedUrl()).toString()))
                    .append("\n")
                    .append("标识为善意的缓存，继续下载").toString();
            task.logMessage(errorMessage);
        }
    }

    /**
     * 更新线程信息
     * 
     * @param threads
     * @param map
     */
    private void adjustThreads(ThreadInfo[] threads, Map map) {
        for (int i = 0; i < threads.length; i++) {
            // Read before the increment, so the period check below uses the previous tick's value.
            int tickCount = threads[i].getTickCount();
            if (!threads[i].getRunnable().isFinished()) {
                threads[i].setTickCount(threads[i].getTickCount() + 1);   //tickCount 默认为 0
            }
            // Fires every task.timeout ticks while the count is non-zero. Example: with timeout
            // 10, it fires when the stored count is 10, 20, and so on.
            if (0 != tickCount && tickCount % task.timeout == 0) {
                /*
                 * 定时判断下载速度是否达标
                 */
                long currentPosition = threads[i].getCurrentPosition(); // 获得当前位置
                // Bytes gained since the ThreadInfo's last recorded position serve as this
                // period's throughput.
                long periodDownloaded = currentPosition
                        - threads[i].getLastPosition(); // 获得这一周期下载了多少数据
                task.logMessage(i + " 号，下载时间已到 检测的时间  tempDownSize = "
                        + periodDownloaded);
                // Below bufferSize for a whole period counts as stalled; cancelling it makes
                // monitorThreads restart it on the next tick.
                if (periodDownloaded < task.bufferSize) {
                    // 一个检查周期速度
                    task.logMessage(i
                            + " 号，下载速度不及格,未达到最小数据要求，暂停 → 来自每10秒的速度检测");// 未达到则暂停，由监视线程重新开启
                    threads[i].getRunnable().setStalled(true);
                    threads[i].getRunnable().setCancelled(true);
                    threads[i].setTickCount(0);
                    // The fastest segment is found again each time, so the "url" entry follows the
                    // current leader.
                    long[] maxSizeAndIndex = calcSpeeds(threads);
                    int j = (int) maxSizeAndIndex[1];
                    // 存储最快的 url 地址 到 map 中
                    String url = threads[j].getRunnable().getUrl().toString();
                    task.logMessage(j + " 号下载最快，下载数据为："
                            + maxSizeAndIndex[0] + "  数据源：" + url);
                    // monitorThreads reads this "url" key to pick the source for restarted
                    // segments.
                    map.put("url", url);
                } else {
                    // 如果当前 线程 位置 ,与 最快线程做对比，不行则暂停
                    long[] maxSizeAndIndex = calcSpeeds(threads);
                    int j = (int) maxSizeAndIndex[1];
                    long sizeOfFast = maxSizeAndIndex[0];
                    // 存储最快的 url 地址 到 map 中
                    String url = threads[j].getRunnable().getUrl().toString();
                    task.logMessage(j + " 号下载最快，下载数据为："
                            + maxSizeAndIndex[0] + "  数据源：" + url);
                    map.put("url", url);
                    // 如果已经是最快的线程 则从当前位置开始下载
                    if (i == j) {
                        threads[i].setStartPosition(currentPosition);
                    } else {
                        // 如果当前线程速度过慢 则暂时停止该线程
                        String currentUrl = threads[i].getRunnable().getUrl()
                                .toString();// 当前线程使用的url
                        // Average bytes per tick over the period just measured.
                        int size = (int) (periodDownloaded / tickCount); // 当前速度
                        // Example: if the fastest averages 100,000 per tick, checkSize is 60,000.
                        // A segment at 40,000 on a different URL is paused, provided bufferSize is
                        // below 60,000.
                        int checkSize = (int) (sizeOfFast * 0.6);
                        task.logMessage("size * 0.6 = " + checkSize + "     "
                                + size);
                        if (checkSize > size && checkSize > task.bufferSize
                                && !url.equals(currentUrl))
                        // 速度过慢的情况 不是最快，使用的也不是最快的地址
                        {
                            task.logMessage(i
                                    + " 号，下载速度不及格,平均速度小于最快线程的60%，暂停 → 来自每10秒的速度检测");
                            threads[i].getRunnable().setStalled(true);
                            threads[i].getRunnable().setCancelled(true);
                            // Lowered by one because the restart in monitorThreads adds one, so
                            // slowness pauses do not count toward the limit of 10.
                            threads[i]
                                    .setRetryCount(threads[i].getRetryCount() - 1);
                            threads[i].setTickCount(0);
                        } else if (url.equals(currentUrl))
                        // 已经是最快的url 在跑
                        {
                            task.logMessage(i
                                    + " 号，下载速度不及格,平均速度小于最快线程的60%，"
                                    + "但是已经使用了最快的地址，无需暂停 → 来自每10秒的速度检测");
                            threads[i].setStartPosition(currentPosition);
                        } else if (task.bufferSize > checkSize) {
                            task.logMessage(i + " 号，下载速度不及格,平均速度小于最快"
                                    + "线程的60%，但是大家下载其实都很慢，算了吧，" + "继续下载");
                            threads[i].setStartPosition(currentPosition);
                        } else {
                            threads[i].setStartPosition(currentPosition);
                        }
                    }
                }
            }
        }
    }

    //验证apk或其他文件md5
    private boolean verifyFileMd5(Context context, DownloadInfo info, File file) {
        boolean valid = false;
        // md5Map is keyed by the resource id, matching how requestServerMd5 and fetchServerMd5
        // store it.
        String url = info.getId();
        String serverFileMd5 = task.md5Map.get(url);
        // Hashes the whole file on this thread before any comparison.
        String fileMd5 = FileHashUtil.computeMd5(file.getAbsolutePath());
        info.setFileMd5(fileMd5);
        info.setServerMd5(serverFileMd5);
        task.logMessage(new StringBuilder(String.valueOf(
				info.getId()))
				.append(":predictFileMd5 = ")
				.append(info.getPredictMd5())
				.append(" serverMd5 = ").append(serverFileMd5).append("\n")
				.append("fileMd5 = ").append(fileMd5).append("\n ").toString());
        // The checks run in order: predicted md5, then server md5, then an empty predicted value,
        // then an extension check when no server md5 is known. Comparisons ignore case.
        if (fileMd5 != null
				&& info.getPredictMd5() != null
				&& fileMd5.toLowerCase().equals(
						info.getPredictMd5().toLowerCase())) {
            valid = true;// 本地md5 等于 预测md5
        } else if (serverFileMd5 != null && fileMd5 != null
                && fileMd5.toLowerCase().equals(serverFileMd5.toLowerCase())) {
            valid = true;// 本地文件的md5 等于服务器传过来的md5
        } else if (info.getPredictMd5() != null
                && info.getPredictMd5().equals("")) {
            // A predicted md5 that is present but empty is accepted without any hash match.
            valid = true;// 传过来的预期md5 为 "" 直接视为成功
        } else if (serverFileMd5 == null) {
            task.logMessage("该文件："
					+ file.getAbsolutePath()
					+ "\n"
					+ ",无法获取服务端，md5值仅做简单 apk验证");
            // Without a server md5, an .apk passes only if the package manager can parse it, and
            // an .mpk passes unconditionally.
            valid = info.getExt().equals(".apk") ? isValidApk(context, file)
                    : false;
            if (info.getExt().equals(".mpk")) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 检测下载的文件是否为合法apk
     * 
     * @return
     */
    private boolean isValidApk(Context context, File apkFile) {
        try {
            // getPackageArchiveInfo returns null for files it cannot parse as a package, which is
            // treated as invalid.
            return null != context.getPackageManager().getPackageArchiveInfo(
                    apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            task.reportError(e);
        }
        return false;
    }

    /**
     * 判断服务器是否支持断点续传
     * @param connection
     * @param info
     * @return
     */
  private boolean supportsRange(URLConnection connection, DownloadInfo info){
      // Every header is logged. The first header whose value list contains "bytes" anywhere, such
      // as Accept-Ranges: bytes, enables ranges.
      boolean result = false;
      Set<Map.Entry<String, List<String>>> entrySet =
    		    connection.getHeaderFields().entrySet();
    		for (Map.Entry<String, List<String>> entry : entrySet) {
    			String key = entry.getKey();
    			List<String> valueList = entry.getValue();
    			task.logMessage(info.getId()+": " + key + " = " + valueList);
    			// This is a substring match on the list's text form, so any header value
    			// containing "bytes" counts.
    			if(valueList!=null&&valueList.toString().contains("bytes")){
    			    task.logMessage(info.getId()+": " 
    			            + info.getRedirectedUrl() + "  " + "支持分断数据包下载");    			    
    			    result = true;
    			    break;  
    			}
    		}
    		
      return result;
  }
    
  /**
   * 寻找最快的速度值
   * @param array 各线程速度的数组
   * @return {最大速度, 对应下标}
   */
    private long[] findMaxIndex(long[] array) {
        // A strict greater-than keeps the first of equal speeds. If all speeds are 0, it returns
        // {0, 0}, which points at segment 0.
        long[] result = new long[2];
        for (int i = 0; i < array.length; i++) {
            if (result[0] < array[i]) {
                result[0] = array[i];
                result[1] = i;
            }
        }
        return result;
    }

    /**
     * 检测当前下载任务中每个线程的下载平均速度
     * @param threads
     * @return
     */
    private long[] calcSpeeds(ThreadInfo[] threads) {
        // The average per segment is bytes since the runnable's start offset divided by ticks;
        // segments with 0 ticks score 0.
        long[] speeds = new long[threads.length];
        for (int i = 0; i < threads.length; i++) {
            // 计算平均速度：
            int tickCount = threads[i].getTickCount();  //初始化为0
            long tempDownSize = threads[i].getRunnable().getCurrentPosition()
                    - threads[i].getRunnable().getStartPosition();
            if (tickCount != 0) {
                speeds[i] = tempDownSize / tickCount;
            }
        }
        return findMaxIndex(speeds);
    }

    /**
     * 创建子线程独自下载对应区块
     * @param retryCount
     * @param threadsCount
     * @param urls
     * @param urlCtxt
     * @param fileSize
     * @param size
     * @return
     * @throws MalformedURLException
     */
    private ThreadInfo[] createThreads(int retryCount, int threadsCount,
            String[] urls, String urlCtxt, int fileSize, int size)
            throws MalformedURLException {
        // The per-segment offsets saved by the dao make an interrupted download resume where each
        // segment stopped.
        long[] pieces = task.dao.queryPositions(
                task.downloadInfo.getId(),
                task.downloadInfo.getName());
        ThreadInfo[] threads = new ThreadInfo[threadsCount];
        for (int i = 0; i < threadsCount; i++) {
            // Example: 1000 bytes, 3 threads, size 334 gives ranges 0–334, 335–668 and 669–1000.
            long tem_startPosition = i == 0 ? 0 : i * size + 1;   //分配的起点
            long startPosition = i == 0 ? 0 : i * size + 1;   //下载起点
            // A saved offset at or past the base replaces it, so a segment resumes mid-range.
            if (pieces[i] >= startPosition) {
            	startPosition = pieces[i];
            }
            long endPosition = (i + 1) * size;
            if (endPosition > fileSize) {
                endPosition = fileSize;
            }
            // The last segment is pinned to fileSize so no trailing bytes are left unassigned.
            if (i == threadsCount - 1) {  //最后一个线程下载到文件末尾
                endPosition = fileSize;
            }

            task.logMessage(task.downloadInfo.getId() + "   " + i
					+ " 号，线程" + "下载到的数据大小为 -> "
					+ (startPosition - tem_startPosition) + "  tem_startPosition = "
					+ tem_startPosition + "  startPosition =  "
					+ startPosition + "    endPosition = " + endPosition);
            
            // Shifting by retryCount rotates mirrors across attempts. Example: with 3 urls on
            // retry 1, segment 0 uses urls[1] and segment 2 wraps to urls[0].
            String url = urls[(i + retryCount) % urls.length]; 
            
            SegmentDownloadThread aThread = new SegmentDownloadThread(task, this,
            		task.downloadInfo, rangeSupported, i, new URL(url),
                    task.downloadInfo.getFile(), startPosition, endPosition,
					startPosition);
            threads[i] = new ThreadInfo(i, 0, aThread);
            // A segment whose saved offset already reached its end is marked finished and never
            // submitted.
            if (endPosition > startPosition) {
                threads[i].setStartPosition(startPosition);
                // 开启线程
                task.executor.execute(threads[i].getRunnable());
            } else {
                threads[i].getRunnable().setFinished(true);
            }
            task.logMessage(new StringBuilder(String.valueOf(task.downloadInfo.getId()))
                    .append("   ")
					.append(i)
					.append("号线程，数据源  \n-> ")
					.append(url).append("\n").toString());
        }
        return threads;
    }

    /**
     * 对 镜像源排序， 把 当前下载使用的host 放置在首位，其余的host 按照顺序填充
     * @param hosts 备用host
     * @param host 首位host
     * @return hostsNew 重排后的host 数组，首位为当前下载使用的host
     */
    private String[] reorderUrls(String[] hosts, String host) {
        // The result has one entry per host, each being that host joined with the current URL's
        // path.
        String[] hostsNew = new String[hosts.length];
        int index = 0;
        
        // 截取当前地址的路径部分
        String temp = host.substring(host.indexOf("/", 10), host.length());
        
        for (int i = 0; i < hostsNew.length; i++) {   //拼接host地址和路径
            hostsNew[i] = hosts[i].toString().trim() + temp;   //去除首尾空格
            if (hostsNew[i].equals(host)) {    //等于则记录下标
                index = i;
            }
        }
        // When the current URL matches none of the rebuilt entries, index stays 0 and the list
        // keeps its order.
        if (index != 0) {    //不等于0则交换，使当前使用的下载地址放在数组首位
            String temp2 = hostsNew[index];
            hostsNew[index] = hostsNew[0];
            hostsNew[0] = temp2;
        }
        
        return hostsNew;
    }

    /**
     * 执行一次下载并对最终状态进行分发，出错时进入重试
     */
    private int dispatchState() {
        int status = -1;
        try {
            // onPrepare is sent before each attempt, including every retry, since retryDownload
            // re-enters here.
            task.dispatcher.onPrepare(task);
            status = doDownload(retryCount);
            switch (status) {
            case 1:
                // A finished transfer is reported before the md5 check; onComplete or onFail then
                // depends on verifyFileMd5.
                task.dispatcher.onSegmentFinish(task);
                if (verifyFileMd5(task.service, task.downloadInfo,
                        task.downloadInfo.getFile()) ) {
                	task.dispatcher.onComplete(task, task.request);
                } else {
                	task.dispatcher.onFail(task);
                }
                break;
            case 2:
                task.dispatcher.onCancel(task);
                task.logMessage(task.getTaskId() + " 下载器已经取消 ： "
						+ task.request.getInfo().getId() + " 任务 ，"
						+ "该认为结束时为：正常");
                break;
            case 3:
                task.logMessage("下载错误类型： "
                        + task.downloadInfo.getErrorCode());
                // onFail is sent for every error, and a cancelled task then also gets onCancel and
                // no retry.
                task.dispatcher.onFail(task);
                if (task.isFinished()) {
                	task.dispatcher.onCancel(task);
                    task.logMessage(task.getTaskId() + " 下载器已经取消 ： "
							+ task.request.getInfo().getId()
							+ " 任务， " + "该任务结束时为： 异常恢复时");
                    break;
                }
                // Retries recurse through dispatchState, so each retry adds stack depth, bounded
                // by the task's retry limit.
                retryDownload();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            task.logMessage("down() 下载异常！ ");
            task.reportError(e);
            // Exceptions escaping the routing itself, not the download, set error code 0 and end
            // without retry.
            task.downloadInfo.setErrorCode(0);
            task.downloadInfo.setErrorMessage("down() 下载异常！"
                    + e.getMessage());
            task.dispatcher.onFail(task);
        }
        return status;
    }

    /**
     * 获取 请求 source type <br />
     * 0: 走联合源  1: 走正常源  2: 未知类型  3: 走源站  4: 指定ip
     * @param info
     * @return
     */
    
    //从 downloadInfo  中把包含的url 再读出来，再通过classifyUrl 方法解析是哪一种类型的资源下载
    private int getSourceType(DownloadInfo info) {
        // The type is derived from the stored URL, which handleSourceError and checkHijack may
        // have rewritten.
        return classifyUrl(info.getUrl());
    }

    /**
     * 下载的任务有问题 网络连接不畅 进行的简单的网络检测重试
     */
    private void retryDownload() {
        // Example: with a task retry limit of 3, attempts run with retryCount 0 to 3, four in all,
        // unless handleSourceError raises the limit.
        if (NetworkUtil.isNetworkAvailable(task.service)) {  //先确认网络正常
            retryCount++;
            if (retryCount <= task.retryCount)
                dispatchState();    //重新走流程
        } else {
            // Offline failures have their own counter, and each one waits three seconds before the
            // next attempt.
            networkFailures++;
            if (networkFailures <= task.retryCount) {
                try {
                    Thread.sleep(3000L);
                } catch (Exception e) {
                    task.reportError(e);
                }
                retryCount++;
                if (retryCount <= task.retryCount)
                    dispatchState();
            }
        }
    }

    /**
     * 判断资源后缀是否合法
     * 
     * @param afterJumpPath
     * @throws Exception
     */
    private void checkSuffix(String afterJumpPath) throws Exception {
        // A final address containing "404.html" gets code 201; other disallowed types get 203.
        if (!task.isAllowedType(afterJumpPath)) {
            if (afterJumpPath != null&&afterJumpPath.contains("404.html")) {
                task.downloadInfo.setErrorCode(201);
            } else {
                task.downloadInfo.setErrorCode(203);
            }
            throw new Exception(task.downloadInfo.getId() + "   " 
            		+ "错误类型：后缀不匹配\n" + "请求地址：" +
            		task.downloadInfo.getUrl()
					+ "\n" + "返回的长地址为："
					+ afterJumpPath);
        }
    }

    /**
     * 连接下载地址，校验响应码、数据长度与后缀
     * 
     * @param info
     * @return
     * @throws Exception
     */
    private HttpURLConnection requestConnection(DownloadInfo info)
            throws Exception {
        task.logMessage(info.getId() + ": " + "请求下载地址："
                + info.getUrl());
        HttpURLConnection conn = null;
        try {
            // Failing to open sets code 204 for type 0 addresses and 2013 otherwise, then
            // rethrows.
            conn = NetworkUtil.openHttpConnection(info.getUrl());
        } catch (Exception e) {
            if (classifyUrl(info.getUrl())== 0) {
                info.setErrorCode(204);
            } else {
                info.setErrorCode(2013);
            }
            throw e;
        }
        
        // getResponseCode sends the request and follows redirects, so the log and checks below see
        // the final URL.
        int responseCode = conn.getResponseCode();   
        task.logMessage(info.getId()
                    + "      响应的ip：" + resolveHostIp(conn.getURL()));
        task.logMessage(info.getId()
					+ "      服务器放回状态码：" + responseCode);
        int fileSize = conn.getContentLength();
        String path = conn.getURL().getPath();
        // All three must hold; any other response disconnects and throws with code 201 or 208.
        if (responseCode == HttpURLConnection.HTTP_OK && fileSize > 0
                && task.isAllowedType(path)) {
            return conn;
        } else {
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND || conn.getURL().getPath().contains("404.html")) {
                info.setErrorCode(201);
            } else {
                info.setErrorCode(208);
            }
            conn.disconnect();
            throw new Exception(info.getId() + ": " 
                    + "请求地址：" + info.getUrl() + "\n"
            		+ " 跳转后的地址：" + conn.getURL() + " \n"
						+ " 返回状态码：" + responseCode + "数据长度："
						+ fileSize);
        }
    }

    /**
     * checkHijack compares this value with the task's limit to decide whether to throw or
     * continue.
     */
    public int getRetryCount() {
        return retryCount;
    }
    
    private boolean hostInList(String[] list, String urlCtxt) {    //判断资源下载的 urlCtxt 的 host 是否在列表中
        boolean inTheList = false;
        try {
            URL url = new URL(urlCtxt);
            String host = "http://" + url.getHost();
            for (String address : list) {
                task.logMessage("host = " + host + "  address = " + address);
                if (address.equals(host)) {
                    inTheList = true;
                    break;
                }
            }
        } catch (Exception e) {
            task.reportError(e);
        }

        return inTheList;
    }

    /**
     * 根据地址选取镜像地址列表，当前地址排在首位
     */
    private String[] selectUrls(String urlCtxt) {
        // Types 1 and 3 get all their mirrors with the current URL first; every other type
        // downloads from the current URL alone.
        String[] urls;
        switch (classifyUrl(urlCtxt)) {
        case 1:
            urls = reorderUrls(task.downloadHosts, urlCtxt);
            break;
        case 3:
            urls = reorderUrls(task.backupHosts, urlCtxt);
            break;
        case 4:
            reorderUrls(task.mirrorHosts, urlCtxt);
            // 继续走默认分支，只使用当前地址
        default:
            urls = new String[]{urlCtxt};
            break;
        }
        return urls;
    }

    /**
     * 0: 走联合源  1: 走正常源  2: 未知类型  3: 走源站  4: 指定ip
     * @param urlCtxt
     * @return
     */
    public int classifyUrl(String urlCtxt) {   //返回下载url类型
    	// The first list that contains the host decides the type, so a host present in several
    	// lists takes the earliest match.
    	int type = 1;
        if (hostInList(task.downloadHosts, urlCtxt)) {
            type = 1;
        } else if (hostInList(task.backupHosts, urlCtxt)) {
            type = 3;
        } else if (hostInList(task.mirrorHosts, urlCtxt)) {
            type = 4;
        } else if (hostInList(task.unionHosts, urlCtxt)) {
            type = 0;
        } else if (hostInList(task.defaultHosts, urlCtxt)) {
        	// Side effect: a match here replaces task.downloadHosts, so later rotations and thread
        	// counts use this list.
        	task.downloadHosts = task.defaultHosts;
            type = 1;
        } else if (hostInList(task.fallbackHosts, urlCtxt)) {
        	task.downloadHosts = task.fallbackHosts;
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

	// 判断疑似劫持地址和实际跳转地址的名称是不是一致
	public boolean isSameLink(DownloadInfo info) {
		// 劫持前的 路径名称
		String link = info.getUrl();
		String afterJumpLink = info.getRedirectedUrl();  //重定向后的地址
		// Only the text after the last '/' is compared, query string included, so the same file
		// name on any host counts as the same link.
		int index = link.lastIndexOf("/") + 1;
		int index2 = afterJumpLink.lastIndexOf("/") + 1;
		link = link.substring(index);
		afterJumpLink = afterJumpLink.substring(index2);
		task.logMessage("link = " + link + "\n afterJumpLink = " + afterJumpLink);
		return link.equals(afterJumpLink);
	}

    @Override
    public void run() {
        // The dao reports whether this download finished earlier; if not, onResume is sent before
        // starting.
        if (!task.dao.isFinished(task.downloadInfo.getId(),task.downloadInfo.getName())) {
            // 不完整下载, 回调一次
        	task.dispatcher.onResume(task);
        }
        // Each run starts a fresh retry count, while networkFailures is not reset here.
        retryCount = 0;  //每次启动都从0重新开始计数
        dispatchState();
        // Runs only after dispatchState and all its nested retries have returned, to clear per-run
        // flags and mark the task and service as stopped.
        backupMode = false;
        task.started = false;   //结束下载标志
        task.logMessage("下载结束");
		task.service.setStopped(true);
    }
}
