/*
 * Exposes static entry points that the Haxe side calls to drive an ad, payment, login and
 * redeem-code SDK, and sends the SDK's results back through one stored HaxeObject. init must run
 * first: it saves that object and registers the SDK listeners, and those that forward events post
 * to the main activity's UI thread and call a named Haxe method only while the object is set. Many
 * commands likewise hop to the UI thread before calling the SDK's task handlers. The lifecycle
 * overrides forward create, pause, resume, destroy and activity results to the SDK's own
 * singleton.
 */
package org.velritor.extension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.velritor.lime.HaxeObject;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.ad.ADNativeData;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.AdRewarCannelListener;
import rentebex.ipk.ad.AdRewarListener;
import rentebex.ipk.ad.NativeDataListener;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.agent.activity.OrderIDActivity;
import rentebex.ipk.agent.activity.WebViewActivity;
import rentebex.ipk.agent.taskhandler.AdPosHandler;
import rentebex.ipk.agent.taskhandler.AdTaskHandler;
import rentebex.ipk.agent.taskhandler.GameTaskHandler;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.agent.taskhandler.PayTaskHandler;
import rentebex.ipk.agent.taskhandler.ProductsTaskHandler;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.event.ProductsListener;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.general.BitmapDataHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.notch.AndroidNotchUtils;
import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.PayOrderIDManager;
import rentebex.ipk.userdata.LoginDataEvent;
import rentebex.ipk.userdata.SDKUserData;

public class KengSDK extends Extension 
{	
	/**
	 * Called from onPause after the SDK singleton has paused; it only logs, as does its resume
	 * counterpart.
	 */
	public static void onKengSDKPause(){
		 Log.i("KengSDK", "Haxe onPause");
	}	
	public static void onKengSDKResume(){
		 Log.i("KengSDK", "Haxe onResume");
	}
		
	/**
	 * Single receiver for every callback, set by init; while it is null, each event is dropped
	 * rather than queued.
	 */
	private static HaxeObject _callBackObject;
	
