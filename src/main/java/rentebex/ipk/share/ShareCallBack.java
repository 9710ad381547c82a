/*
 * Empty marker type for a share callback, held through ExtensionHandler.setShareCallBack.
 */
package rentebex.ipk.share;

public interface ShareCallBack {
}
