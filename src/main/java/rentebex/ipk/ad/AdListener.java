/*
 * Ad event callbacks; AdTaskHandler calls onError, onShow, onDismissed and onClick on the listener
 * given to initAD.
 */
package rentebex.ipk.ad;

public interface AdListener {
	void onClick();
	void onActive();
	void onShow();
	void onDownload();
	void onDismissed();
	void onError(String msg);
	void onDataRequest();
}
