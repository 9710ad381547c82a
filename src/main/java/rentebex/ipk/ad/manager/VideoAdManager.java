/*
 * Eagerly created singleton whose isCanPlay is true only when the "video" slot is open in the
 * online parameters and AdNetwork reports a video ready.
 */
package rentebex.ipk.ad.manager;

import rentebex.ipk.agent.taskhandler.AdPosHandler;
import service.AdNetwork;

public class VideoAdManager {
	private static final VideoAdManager _instance = new VideoAdManager();

	public static VideoAdManager getInstance() {
		return _instance;
	}

	public boolean isCanPlay() {
		return AdPosHandler.isOpen("video") && AdNetwork.isVideoReady();
	}
}
