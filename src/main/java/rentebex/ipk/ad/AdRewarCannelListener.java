/*
 * Single callback that AdTaskHandler.showVideoAd fires when the negative button of its video
 * dialog is pressed.
 */
package rentebex.ipk.ad;

public interface AdRewarCannelListener {
	void onCannelRewar();
}
