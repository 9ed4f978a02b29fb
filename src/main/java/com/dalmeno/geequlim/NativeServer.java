/*
 * Exposes native actions to JavaScript as the React Native module "NativeServer": toasts, dialogs,
 * opening URLs, exiting, downloads, analytics tracking, channel and package queries, and ads. Most
 * methods reach the UI through the static MainActivity.getInstance(). The ad methods forward to
 * that activity's adManager, which queues them on its Handler. getConstants exports Toast
 * durations and SweetAlertDialog types so that scripts can pass them back to showToast and
 * showDailog.
 */
package com.dalmeno.geequlim;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.avos.avoscloud.AVAnalytics;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

public class NativeServer extends ReactContextBaseJavaModule {
    public NativeServer(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        // JavaScript reads these values as module constants and passes them back as the duration
        // and dialog type arguments.
        Map<String, Object> constants = new HashMap<>();
        constants.put("TOAST_SHORT", Toast.LENGTH_SHORT);
        constants.put("TOAST_LONG", Toast.LENGTH_LONG);
        constants.put("SUCCESS_TYPE", SweetAlertDialog.SUCCESS_TYPE);
        constants.put("ERROR_TYPE", SweetAlertDialog.ERROR_TYPE);
        constants.put("NORMAL_TYPE", SweetAlertDialog.NORMAL_TYPE);
        constants.put("WARNING_TYPE", SweetAlertDialog.WARNING_TYPE);
        constants.put("PROGRESS_TYPE", SweetAlertDialog.PROGRESS_TYPE);
        return constants;
    }

    @Override
    public String getName() {
        return "NativeServer";
    }

    @ReactMethod
    public void exit() {
        // Only finishes the activity, unlike forceExitApp, which ends the whole process.
        MainActivity.getInstance().finish();
    }

    @ReactMethod
    public void showToast(String message, int duration) {
        Toast.makeText(getReactApplicationContext(), message, duration).show();
    }

    @ReactMethod
    public void openURL(String url) {
        MainActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @ReactMethod
    public void showDailog(ReadableMap dlgCfg, final Callback onConfirmed, final Callback onCanceled) {
        // dlgCfg must supply type, title, content, confirmText and cancelable. type is expected to
        // be one of the exported *_TYPE constants.
        SweetAlertDialog dialog = new SweetAlertDialog(MainActivity.getInstance(), dlgCfg.getInt("type"));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Each button runs its script callback and then closes the dialog itself.
                onConfirmed.invoke();
                sweetAlertDialog.dismiss();
            }
        });

        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                onCanceled.invoke();
                sweetAlertDialog.dismiss();
            }
        });

        dialog
                .setTitleText(dlgCfg.getString("title"))
                .setContentText(dlgCfg.getString("content"))
                .setConfirmText(dlgCfg.getString("confirmText"))
                .setCancelable(dlgCfg.getBoolean("cancelable"));
        String cancelTitle = dlgCfg.getString("cancelText");
        // A null or empty cancelText leaves the cancel text unset.
        if (cancelTitle != null && cancelTitle.length() > 0) {
            dialog.setCancelText(cancelTitle);
        }
        dialog.show();
    }

    @ReactMethod
    public void downloadFile(String url, String path) {
        new Downloader(url, path).download();
    }

    @ReactMethod
    public void isUrlDownloading(String url, Callback callback) {
        // Returns true only from the download's onStart until a terminal callback or
        // cancelDownload removes the URL.
        callback.invoke(Downloader.downloadingUrls.contains(url));
    }

    @ReactMethod
    public void cancelDownload(String url, String path) {
        Downloader.cancel(url);
    }

    @ReactMethod
    public void startPage(String pageName) {
        AVAnalytics.onFragmentStart(pageName);
    }

    @ReactMethod
    public void endPage(String pageName) {
        AVAnalytics.onFragmentEnd(pageName);
    }

    @ReactMethod
    public void sendEvent(String event, String tag, int count) {
        // Any non-empty tag goes to the four-argument onEvent together with count. An empty tag
        // sends only the event name, and the count is dropped. A null tag throws
        // NullPointerException at length().
        if (count > 0 && tag.length() > 0) {
            AVAnalytics.onEvent(MainActivity.getInstance(), event, tag, count);
        } else if (tag.length() > 0) {
            AVAnalytics.onEvent(MainActivity.getInstance(), event, tag, count);
        } else {
            AVAnalytics.onEvent(MainActivity.getInstance(), event);
        }
    }

    @ReactMethod
    public void showFeedbackView() {
        MainActivity.startFeedbackActivity();
    }

    @ReactMethod
    public void forceExitApp() {
        Log.i("ComicClient", "ForceExitApp");
        // Ends the process at once, without finishing the activity first.
        System.exit(0);
    }

    @ReactMethod
    public void queryChannelID(Callback callback) {
        // "Unknown" remains when the package lookup fails or the app has no metaData bundle,
        // because the NullPointerException from metaData is caught.
        String channelID = "Unknown";
        try {
            MainActivity activity = MainActivity.getInstance();
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            channelID = appInfo.metaData.getString("Channel ID");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }
        callback.invoke(channelID);
    }

    @ReactMethod
    public void queryPackageName(Callback callback) {
        callback.invoke(MainActivity.getInstance().getApplicationContext().getPackageName());
    }

    @ReactMethod
    public void showBannerAD(String which){
        // The ad methods take the same "admob", "mobile7" and "youmi" keys as ADManager, and
        // ADManager ignores any other key.
        MainActivity.getInstance().adManager.showBannerAD(which);
    }

    @ReactMethod
    public void showADPage(String which){
        MainActivity.getInstance().adManager.showPageAD(which);
    }

    @ReactMethod
    public void showPointListAD(String which){
        MainActivity.getInstance().adManager.showPointListAD(which);
    }

    @ReactMethod
    public void hideBannerAD(){
        MainActivity.getInstance().adManager.hideBannerAd();
    }
}
