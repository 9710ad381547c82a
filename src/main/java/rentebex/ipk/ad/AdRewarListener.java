/*
 * Callbacks for showVideoAd: onRewar is handed to AdNetwork.playVideo, and onError fires when
 * VideoAdManager reports that no video can play.
 */
package rentebex.ipk.ad;

public interface AdRewarListener {
	void onRewar();
	void onError();
}
