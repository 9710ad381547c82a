/*
 * Plain holder for one native ad's slot name, title, text and image value, filled by
 * AdTaskHandler.showInterstitial.
 */
package rentebex.ipk.ad;

public class ADNativeData {
	public String adName;
	public String content;
	public String title;
	public String imagePath;
}
