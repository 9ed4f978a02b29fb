/*
 * Shows banner, full-page and offer-wall ads from three SDKs, chosen by the keys "admob",
 * "mobile7" and "youmi", inside a MainActivity layout. The constructor adds an empty LinearLayout
 * to the given main layout, sets up each SDK, and creates the Handler last. The public show and
 * hide methods only post message codes to that Handler. Its handleMessage makes the SDK calls and
 * swaps the one banner view held in m_adLayout. Point gains reported by the two offer-wall SDKs
 * all pass through onGainPoint, which emits the "__NSAddPoint" JavaScript event through
 * App.sendEvent.
 */
package com.dalmeno.geequlim;

import adh.doi.jkd.AdManager;
import adh.doi.jkd.os.OffersBrowserConfig;
import adh.doi.jkd.os.OffersManager;
import adh.doi.jkd.os.PointsChangeNotify;
import adh.doi.jkd.os.PointsManager;
import adh.doi.jkd.st.SpotManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.GALTARIO.cbsdk.ui.AppControl;
import com.jalsanex.sdk.dao.util.DevListener;
import com.jalsanex.sdk.ui.Access;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ADManager {
    /**
     * Message codes handled by mHandler. None of them is 0, so a Message whose what was never set
     * matches no case and is ignored.
     */
    private static final int SHOW_ADMOB_PAGE_AD = 1001;	// for show admob interstitial ad
    private static final int HIDE_BANNER_AD = 1002;
    private static final int SHOW_ADMOB_BANNER_AD = 1003;
    private static final int SHOW_POINT_LIST_MOBILE7 = 1004;
    private static final int SHOW_MOBILE7_PAGE_AD = 1005;
    private static final int SHOW_MOBILE7_BANNER_AD = 1006;
    private static final int SHOW_POINT_LIST_YOUMI = 1007;
    private static final int SHOW_YOUMI_PAGE_AD = 1008;
    private static final int SHOW_YOUMI_BANNER_AD = 1009;

    private String m_adMobBannerID;
    private String m_admobPageID;

    private InterstitialAd m_admobPageAd = null;
    /**
     * Holds at most one banner, because every banner case calls removeAllViews before it adds a
     * new view.
     */
    LinearLayout m_adLayout;
    /**
     * Created with the no-argument Handler constructor, so messages are handled on the Looper of
     * the thread that runs the ADManager constructor, whatever thread called the show methods.
     */
    private Handler mHandler;
    private MainActivity mContext = null;

    /**
     * The order matters: m_adLayout is attached before any banner can be added, and mHandler is
     * assigned only in the last step, so show and hide calls must wait until construction has
     * finished.
     */
    ADManager(MainActivity context, LinearLayout mainlayout){
        mContext = context;
        m_adLayout = new LinearLayout(mContext);
        mainlayout.addView(m_adLayout);
        initAdmob(context);
        initializeMobile7(context);
        initYoumi(context);
        registerAdEventHandler();
    }

    //region Register ad event handler
    private void registerAdEventHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_ADMOB_PAGE_AD:
                        // Shows the interstitial loaded in initAdmob, or the one reloaded by its
                        // onAdClosed listener.
                        m_admobPageAd.show();
                        break;
                    case SHOW_ADMOB_BANNER_AD:
                        m_adLayout.removeAllViews();
                        m_adLayout.addView(createAdmobBanner());
                        m_adLayout.setVisibility(View.VISIBLE);
                        break;
                    case SHOW_POINT_LIST_MOBILE7:
                        Access.getInstance().openWALL(mContext);
                        break;
                    case SHOW_MOBILE7_PAGE_AD:
                        AppControl.getInstance().showPopAd(mContext, 60*1000L);
                        break;
                    case SHOW_MOBILE7_BANNER_AD:
                        m_adLayout.removeAllViews();
                        m_adLayout.addView(createMobile7Banner());
                        m_adLayout.setVisibility(View.VISIBLE);
                        break;
                    case SHOW_POINT_LIST_YOUMI:
                        OffersManager.getInstance(mContext).showOffersWall();
                        break;
                    case SHOW_YOUMI_PAGE_AD:
                        SpotManager.getInstance(mContext).showSpotAds(mContext);
                        break;
                    case SHOW_YOUMI_BANNER_AD:
                        m_adLayout.removeAllViews();
                        m_adLayout.addView(createYoumiBannerAD());
                        m_adLayout.setVisibility(View.VISIBLE);
                        break;
                    // Only removes the banner and leaves the layout VISIBLE. The next banner case
                    // adds a new view and sets VISIBLE again.
                    case HIDE_BANNER_AD:
                        m_adLayout.removeAllViews();
                        break;
                    default:
                        break;
                }
            }
        };
    }
    //endregion

    //region Enter ad event to main thread
    public void showPointListAD(String which){
        // An unknown key leaves msg.what at 0, which handleMessage ignores. A null key throws
        // NullPointerException, because a Java switch on a null String throws.
        Message msg = new Message();
        switch (which){
            case "mobile7":
                msg.what = SHOW_POINT_LIST_MOBILE7;
                break;
            case "youmi":
                msg.what = SHOW_POINT_LIST_YOUMI;
                break;
            default:
                break;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Same mapping as showPointListAD, but "admob" is also accepted here because AdMob has an
     * interstitial and no offer wall.
     */
    public void showPageAD(String which){
        Message msg = new Message();
        switch (which){
            case "mobile7":
                msg.what = SHOW_MOBILE7_PAGE_AD;
                break;
            case "youmi":
                msg.what = SHOW_YOUMI_PAGE_AD;
                break;
            case "admob":
                msg.what = SHOW_ADMOB_PAGE_AD;
                break;
            default:
                break;
        }
        mHandler.sendMessage(msg);
    }

    public void showBannerAD(String which){
        Message msg = new Message();
        switch (which){
            case "mobile7":
                msg.what = SHOW_MOBILE7_BANNER_AD;
                break;
            case "youmi":
                msg.what = SHOW_YOUMI_BANNER_AD;
                break;
            case "admob":
                msg.what = SHOW_ADMOB_BANNER_AD;
                break;
            default:
                break;
        }
        mHandler.sendMessage(msg);
    }

    public void hideBannerAd(){
        Message msg = new Message();
        msg.what = HIDE_BANNER_AD;
        mHandler.sendMessage(msg);
    }

    /**
     * Forwards the amount unchanged. From the Youmi listener this can be zero or negative, because
     * it is a difference between balances.
     */
    public void onGainPoint(int amount)
    {
        WritableMap param = Arguments.createMap();
        param.putInt("amount", amount);
        App.sendEvent("__NSAddPoint", param);
    }
    //endregion

    //region Admob
    private void initAdmob(MainActivity context){
        // Both ad unit IDs come from string resources, so changing them needs no code change.
        m_adMobBannerID = context.getString(R.string.admobBannerID);
        m_admobPageID = context.getString(R.string.admobPageID);

        m_admobPageAd = new InterstitialAd(mContext);
        m_admobPageAd.setAdUnitId(m_admobPageID);
        // Load the interstitial ad.
        m_admobPageAd.loadAd(new AdRequest.Builder().build());
        // Each interstitial can be shown once, so closing one triggers a new load for the next
        // SHOW_ADMOB_PAGE_AD.
        m_admobPageAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                m_admobPageAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }
    /**
     * Builds a new SMART_BANNER AdView on every call. The emulator test-device flag is added to
     * each request.
     */
    public AdView createAdmobBanner() {
        // Construct the AdView.
        AdView adView = new AdView(mContext);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(m_adMobBannerID);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Include this to make your request for test ads.
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        // Begin loading your ad.
        adView.loadAd(adRequestBuilder.build());
        return adView;
    }
    //endregion

    //region Mobile7
    private void initializeMobile7(MainActivity context) {
        // AppControl and Access are both initialised with the same resource ID. loadPopAd preloads
        // the pop ad that SHOW_MOBILE7_PAGE_AD later shows through showPopAd.
        AppControl.getInstance().init(context, context.getString(R.string.mobile7ID), "mumayi");
        AppControl.getInstance().loadPopAd(context);
        Access.getInstance().init(context, context.getString(R.string.mobile7ID), "mumayi");
        Access.getInstance().isShowScore(context, false);
        Access.getInstance().isBackClose(context, true);
        // Only successful point awards reach JavaScript. The failure and close callbacks do
        // nothing.
        Access.getInstance().setAppListener(context, new DevListener() {
            @Override
            public void onDevSucceed(int amount) {
                onGainPoint(amount);
            }

            @Override
            public void onDevFailed(String s) {

            }

            @Override
            public void onClose(Context context) {

            }
        });
    }

    /**
     * Returns a new empty layout that showInter fills, and the handler places it inside
     * m_adLayout.
     */
    private LinearLayout createMobile7Banner(){
        LinearLayout adLayout = new LinearLayout(mContext);
        AppControl.getInstance().showInter(mContext, adLayout);
        return adLayout;
    }
    //endregion

    //region Youmi
    private static float mYoumiPoint = 0;
    private PointsChangeNotify mYoumiPointsNotify = null;
    private void initYoumi(MainActivity context) {
        AdManager.getInstance(context).init(context.getString(R.string.youmiAppID), context.getString(R.string.youmiAppSecret), false);
        OffersManager.getInstance(context).onAppLaunch();
        // The baseline is read before the notify is registered, so the first callback reports only
        // the change. For example, a balance of 30 that becomes 45 emits 15.
        mYoumiPoint = PointsManager.getInstance(context).queryPoints();
        // The listener is kept in a field so that uninitialize can unregister the same object.
        PointsManager.getInstance(context).registerNotify(mYoumiPointsNotify = new PointsChangeNotify() {
            @Override
            public void onPointBalanceChange(float newPoint) {
                // The cast truncates toward zero. A change from 10.0 to 12.7 emits 2, but the
                // baseline becomes 12.7, so the 0.7 is not carried over.
                int increase = (int) (newPoint - mYoumiPoint);
                onGainPoint(increase);
                mYoumiPoint = newPoint;
            }
        });
        // Sets the offer-wall browser's title and title-bar colour, and hides its points layout.
        OffersBrowserConfig.setBrowserTitleText("赚积分任务");
        OffersBrowserConfig.setBrowserTitleBackgroundColor(Color.rgb(0xf6, 0x70, 0x70));
        OffersBrowserConfig.setPointsLayoutVisibility(false);
        SpotManager.getInstance(context).setSpotOrientation(0);
        SpotManager.getInstance(context).setAnimationType(SpotManager.ANIM_ADVANCE);
        // Preloads the spot ads that SHOW_YOUMI_PAGE_AD later shows.
        SpotManager.getInstance(context).loadSpotAds();
    }

    /**
     * Returns a new full-width banner view on each call, placed by the handler in m_adLayout.
     */
    private View createYoumiBannerAD() {
        return new adh.doi.jkd.br.AdView(mContext, adh.doi.jkd.br.AdSize.FIT_SCREEN);
    }
    //endregion

    public void uninitialize() {
        // The Mobile7 SDK is closed and Youmi's points notify released; Admob is not released here.
        AppControl.getInstance().close(mContext);
        PointsManager.getInstance(mContext).unRegisterNotify(mYoumiPointsNotify);
    }
}
