/*
 * Global login state: the listener PayTaskHandler.login reports to, and the last signed-in user,
 * which only a successful login sets.
 */
package rentebex.ipk.userdata;

public class SDKUserData {
	public static LoginDataEvent listener;
	public static UserData userData;

	public static class UserData {
		public String openid;
		public String nickName;
		public String avatar;
		public String sex;
	}
}
