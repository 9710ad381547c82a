/*
 * Caches an image from a URL in the app cache directory and returns the local path, downloading
 * only when the file is missing.
 */
package rentebex.ipk.general;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class BitmapDataHandler {
	/** 图片的本地缓存路径，首次请求时下载；无法获取时为null */
	public static String getFilePath(String url) {
		if (url == null) {
			return null;
		}
		// The file name comes from the URL's hash code, so the same URL reuses the same file.
		File file = new File(RUtils.getContext().getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			try (InputStream in = new URL(url).openStream()) {
				Files.copy(in, file.toPath());
			} catch (Exception e) {
				Log.w("KengSDK", "图片下载失败：" + url);
				// Removes any partial file, so the next call retries instead of returning a broken
				// one.
				file.delete();
				return null;
			}
		}
		return file.getPath();
	}
}
