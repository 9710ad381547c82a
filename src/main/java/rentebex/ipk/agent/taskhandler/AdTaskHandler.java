/*
 * Drives each ad type for the game: interstitial and native ads, a banner laid over the activity,
 * and rewarded video. Each show call first checks the slot through AdPosHandler or VideoAdManager,
 * then hands the work to AdNetwork and reports back through the listeners held here. The listeners
 * are called without null checks, so each must be set through its setter before the matching show
 * call. Banner placement is remembered, so it can be set before any banner exists.
 */
package rentebex.ipk.agent.taskhandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import rentebex.ipk.ad.ADNativeData;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.AdRewarCannelListener;
import rentebex.ipk.ad.AdRewarListener;
import rentebex.ipk.ad.NativeDataListener;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.general.RUtils;
import service.AdNetwork;

public class AdTaskHandler {
	private static AdTaskHandler _instance;
	private AdListener _adListener;
	private NativeDataListener _nativeListener;
	private AdRewarListener _rewarListener;
	private AdRewarCannelListener _cannelListener;
	/**
	 * Last native ad delivered; clickNativeAd and closeNativeAd do nothing while it is null, and
	 * closing clears it.
	 */
	private AdNetwork.NativeAd _nativeAd;
	private View _banner;
	/**
	 * Banner placement kept even with no banner and applied by showBannerAd; defaults to bottom
	 * centre with no top margin.
	 */
	private int _gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	private int _pointy;
	/**
	 * When true, showVideoAd asks for confirmation in a dialog before playing.
	 */
	private boolean _videoWindow;

	public static AdTaskHandler getInstance() {
		if (_instance == null) {
			_instance = new AdTaskHandler();
		}
		return _instance;
	}

	public void initAD(AdListener listener) {
		_adListener = listener;
	}

	public void setNativeDataListener(NativeDataListener listener) {
		_nativeListener = listener;
	}

	public void setAdRewardListener(AdRewarListener listener) {
		_rewarListener = listener;
	}

	public void setAdRewardCannelListener(AdRewarCannelListener listener) {
		_cannelListener = listener;
	}

	public void showInterstitial(final String adPos, boolean isNative) {
		// A closed slot reports onError with the slot name and never reaches AdNetwork.
		if (!AdPosHandler.isOpen(adPos)) {
			_adListener.onError("广告位未开启：" + adPos);
		} else if (isNative) {
			// The native result arrives in this callback; the ad is kept for clickNativeAd, and
			// its fields are copied under the requested slot name.
			AdNetwork.loadNative(ad -> {
				_nativeAd = ad;
				ADNativeData data = new ADNativeData();
				data.adName = adPos;
				data.title = ad.title;
				data.content = ad.text;
				data.imagePath = ad.image;
				_nativeListener.onNativeData(data);
			});
		} else {
			// Needs the stored context to be an Activity; show and dismiss are forwarded straight
			// to the ad listener.
			AdNetwork.showInterstitial((Activity) RUtils.getContext(), _adListener::onShow, _adListener::onDismissed);
		}
	}

	public void clickNativeAd() {
		if (_nativeAd != null) {
			AdNetwork.click(RUtils.getContext(), _nativeAd, _adListener::onClick);
		}
	}

	public void closeNativeAd() {
		if (_nativeAd != null) {
			_nativeAd = null;
			_adListener.onDismissed();
		}
	}

	public void showBannerAd() {
		if (!AdPosHandler.isOpen("banner")) {
			return;
		}
		// Removes any earlier banner first, so repeated calls leave one banner on screen.
		closeBannerAd();
		Activity activity = (Activity) RUtils.getContext();
		_banner = AdNetwork.banner(activity);
		// Added over the content at full width with FrameLayout params, which setBannerAdGravity
		// later casts back.
		activity.addContentView(_banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Reapplies the saved placement; for example, TOP with 40 set earlier puts the banner 40
		// pixels from the top.
		setBannerAdGravity(_gravity, _pointy);
		_adListener.onShow();
	}

	public void closeBannerAd() {
		if (_banner != null) {
			((ViewGroup) _banner.getParent()).removeView(_banner);
			_banner = null;
		}
	}

	public void setBannerAdGravity(int gravity, int pointy) {
		_gravity = gravity;
		_pointy = pointy;
		if (_banner != null) {
			// Changes the live banner in place; setLayoutParams is needed so the view lays out
			// again.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _banner.getLayoutParams();
			params.gravity = gravity;
			params.topMargin = pointy;
			_banner.setLayoutParams(params);
		}
	}

	public void setVideoWindowEnble(boolean enable) {
		_videoWindow = enable;
	}

	public void showVideoAd() {
		// Checked before the window flag, so with no video ready the dialog is never shown.
		if (!VideoAdManager.getInstance().isCanPlay()) {
			_rewarListener.onError();
		} else if (!_videoWindow) {
			AdNetwork.playVideo(_rewarListener::onRewar);
		} else {
			new AlertDialog.Builder(RUtils.getContext()).setMessage("观看完整视频即可获得奖励")
					.setPositiveButton("观看", (dialog, which) -> AdNetwork.playVideo(_rewarListener::onRewar))
					.setNegativeButton("取消", (dialog, which) -> _cannelListener.onCannelRewar()).show();
		}
	}
}
