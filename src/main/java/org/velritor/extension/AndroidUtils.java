/*
 * Answers whether a path exists, as 1 or 0 for an int-only caller. Paths that begin with the asset
 * prefix are looked up among the app's bundled assets, and all other paths are checked on the file
 * system.
 */
package org.velritor.extension;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

import rentebex.ipk.general.RUtils;

public class AndroidUtils
{
	public static int exists(String path){
		if (path.indexOf("file://android_assets/")==0) {
			return AndroidUtils.existsAssets(path)?1:0;
		}else {
			try{
				File f=new File(path);
				
				if(f.exists()){
					return 1;
				}else{
					return 0;
				}	  	
			}catch(Exception e){
				return 0;
			}			
		}
	}
	
	public static boolean existsAssets(String path){
		path=path.replace("file://android_assets/", "");						
		AssetManager assetManager = RUtils.getContext().getAssets();
		
		// For "img/a.png" dir is "img" and fileName "a.png"; for "a.png" there is no slash, so
		// max(0, -1) gives an empty dir and the asset root is listed.
		String dir = path.substring(0, Math.max(0, path.lastIndexOf("/")));
		
		String fileName = path.replace(dir+"/", "");   

		try {
			String[] list = assetManager.list(dir);
			for (int i = 0; i < list.length; ++i) {
			   if (list[i].equals(fileName.trim())) {
				  return true;
			   }
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
}
