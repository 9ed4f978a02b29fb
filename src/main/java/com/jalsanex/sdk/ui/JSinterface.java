/*
 * Bridge object exposed to the score wall page's JavaScript; ScoreWallActivity registers it under
 * the name dyk. Its annotated methods turn page data into ExchangeRecord objects and route each
 * one to a download-permission request, a score-eligibility check, or straight to install or
 * download. Other methods launch ImgSubmit for image submission and answer queries about device
 * parameters, installed packages, downloaded files and the native score. Answers reach the page as
 * strings such as "1" or "0". Dialogs and page updates go through the static wallCallbacks set by
 * the hosting activity.
 */
package com.jalsanex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jalsanex.sdk.business.ScoreWallCallbacks;
import com.jalsanex.sdk.business.provider.RequestProvider;
import com.jalsanex.sdk.dao.util.DevListener;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.GALTARIO.cbsdk.util.ScoreStore;
import com.jalsanex.sdk.util.AppConfig;
import com.jalsanex.sdk.util.AppInstallUtil;
import com.jalsanex.sdk.util.DeviceInfo;
import com.jalsanex.sdk.util.DownloadUtil;
import com.jalsanex.sdk.util.LogUtil;
import com.jalsanex.sdk.util.ParamsBuilder;
import com.jalsanex.sdk.util.UrlBuilder;

import java.util.HashMap;

/**
 * webview 中调用的接口类
 *
 */
public class JSinterface {

    /**
     * Static and set in ScoreWallActivity.onCreate; runAppFromWeb, rego and pop call it without a
     * null check, so they depend on that activity having been created.
     */
    public static ScoreWallCallbacks wallCallbacks;

    private DeviceInfo deviceUtil;
    private ParamsBuilder paramsBuilder;
    private static final String TAG = "js";
    Context context;
    private Boolean apkIsInstall = false;
    private Boolean apkIsExists = false;
    /**
     * Package-private so helpers in this package can reach it; runAppFromWeb passes it to
     * AppInstallUtil.installApp.
     */
    Boolean canGetScore = false;
    static final int MSG_SCORE_APP = 1;
    static final int MSG_VERIFY_CODE = 2;
    static final int MSG_PLAIN_DOWNLOAD = 3;

    public static DevListener devListener;

    Handler handler = new JSMessageHandler(this);
    /**
     * 构造方法
     * @param context 上下文
     */
    public JSinterface(Context context){
        this.context = context;
        deviceUtil=new DeviceInfo();
        paramsBuilder=new ParamsBuilder(context);
    }

    /**
     * Runs the eligibility check in AppScoreLoader on a new thread, so the bridge call returns
     * immediately.
     */
    public void canGetScore(final ExchangeRecord eBind) {
        new Thread(new AppScoreLoader(this, eBind)).start();

    }
    /**
     * 用于获取下载权限
     * @param url
     * @param eBind
     */
    public void check(String url, final ExchangeRecord eBind) {
        // Parallel name and value arrays: id carries the record's title, egg its count and
        // packagename its getImageUrl value, and downtype is fixed at 0.
        // DownloadPermissionCallback handles the response.
        String argNames[] = new String[]{"id", "downtype", "egg", "packagename"};
        String argValues[] = new String[]{eBind.getTitle(), "0", eBind.getCount()+"", eBind.getImageUrl()};
        RequestProvider.getRequestApi().loadDataMosaicUrl(context, url, argNames, argValues, new DownloadPermissionCallback(this, eBind));
    }
    /**
     * app下载跳转页面
     * @param id
     * @param appname
     * @param count
     * @param imgurl
     * @param text
     * @param packagename
     * @param bywebsit
     */
    @JavascriptInterface
    public void downloadApp(String id, String appname, String count, String imgurl,
                            String text, String packagename, String bywebsit, String iswebsit) {
        // A non-numeric id makes Integer.parseInt throw NumberFormatException back to the bridge
        // call.
        ExchangeRecord eBind = new ExchangeRecord(appname, count, imgurl, text, -1, Integer.parseInt(id), "false", "0", "-1", -1,packagename,bywebsit);
        LogUtil.log(TAG,"downloadUrl:" + text);
        check(UrlBuilder.getBaseUrl()+UrlBuilder.getDownCheckPath(), eBind);
    }

    /**
     * app 从  web 端点击安装时的 方法
     * @param eBind
     */
    final void runAppFromWeb(ExchangeRecord eBind) {
        // For these records getImageUrl holds the package name. An installed package goes to
        // AppInstallUtil.installApp; otherwise the page is told the download started and
        // DownloadUtil fetches the package into DOWN_DIR.
        apkIsInstall = deviceUtil.isPackageInstalled(context, eBind.getImageUrl());
        if (apkIsInstall) {
            AppInstallUtil.installApp(context, eBind.getImageUrl(),canGetScore);
            LogUtil.log(TAG,"该APP已安装安装   "+canGetScore);
        } else {
            LogUtil.log(TAG,"下载该APP"+eBind.getImageUrl());
            wallCallbacks.onDownloadStart(eBind.getTitle());
            new DownloadUtil(context).startDownload(eBind, DownloadUtil.DOWN_DIR);
            LogUtil.log(TAG,"下载该APP"+eBind.getImageUrl());
        }
    }

