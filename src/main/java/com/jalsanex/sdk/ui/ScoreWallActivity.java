/*
 * Hosts the score wall in a full-screen WebView. With a network connection it loads the remote
 * wall page with device parameters; otherwise it loads a bundled asset page. onCreate starts the
 * device info upload only while a stored flag is still 0, registers a receiver for package
 * installs, and makes itself the static callback target of DownloadUtil, JSinterface, ImgSubmit
 * and PointsDetectThread. Those components call back through ScoreWallCallbacks to show dialogs
 * and to update button state on the page by running JavaScript. The back key steps through web
 * history before closing, and onDestroy tears down the WebView and unregisters the receiver.
 */
package com.jalsanex.sdk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalsanex.sdk.BaseActivity;
import com.jalsanex.sdk.business.ScoreWallCallbacks;
import com.jalsanex.sdk.util.AppConfig;
import com.jalsanex.sdk.util.DeviceInfo;
import com.jalsanex.sdk.util.DownloadUtil;
import com.jalsanex.sdk.util.InstallOverReceiver;
import com.jalsanex.sdk.util.LogUtil;
import com.jalsanex.sdk.util.MainThreadUtil;
import com.jalsanex.sdk.util.NetworkUtil;
import com.jalsanex.sdk.util.ParamsBuilder;
import com.jalsanex.sdk.util.PointsDetectThread;
import com.jalsanex.sdk.util.UrlBuilder;

/**
 * 积分墙展示页面
 */
public class ScoreWallActivity extends BaseActivity implements ScoreWallCallbacks {

    WebView webView;
    private LinearLayout rootLayout;
    private InstallOverReceiver installReceiver;
    ParamsBuilder paramUtil;
    ProgressDialog progressDialog;
    private String logTag = "ACT1";

    /**
     * Created when the activity object is constructed, before onCreate; each holds a reference to
     * this activity.
     */
    private WebViewClient webViewClient = new ScoreWallWebViewClient (this);
    private WebChromeClient webChromeClient = new ScoreWallChromeClient(this);
    DialogInterface.OnKeyListener keyListener = new ScoreWallKeyListener(this);



    /**
     * 设置web Veiw
     */
    private void configureWebView() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // JavaScript must be on for the page to call the dyk bridge and for the javascript: URLs
        // loaded below to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.requestFocusFromTouch();
        // Cache and history are cleared on every creation, so each visit fetches the page afresh
        // and back navigation starts empty.
        webView.clearCache(true);
        webView.clearHistory();
        webSettings.setSupportMultipleWindows(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setNeedInitialFocus(false);
        // Exposes a new JSinterface to page scripts as window.dyk.
        webView.addJavascriptInterface(new JSinterface(this), "dyk");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    /**
     * 下载完成 进行安装后通过此监听，来更改web数据，提醒用户。
     */
    private void registerInstallReceiver(){
        this.installReceiver = new InstallOverReceiver();
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme no install event would
        // match the filter.
        installFilter.addDataScheme("package");
        registerReceiver(this.installReceiver, installFilter);
        LogUtil.log("DeviceUtil", "广播注册成功");
    }

    /**
     * 获取积分提醒dialog
     * @param score 积分
     */
    @Override
    public void showScoreDialog(String score) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("恭喜恭喜");
        builder.setMessage("恭喜您成功获取"+score+"个金币");
        builder.setPositiveButton("确定", new NoOpDialogClickListener(this));
        builder.create().show();
    }

    @Override
    public void showMessageDialog(String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new ScoreWallDialogClickListener(this));
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            SharedPreferences sharedPreferences = getSharedPreferences("info", MODE_PRIVATE);
            // A missing key defaults to "0", so the upload starts on first launch; writing "1"
            // then stops later launches from repeating it.
            if ("0".equals(sharedPreferences.getString("flag","0"))) {
                DeviceInfo.getInstance().startUploadThread();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("flag","1");
                editor.commit();
            }
            registerInstallReceiver();

            rootLayout=new LinearLayout(this);
            webView=new WebView(this);
            rootLayout.setGravity(Gravity.CENTER);
            // Static fields, so the most recently created activity receives the callbacks of all
            // four components.
            DownloadUtil.wallCallbacks = this;
            JSinterface.wallCallbacks = this;
            ImgSubmit.wallCallbacks = this;
            PointsDetectThread.wallCallbacks = this;
            progressDialog=new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            rootLayout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

            // Must precede setContentView, so it cannot move below the next call.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            /**
             * 设置Activity 的布局
             */
            this.setContentView(rootLayout);
            /**
             * 设置web View
             */
            this.configureWebView();

            paramUtil=new ParamsBuilder(this);
            // Online, the URL is the base URL, the score path and the ParamsBuilder query joined
            // together; offline, the bundled asset page is shown instead.
            if (NetworkUtil.getInstance().isNetworkConnected(this)) {

                webView.loadUrl(UrlBuilder.getBaseUrl()+UrlBuilder.getScorePath()+paramUtil.buildParams());
                LogUtil.log(logTag, UrlBuilder.getBaseUrl()+UrlBuilder.getScorePath()+paramUtil.buildParams());
            } else {
                webView.loadUrl("file:///android_asset/index.html");
            }
        }catch(Exception e){

        }

        // Configured after the try block, so this relies on progressDialog having been created
        // inside it.
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在玩命加载中...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView before destroying it, and releases the receiver registered in
        // onCreate.
        this.rootLayout.removeAllViews();
        webView.destroy();
        unregisterReceiver(installReceiver);
        progressDialog.dismiss();
    }

    /**
     * 下载完成 更改web端button status
     */
    @Override
    public void onDownloadComplete(String appId) {
        // appId is inserted unquoted, so setbuttonstate receives it as a JavaScript literal rather
        // than a string.
        webView.loadUrl("javascript:setbuttonstate("+appId+",1)");
    }


    @Override
    public void onDownloadStart(String appId) {
        // Can be reached off the UI thread, for example from runAppFromWeb on the JavaScript
        // bridge, so the page update is posted to the main thread through ButtonStateUpdater.
        MainThreadUtil.getInstance(this).post(new ButtonStateUpdater(this,appId));
    }


    @Override
    public void onAppInstalled(String appId) {
        // Unlike onDownloadComplete, this quotes the id as a JavaScript string.
        webView.loadUrl("javascript:setState('"+appId+"')");
    }

    /** 点按物理按键下反应事件*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page unless history is empty or the current URL contains
        // "index"; otherwise the activity finishes only when finishEnabled is set. Every back
        // press is reported as handled, so with finishEnabled false on the index page, back does
        // nothing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()&&(!webView.getUrl().contains("index"))) {
            webView.goBack();
        }else if(keyCode == KeyEvent.KEYCODE_BACK && AppConfig.finishEnabled){
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Dismisses the dialog before the activity leaves the foreground so it is not left
        // showing.
        progressDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void restart() {
        // Recreates paramUtil if onCreate failed before building it, then reloads the wall on the
        // UI thread, since rego arrives from the JavaScript bridge thread.
        if(paramUtil==null)
            paramUtil=new ParamsBuilder(this);
        runOnUiThread(new ScoreWallLoadThread(this));
    }


    @Override
    public void openImag() {

    }

}