	/**
	 * Stores the receiver at once, but registers the pay, ad, native, reward, cancel and login
	 * listeners later, once the posted runnable runs on the UI thread. Calling it again replaces
	 * the receiver and runs those registrations again.
	 */
	public static void init(final HaxeObject func){	
		_callBackObject = func;
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 初始化
				PayTaskHandler.getInstance().initPay(new OnPayListener() {
					@Override
					public void onPostQuery(final boolean isSuccess, final int id) {												
						// onPostQuery and onPostPay both report through onPayPost with the same
						// success flag and id, so Haxe gets no sign of which of the two produced
						// the result.
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("trace","支付完成："+isSuccess+"_"+id);
								if(_callBackObject!=null){								
									_callBackObject.call("onPayPost", new Object[] { isSuccess, id});								
								}
							}
						});				
					}
					@Override
					public void onPostPay(final boolean isSuccess, final int id) {
						Log.i("trace","支付完成："+isSuccess+"_"+id);
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("trace","支付完成："+isSuccess+"_"+id);
								if(_callBackObject!=null){								
									_callBackObject.call("onPayPost", new Object[] { isSuccess, id});								
								}
							}
						});	

					}
				});
				// Interstitial events become onAdEvent strings: show gives ad_show, dismiss gives
				// ad_close and error gives ad_error. Click, active, download and data-request
				// events are ignored, and the error text is not passed on.
				AdTaskHandler.getInstance().initAD(new AdListener(){
					
					@Override
					public void onClick() {
																											
					}
					
					@Override
					public void onActive() {
																									
					}
					
					@Override
					public void onShow() {
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onAdEvent",new Object[] { "ad_show" });									
								}
							}
						});	
					}

					@Override
					public void onDownload() {	
											
					}

					@Override
					public void onDismissed() {	
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onAdEvent", new Object[] { "ad_close"});									
								}
							}
						});	
						
					}

					@Override
					public void onError(String msg) {					
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onAdEvent", new Object[] { "ad_error"});									
								}
							}
						});		
					}

					@Override
					public void onDataRequest() {
						
						
					}
					
				});
				AdTaskHandler.getInstance().setNativeDataListener(new NativeDataListener(){
					
					@Override
					public void onNativeData(final ADNativeData mNativeData) {	
					    try {
					    	// Native ad fields are packed into JSON for onNativeAd; url holds the
					    	// ad's imagePath as given, while imagePath holds the file path that
					    	// BitmapDataHandler returns for it.
					    	final JSONObject data = new JSONObject();
					    	data.put("adName", mNativeData.adName);
					    	data.put("content", mNativeData.content);
					    	data.put("title", mNativeData.title);
					    	data.put("url", mNativeData.imagePath);
					    	String filePath = BitmapDataHandler.getFilePath(mNativeData.imagePath);						    							    
					    	data.put("imagePath", filePath);
					    	mainActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(_callBackObject!=null){
										_callBackObject.call("onNativeAd", new Object[] { data.toString()});
									}
								}
							});
					    	
						} catch (JSONException e) {
							// A JSON failure is only printed, so Haxe receives no onNativeAd for
							// that ad.
							e.printStackTrace();
						}
						
					}
				});
				
				// Rewarded-video outcomes reach Haxe as ad_rewar on reward and ad_video_error on
				// failure; a cancelled video is reported separately below as ad_video_cannel.
				AdTaskHandler.getInstance().setAdRewardListener(new AdRewarListener(){
					
					@Override
					public void onRewar() {
							
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onAdEvent", new Object[] { "ad_rewar"});
								}
							}
						});										
					}

					@Override
					public void onError() {
						
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onAdEvent", new Object[] { "ad_video_error"});
								}
							}
						});										
					}
					
				});
				
				AdTaskHandler.getInstance().setAdRewardCannelListener(new AdRewarCannelListener(){

					@Override
					public void onCannelRewar() {
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onAdEvent", new Object[] { "ad_video_cannel"});
								}
							}
						});	
					}
					
				});
				
				// Login results go to onLoginEvent as a status plus an empty second argument;
				// login() can add a third status, loginnotsupport.
				SDKUserData.listener = new LoginDataEvent(){

					@Override
					public void onLogin() {
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onLoginEvent", new Object[] { "logined" , ""});
								}
							}
						});											
					}

					@Override
					public void onError() {
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onLoginEvent", new Object[] { "loginerr" , ""});
								}
							}
						});								
					}
					
				};
			}
		});			
	}	
	
	public static void showOrder(){
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens the order-ID screen only when the order manager reports waiting orders;
				// otherwise nothing happens.
				if(PayOrderIDManager.hasWaiting()){
					OrderIDActivity.show();
				}				
			}
		});
		
	}
	
	
	
		
	public static void showVideoAd(){
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdTaskHandler.getInstance().showVideoAd();
			}
		});
			
	}
	
	/**
	 * Unlike the show methods, these two call the ad handler on the caller's thread.
	 */
	public static void clickNativeAd(){		
		AdTaskHandler.getInstance().clickNativeAd();				
	}
	
	public static void closeNativeAd(){		
		AdTaskHandler.getInstance().closeNativeAd();			
	}
	
	//判断是否有分享插件
	public static int isCanShare(){
		// Returns 1 only when a service is registered under exactly this class name.
		return ExtensionHandler.getExtensionService("com.ipeaksoft.extend.umeng.UMengShare")!=null?1:0;
	}		
	
	public static void openMoreGameToAppStore(){		
		GameTaskHandler.getInstance().openMoreGameToAppStore();		
	}
	
	public static String getOnlineString(String key){
		return OnlineTaskHandler.getOnlineString(key);		
	}	
	
	public static String getOpenID(){		
		// The profile getters return null until SDKUserData.userData is set; getSex returns "2" in
		// that case instead.
		return SDKUserData.userData==null?null:SDKUserData.userData.openid;
	}
	
	public static String getNickName(){
		return SDKUserData.userData==null?null:SDKUserData.userData.nickName;
	}
	
	public static String getAvatar(){
		return SDKUserData.userData==null?null:SDKUserData.userData.avatar;
	}
	
	public static String getSex(){		
		return SDKUserData.userData==null?"2":SDKUserData.userData.sex;
	}
	
	public static String getChannel(){
		return Utils.getChannel(RUtils.getContext());
	}
	
	public static String getDeviceId(){
		return Utils.getDeviceId(RUtils.getContext());
	}
	
	public static int isOpen(String adPos){
		// Boolean SDK answers are returned as 1 or 0 here, the same pattern the other int getters
		// use.
		return AdPosHandler.isOpen(adPos)?1:0;
	}
			
	public static int cheakApp(String pkg){
		return GameTaskHandler.getInstance().cheakApp(pkg)?1:0;
	}
	
	public static int startApp(String pkg){
		return GameTaskHandler.getInstance().startApp(pkg)?1:0;
	}
	
	public static void downloadApp(String pkg,String url){
		GameTaskHandler.getInstance().downloadApp(pkg,url);	
	}
	
	public static void setVideoWindowEnble(String isOpen){	
		// Only the exact string "true" enables the window; any other text, such as "TRUE" or a
		// null, disables it.
		AdTaskHandler.getInstance().setVideoWindowEnble("true".equals(isOpen));
	}
	
	public static int isReviewing(){		
		return OnlineTaskHandler.isReview()?1:0;
	}
	
	public static int isVideoReady(){
		return VideoAdManager.getInstance().isCanPlay()?1:0;
	}
		
	public static int isNotch(){
		return AndroidNotchUtils.isNotch()?1:0;
	}
	
	public static void exchange(final String cdkey){		
		Log.i("trace","cdkey="+cdkey);
		// A literal "null" string, not a Java null, switches to the redeem view; any other code,
		// even an empty one, is sent to the products service.
		if("null".equals(cdkey)){
			showExchangeView();
			return;
		}	
		
		// The cast assumes RUtils.getContext() returns an Activity; any other context type makes
		// it throw ClassCastException before anything is posted.
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				ProductsTaskHandler.products(RUtils.getContext(), cdkey, new ProductsListener() {

					@Override
					public void onFinish(int code, final JSONObject result) {
						// Success hands Haxe the raw JSON text, while failure sends the fixed
						// string "error" on the same onProducts channel, so Haxe must tell them
						// apart by content; the failure code is never passed on.
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onProducts", new Object[] { result.toString()});
								}
							}
						});
					}

					@Override
					public void onFailure(int code, final String message) {
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("KengSDK","兑换失败原因："+message);			
								if(_callBackObject!=null){
									_callBackObject.call("onProducts", new Object[] { "error"});
								}
							}
						});	
						
					}
				});
			}
		});
		
	}
	
	private static void showExchangeView(){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same result routing as exchange, but the SDK shows its own view instead of
				// taking a code from Haxe.
				ProductsTaskHandler.show(RUtils.getContext(), new ProductsListener() {

					@Override
					public void onFinish(int code, final JSONObject result) {
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onProducts", new Object[] { result.toString()});
								}
							}
						});
					}

					@Override
					public void onFailure(int code, String message) {
						Log.i("KengSDK","兑换失败原因："+message);			
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(_callBackObject!=null){
									_callBackObject.call("onProducts", new Object[] { "error"});
								}
							}
						});
					}
				});		
					
			}
		});
	
	}
	
	public static void exit() {
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run(){				
				GameTaskHandler.getInstance().exit();						
			}
		});	   		
	}
		
	public static void showAd(final String adPos,final int isNative){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("KengSDK","尝试弹出插屏广告位："+adPos);
				// isNative is an int flag from Haxe; only 1 passes true to the handler, and 0 or
				// any other value passes false.
				AdTaskHandler.getInstance().showInterstitial(adPos,isNative==1);	
			}
		});
			
	}
	
	public static void showBannerAd(){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdTaskHandler.getInstance().showBannerAd();					
			}
		});		
	}
	
	public static void closeBannerAd(){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdTaskHandler.getInstance().closeBannerAd();						
			}
		});			
	}
	
	public static void setBannerAdGravity(final int pGravity,final int pointy){		
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both values go to the ad handler unchanged; no range is checked here.
				AdTaskHandler.getInstance().setBannerAdGravity(pGravity, pointy);				
			}
		});	
		
	}
	
	public static void login(){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {				
				// A false return is answered at once with loginnotsupport, called inline because
				// this runnable already runs on the UI thread; on true, results come later through
				// the LoginDataEvent set in init.
				boolean ret = PayTaskHandler.getInstance().login();
				if(!ret){ 					
					if(_callBackObject!=null){
						_callBackObject.call("onLoginEvent", new Object[] { "loginnotsupport" , ""});
					}
				}								
			}
		});		
	}
	
	public static void moreGame(){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {		
				GameTaskHandler.getInstance().moreGame();					
			}
		});	
		
	}
	
	public static void openUrl(final String url){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {		
				WebViewActivity.openWebView(RUtils.getContext(), url);					
			}
		});			
	}
	
	public static void openAnnouncement(){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {		
				GameTaskHandler.getInstance().openAnnouncement();						
			}
		});
		
	}
	
	
	public static void pay(final int code){
		Activity activity = (Activity)RUtils.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				// The outcome is not returned here; it arrives later through onPayPost from the
				// pay listener registered in init.
				PayTaskHandler.getInstance().pay(code);						
			}
		});
		
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result, whatever its request code, to the SDK singleton, and always
		// returns true.
		rentebex.ipk.agent.KengSDK.getInstance().activityResult(requestCode, resultCode, data);
		
		return true;
	}

	@Override
	public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// Permission results are not forwarded anywhere; the method only returns true.
		return true;
	}	
	
	
	/**
	 * Lifecycle
	 * 
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("trace","HaxeKengSDK 初始化开始");
		// Creates the SDK singleton with the main activity; the destroy, pause and resume handlers
		// check getInstance for null before using it.
		rentebex.ipk.agent.KengSDK.init(mainActivity);				
	}

	@Override
	public void onDestroy() {
		if(rentebex.ipk.agent.KengSDK.getInstance()!=null){
			rentebex.ipk.agent.KengSDK.getInstance().destroy();
		}		
	}

	@Override
	public void onPause() {
		if(rentebex.ipk.agent.KengSDK.getInstance()!=null){
			rentebex.ipk.agent.KengSDK.getInstance().pause();
		}
		// The SDK pauses before the local hook logs; onResume keeps the same order.
		onKengSDKPause();
	}

	/**
	 * Restart, start and stop are not forwarded to the SDK.
	 */
	@Override
	public void onRestart() {
		
		
	}

	@Override
	public void onResume() {
		if(rentebex.ipk.agent.KengSDK.getInstance()!=null){
			rentebex.ipk.agent.KengSDK.getInstance().resume();
		}
		onKengSDKResume();
	}

	@Override
	public void onStart() {
		
		
	}

	@Override
	public void onStop() {
		
		
	}
}