    /**
     * web 端 app详情页点击下载或者打开
     * @param imgalt
     * @param appname
     * @param id
     * @param imgurl
     * @param text
     * @param packagename
     * @param eggget
     */
    @JavascriptInterface
    public  void clickDownload(String imgalt,String appname, String id,String imgurl, String text, String packagename, String eggget) {
        ExchangeRecord eBind = new ExchangeRecord(imgalt,appname, id,imgurl, -1, 50, "false", "0", "-1", -1, text, packagename);
        // Only eggget "1" goes through the score check; every other value goes straight to
        // runAppFromWeb.
        if (eggget.equals("1")) {       //走计费流程，查看下载权限
            LogUtil.log("",text+"---------------------");
            LogUtil.log("",packagename+"---------------------");
            LogUtil.log("",imgurl+"---------------------");
            // A stored record whose author is "false" and an unseen package both lead to
            // canGetScore. Only a stored author matching the "true" literal just logs, since the
            // score was already recorded.
            if (AppConfig.recordMap.containsKey(eBind.getImageUrl()) && (((ExchangeRecord) AppConfig.recordMap.get(eBind.getImageUrl())).getAuthor()
                    == "false")) {
                canGetScore(eBind);

            } else if (AppConfig.recordMap.containsKey(eBind.getImageUrl())
                    && (((ExchangeRecord) AppConfig.recordMap.get(eBind.getImageUrl())).getAuthor() == "true")) {
                LogUtil.log("DB","数据库中已记录获取积分");
            } else {
                LogUtil.log("DB","初次下载");
                canGetScore(eBind);
            }
        } else {        //不计费
            runAppFromWeb(eBind);
        }
    }

    @JavascriptInterface
    public  void signclickDownload(String times,String appname, String id,String imgurl, String status, String url, String area,int count,String packagename, String imgalt) {
        ExchangeRecord eBind = new ExchangeRecord(times,appname, id,status, -1, 50, "false", url, area, count, packagename, imgalt);
        // Here imgurl acts as a flag: "1" stores the record in signRecordMap, keyed by its
        // getImageUrl value, before the usual install-or-download path runs.
        if (imgurl.equals("1")){
            AppConfig.signRecordMap.put(eBind.getImageUrl(), eBind);
        }
        runAppFromWeb(eBind);
    }

    @JavascriptInterface
    public  void submitImage(String serverUrl, String key,String hasimg,String signid, String signinterval,String stateid){
        Intent intent = new Intent();
        intent.setClass(context, ImgSubmit.class);
        intent.putExtra("serverURL", serverUrl);
        intent.putExtra("key",key);
        intent.putExtra("signid",signid);
        intent.putExtra("signinterval",signinterval);
        intent.putExtra("stateid", stateid);

        context.startActivity(intent);
    }

    @JavascriptInterface
    public  void submitImage(String serverUrl, String key,String hasimg,String signid, String signinterval,String stateid,String prompt){
        Intent intent = new Intent();
        intent.setClass(context, ImgSubmit.class);
        intent.putExtra("serverURL", serverUrl);
        intent.putExtra("key",key);
        intent.putExtra("signid",signid);
        intent.putExtra("signinterval",signinterval);
        intent.putExtra("stateid", stateid);
        intent.putExtra("prompt",prompt);
        context.startActivity(intent);
    }


    @JavascriptInterface
    public  String jump(){
        // Both jump and jumpdetail return the same ParamsBuilder string that ScoreWallActivity
        // appends to the wall URL.
        return paramsBuilder.buildParams();
    }
    @JavascriptInterface
    public  String jumpdetail(){
        return paramsBuilder.buildParams();
    }
    @JavascriptInterface
    public  String getParam(String key){
        // Returns null when the key is absent from the device parameter map.
        HashMap params = deviceUtil.getParamMap();
        return (String) params.get(key);
    }

    /**
     * 获取当前原生积分
     */
    @JavascriptInterface
    public String nativeScore(){
        // Returns an empty string instead of a number while scoreEnabled is false.
        if(!AppConfig.scoreEnabled)
            return "";
        return ScoreStore.getInstance(context).getScore(context)+"";
    }

    /**
     * 加/减积分
     */
    @JavascriptInterface
    public void addScore(String score){
        // A non-numeric string makes parseInt throw NumberFormatException back to the bridge call.
        ScoreStore.getInstance(context).addScore(context, Integer.parseInt(score));
    }

    @JavascriptInterface
    public void rego() {
        wallCallbacks.restart();
    }
    @JavascriptInterface
    public  String returnUID(){

        return DeviceInfo.getUid();
    }
    @JavascriptInterface
    public  String isinstall(String packages){
        return deviceUtil.isPackageInstalled(context, packages)?"1":"0";
    }
    @JavascriptInterface
    public  String isdown(String download){
        if(deviceUtil.isApkDownloaded(download))
            return "1"; //已下载
        else
            return "0"; //未下载
    }
    @JavascriptInterface
    public  String listclick(String packages) {
        // Uses the shared DeviceInfo instance rather than deviceUtil; an installed package goes to
        // installApp with the score flag set to false.
        if (DeviceInfo.getInstance().isPackageInstalled(context, packages)) {
            AppInstallUtil.installApp(context, packages,false);
            return "1"; //已安装
        }
        return "0"; //未安装
    }
    @JavascriptInterface
    public  void myPrompt(String string) {
        Toast.makeText(context,string,Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出框
     */
    @JavascriptInterface
    public void pop(String pop,String id) {
        // Routed to the activity's showMessageDialog, with pop as the title and id as the message.
        wallCallbacks.showMessageDialog(pop, id);
    }

    /**
     * Notifies ScoreWallManager's static devListeners that the page closed; this method does not
     * finish the activity itself.
     */
    @JavascriptInterface
    public void close() {
         //web 端返回关闭
        ScoreWallManager.devListeners.notifyClose(context);
    }
}
