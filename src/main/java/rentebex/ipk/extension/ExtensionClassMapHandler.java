/*
 * Returns a fresh one-element array naming the extension class, UMengShare.
 */
package rentebex.ipk.extension;

public class ExtensionClassMapHandler {
	public static String[] getExtendsFullClassNames() {
		return new String[] { "com.ipeaksoft.extend.umeng.UMengShare" };
	}
}
