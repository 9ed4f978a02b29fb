/*
 * ViewFlipper that cycles through a list of ads as clickable images, flipping every 3 seconds. The
 * constructor sets up an image loader and a main-looper handler, then builds the views.
 * buildAdViews sizes one ImageView per ad, queues an AdsImageLoader to fetch its picture off the
 * main thread, and tags the view with its ad. A click while AdsManager.interShown is false either
 * downloads the shown ad or opens its URL, depending on the ad's URL type. setAnimiType picks the
 * in and out animations from the cached ad parameters.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.GALTARIO.cbsdk.business.AsyncImageApi;
import com.GALTARIO.cbsdk.business.ads.AsyncImageApiProvider;
import com.GALTARIO.cbsdk.ui.AdsManager;
import com.GALTARIO.cbsdk.util.AnimationHelper;
import com.GALTARIO.cbsdk.util.ConfigState;
import com.GALTARIO.cbsdk.util.LogUtil;
import com.GALTARIO.cbsdk.util.SoftDownloader;
import com.GALTARIO.cbsdk.util.TaskExecutor;
import com.GALTARIO.cbsdk.vo.AdsParamsVo;
import com.GALTARIO.cbsdk.vo.DevAdsVo;

import java.util.List;
import java.util.Random;

public class InteractiveAdsView extends ViewFlipper implements View.OnClickListener {

    /**
     * Elements are cast to DevAdsVo; the list is read only in buildAdViews.
     */
    List ads;
    AsyncImageApi imageApi;
    /**
     * Receives the lists posted by AdsImageLoader and applies each bitmap on the main thread.
     */
    Handler imageHandler;
    Context context;
    AnimationHelper animFactory;
    Random random;

    public InteractiveAdsView(Context context, List ads) {
        super(context);
        this.context = context;
        this.ads = ads;
        imageApi = AsyncImageApiProvider.getInstance(this.context);
        random = new Random();
        // The handler must exist before buildAdViews runs, because the loaders started there post
        // to it.
        imageHandler = new InteractiveAdsHandler(this, this.context.getMainLooper());

        buildAdViews();
    }

    private void buildAdViews() {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        animFactory = AnimationHelper.getInstance();
        removeAllViews();
        setFlipInterval(3000);
        setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // width and height carry over between loop iterations. An ad without a size keeps the
        // previous ad's value, not the defaults -1 and 60.
        int width = -1;
        int height = 60;
        for (int i = 0; i < ads.size(); i++) {
            DevAdsVo devAd = (DevAdsVo) ads.get(i);
            AdsParamsVo adParams = devAd.getParams();
            if (adParams != null) {
                if (adParams.getAdsWidth() != null) {
                    width = adParams.getAdsWidth();
                }
                if (adParams.getAdsHeight() != null) {
                    height = adParams.getAdsHeight();
                }

                if (adParams.getAdsAnimType() != null) {
                    // Writes AnimationHelper's static state; setAnimiType reads
                    // AnimationHelper.adsParamsCache instead.
                    AnimationHelper.state = adParams.getAdsAnimType();
                }
            }

            // A negative width (the -1 default) or one at least as wide as the screen becomes the
            // screen width. For example, -1 on a 720px screen gives 720.
            if (width >= w || width < 0) {
                width = w;
            }

            TextView tv = new TextView(context);
            ImageView iv = new ImageView(context);

            // sizes are scaled against a 480px wide screen
            if (w < h) {
                // Portrait case: on screens at least 480px wide, only the height scales by w/480.
                // For example, w=720 gives 1.5, so a height of 60 becomes 90. Narrower screens
                // keep the raw sizes.
                double result = (double) w / 480;
                if (w >= 480) {
                    iv.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (height * result)));
                    tv.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (height * result)));
                } else {
                    iv.setLayoutParams(new FrameLayout.LayoutParams(width,  height));
                    tv.setLayoutParams(new FrameLayout.LayoutParams(width,  height));
                }
            }else {
                // Landscape case (w at least h): both sizes scale by 0.9·w/480, so the width
                // becomes 0.9·w whatever the ad's width is. For example, w=1280 gives 2.4, width
                // 1152 and height 144 from 60.
                double result = (double) w * 0.9 / 480;
                if (w >= 480) {
                    iv.setLayoutParams(new FrameLayout.LayoutParams((int) (480 * result), (int) (height * result)));
                    tv.setLayoutParams(new FrameLayout.LayoutParams((int) (480 * result), (int) (height * result)));
                } else {
                    iv.setLayoutParams(new FrameLayout.LayoutParams(width,  height));
                    tv.setLayoutParams(new FrameLayout.LayoutParams(width,  height));
                }
            }
            tv.setGravity(Gravity.CENTER);
            tv.setText(devAd.getSoftName());
            tv.setVisibility(View.VISIBLE);
            iv.setPadding(2, 2, 2, 2);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The ImageView stays empty until the loader's bitmap comes back through imageHandler.
            AdsImageLoader loader = new AdsImageLoader(this, devAd, iv);
            TaskExecutor.getInstance().execute(loader);
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            iv.setOnClickListener(this);
            // The tag is how onClick finds the ad of the shown view.
            iv.setTag(devAd);
            addView(iv);
        }
        // Animations are chosen only after all children are added, and flipping starts at once.
        setAnimiType();
        startFlipping();
    }

    /**
     * Starts an ACTION_VIEW intent for the URL. Any exception from startActivity, such as no app
     * handling the URI, is logged and not rethrown.
     */
    private void openUrl(final String url) {
        final Uri uri = Uri.parse(url);
        final Intent it = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(it);
        } catch (final Exception e) {
            LogUtil.logError(InteractiveAdsView.class.getSimpleName(), e);
        }
    }

    @Override
    public void onClick(final View view) {
        // Clicks do nothing while AdsManager.interShown is true. Otherwise the shared
        // ConfigState.flag and AdsManager.interLevel are reset to 0 before acting.
        if (!AdsManager.interShown) {
            ConfigState.flag = 0;
            AdsManager.interLevel = 0;

            // The ad is taken from the flipper's current child, not from the view argument.
            final DevAdsVo softAd = (DevAdsVo) getCurrentView().getTag();
            // URL type 1 marks the ad as type 3 and downloads it through SoftDownloader. Type 2
            // opens getSoftDown() as a URL. Any other value does nothing.
            switch (softAd.getSoftUrlType()) {
                case 1:
                    softAd.setAd_type(3);
                    new SoftDownloader(context, null).download(softAd);
                    break;
                case 2:
                    openUrl(softAd.getSoftDown());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the cached animation type to an in/out pair. 0 slides from bottom to top, 1 slides from
     * right to left, 2 uses the platform fades, and 3 fades in and zoom-rotates out. Any other
     * value, a null cache or a null type falls back to the bottom-to-top slide.
     */
    public void setAnimiType() {
        if (AnimationHelper.adsParamsCache != null
                && AnimationHelper.adsParamsCache.getAdsAnimType() != null) {
            switch (AnimationHelper.adsParamsCache.getAdsAnimType()) {
                case 0:
                    setInAnimation(animFactory.getSlideInFromBottom());
                    setOutAnimation(animFactory.getSlideOutToTop());
                    break;
                case 1:
                    setInAnimation(animFactory.getSlideInFromRight());
                    setOutAnimation(animFactory.getSlideOutToLeft());
                    break;
                case 2:
                    setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                    setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                    break;
                case 3:
                    setInAnimation(animFactory.getFadeIn());
                    setOutAnimation(animFactory.getZoomRotate());
                    break;
                default:
                    setInAnimation(animFactory.getSlideInFromBottom());
                    setOutAnimation(animFactory.getSlideOutToTop());
                    break;
            }

        } else {
            setInAnimation(animFactory.getSlideInFromBottom());
            setOutAnimation(animFactory.getSlideOutToTop());
        }
    }
}
