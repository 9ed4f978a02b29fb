/*
 * ViewFlipper of ads that downloads the currently shown ad through SoftDownloader when clicked,
 * unless AdsManager.interShown is set. It owns a MiniAdsHandler that sets icons on TextViews. Its
 * flip animations are chosen from AnimationHelper.adsParams.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.GALTARIO.cbsdk.ui.AdsManager;
import com.GALTARIO.cbsdk.util.AnimationHelper;
import com.GALTARIO.cbsdk.util.ConfigState;
import com.GALTARIO.cbsdk.util.SoftDownloader;
import com.GALTARIO.cbsdk.vo.DevAdsVo;

public class MiniAdsView extends ViewFlipper implements View.OnClickListener {
	/**
	 * Created during field initialization, so the handler binds to the looper of the thread that
	 * constructs this view.
	 */
	Handler handler = new MiniAdsHandler(this);
	/**
	 * Set only by the one-argument constructor; the AttributeSet constructor leaves it null.
	 */
	Context context;
	AnimationHelper animFactory;


	public MiniAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiniAdsView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		if(!AdsManager.interShown){
			// The ad comes from the flipper's current child tag. It is marked as type 3, and the
			// shared ConfigState.flag and AdsManager.interLevel are reset to 0 before the download
			// starts.
			DevAdsVo currentAd = (DevAdsVo) getCurrentView().getTag();
			currentAd.setAd_type(3);
			ConfigState.flag = 0;
			AdsManager.interLevel = 0;
			new SoftDownloader(context, null).download(currentAd);
		}	
	}
	/**
	 * Uses the same type-to-animation mapping as InteractiveAdsView, but reads
	 * AnimationHelper.adsParams. 0 slides from bottom to top, 1 from right to left, 2 uses the
	 * platform fades, and 3 fades in with a zoom-rotate out. Any other value or a null parameter
	 * uses the bottom-to-top slide.
	 */
	public void setAnimiType(){
		if (AnimationHelper.adsParams != null
				&& AnimationHelper.adsParams.getAdsAnimType() != null) {
			switch (AnimationHelper.adsParams.getAdsAnimType()) {
			case 0:
				setInAnimation(animFactory.getSlideInFromBottom());
				setOutAnimation(animFactory.getSlideOutToTop());
				break;
			case 1:
				setInAnimation(animFactory.getSlideInFromRight());
				setOutAnimation(animFactory.getSlideOutToLeft());
				break;
			case 2:
				setInAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_in));
				setOutAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_out));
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
