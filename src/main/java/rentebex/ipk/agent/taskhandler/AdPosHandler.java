/*
 * A slot is open only when its online value is exactly "1" and review is off; unfetched parameters
 * mean closed.
 */
package rentebex.ipk.agent.taskhandler;

public class AdPosHandler {
	public static boolean isOpen(String adPos) {
		return "1".equals(OnlineTaskHandler.getOnlineString(adPos)) && !OnlineTaskHandler.isReview();
	}
}
