/*
 * Keeps a static registry of extension objects, built by reflection from the class names that
 * ExtensionClassMapHandler supplies and keyed by those full class names. init must run first.
 * Until then the map is null, so every dispatcher does nothing, getExtensionService returns null
 * and exit returns false. Activity results and pause, resume and destroy events go to every
 * registered extension in HashMap iteration order, so no order among extensions is guaranteed.
 * exit leaves the decision to the first ExitExtension found, and extension routes a named user
 * action to one registered instance.
 */
package rentebex.ipk.extension;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rentebex.ipk.share.ShareCallBack;

public class ExtensionHandler {
	/** 服务列表 */
	private static HashMap<String, SdkExtension> _list;
	private static ShareCallBack _shareCall;
	protected static Context _context;

	/**
	 * 初始化扩展列表，实例化所有已配置的扩展类
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		_context = context;
		// A new map is built on each call, so calling init again drops the earlier instances and
		// constructs fresh ones.
		_list = new HashMap<String, SdkExtension>();
		String[] pExtend = ExtensionClassMapHandler.getExtendsFullClassNames();
		for (int i = 0; i < pExtend.length; i++) {
			String pClassName = pExtend[i];
			SdkExtension pSdk = newExtensionInstance(context, pClassName);
			// A class that fails to load or construct yields null and is left out of the map, so
			// getExtensionService returns null for it and extension logs an error instead of
			// dispatching.
			if (pSdk != null) {
				_list.put(pClassName, pSdk);
			}
		}
	}

	/**
	 * 设置分享功能回调
	 * 
	 * @param call
	 *            参考 {@link ShareCallBack} 接口 ShareCallBack()
	 */
	public static void setShareCallBack(ShareCallBack call) {
		_shareCall = call;
	}

	/**
	 * 获取分享回调类
	 * 
	 * ShareCallBack()
	 */
	public static ShareCallBack getShareCallBack() {
		return _shareCall;
	}

	/**
	 * 获取扩展类的实例
	 * 
	 * @param context
	 *            上下文
	 * @param fullClassName
	 *            扩展类完整类名
	 * @return SdkExtension 扩展类
	 */
	private static SdkExtension newExtensionInstance(Context context,
			String fullClassName) {
		SdkExtension extend = null;
		if (fullClassName == null) {
			extend = null;
		} else {
			try {
				Class<?> cls = Class.forName(fullClassName);
				// The first entry of getConstructors is invoked with the Context as its only
				// argument. If that constructor takes different parameters,
				// IllegalArgumentException is caught below and null is returned.
				extend = (SdkExtension) cls.getConstructors()[0]
						.newInstance(new Object[] { context });
				Log.i("KengSDK", "启动扩展：" + fullClassName);
			} catch (ClassNotFoundException e) {
				// A missing class is logged as a warning, while the other reflection failures only
				// print a stack trace. In every case extend stays null.
				Log.w("KengSDK", "无法启动扩展：" + fullClassName);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return extend;
	}

	/**
	 * 将Activity返回结果分发给各扩展
	 * 
	 * @param requestCode
	 *            requestCode
	 * @param resultCode
	 *            resultCode
	 * @param data
	 *            Intent Data
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (_list != null) {
			Iterator<Map.Entry<String, SdkExtension>> iter = _list.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, SdkExtension> entry = iter.next();
				SdkExtension val = entry.getValue();
				// Null values are skipped here, but init never stores null, so in practice every
				// registered extension receives the result.
				if (val != null) {
					val.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * 调用当前服务扩展Class
	 * 
	 * @param className
	 *            扩展服务类名
	 * 
	 * @return SdkExtension
	 */
	public static SdkExtension getExtensionService(String className) {
		return _list == null ? null : _list.get(className);
	}

	public static Boolean exit() {
		if (_list != null) {
			Iterator<Map.Entry<String, SdkExtension>> iter = _list.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, SdkExtension> entry = iter.next();
				SdkExtension val = entry.getValue();
				// Only the first ExitExtension met in iteration order decides, and its boolean is
				// returned unchanged. With none registered, the loop ends and false is returned.
				if ((val != null) && (val instanceof ExitExtension)) {
					return ((ExitExtension) val).exit();
				}
			}
		}
		return false;
	}

	/**
	 * 处理Pause生命周期扩展
	 * 
	 */
	public static void pause() {
		if (_list != null) {
			Iterator<Map.Entry<String, SdkExtension>> iter = _list.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, SdkExtension> entry = iter.next();
				SdkExtension val = entry.getValue();
				val.onPause();
			}
		}
	}

	/**
	 * 处理Resume生命周期扩展
	 * 
	 */
	public static void resume() {
		if (_list != null) {
			Iterator<Map.Entry<String, SdkExtension>> iter = _list.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, SdkExtension> entry = iter.next();
				SdkExtension val = entry.getValue();
				val.onResume();
			}
		}
	}

	/**
	 * 处理Destroy生命周期扩展
	 * 
	 */
	public static void destroy() {
		if (_list != null) {
			Iterator<Map.Entry<String, SdkExtension>> iter = _list.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, SdkExtension> entry = iter.next();
				SdkExtension val = entry.getValue();
				val.onDestroy();
			}
		}
	}

	/**
	 * 执行扩展类
	 * 
	 * @param className
	 * @param func
	 * @param args
	 */
	public static void extension(String className, String func, String... args) {
		// className serves both as the map key and as the first argument to userAction, so one
		// extension instance can tell which name it was reached by.
		SdkExtension pSdk = getExtensionService(className);
		if (pSdk != null) {
			pSdk.userAction(className, func, args);
		} else {
			Log.e("KengSDK", "抱歉，扩展功能：" + className + "不可用");
		}
	}
}
