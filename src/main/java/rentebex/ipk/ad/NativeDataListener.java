/*
 * Receives the ADNativeData that AdTaskHandler builds once AdNetwork delivers a native ad.
 */
package rentebex.ipk.ad;

public interface NativeDataListener {
	void onNativeData(ADNativeData data);
}
