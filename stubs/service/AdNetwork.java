package service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.function.Consumer;

/**
 * Stand-in for the ad network: an interstitial shows and closes after three seconds, a banner is a
 * solid view, a video is ready and ends after a second, a native ad arrives off the UI thread.
 */
public class AdNetwork {
	public static class NativeAd {
		public String title = "Stand-in ad";
		public String text = "A native ad of the stand-in network";
		public String link = "http://static.example/ad/";
		public String image = "http://static.example/ad/native.png";
	}

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void showInterstitial(Activity activity, Runnable onShow, final Runnable onClose) {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(banner(activity));
		dialog.setOnDismissListener(d -> onClose.run());
		dialog.show();
		onShow.run();
		handler.postDelayed(dialog::dismiss, 3000);
	}

	public static View banner(Context context) {
		View view = new View(context);
		view.setBackgroundColor(0xFF2E7D32);
		view.setMinimumHeight(150);
		return view;
	}

	public static boolean isVideoReady() {
		return true;
	}

	public static void playVideo(Runnable onEnd) {
		handler.postDelayed(onEnd, 1000);
	}

	public static void loadNative(final Consumer<NativeAd> onLoad) {
		new Thread(() -> onLoad.accept(new NativeAd())).start();
	}

	public static void click(Context context, NativeAd ad, Runnable onClick) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		onClick.run();
	}
}
