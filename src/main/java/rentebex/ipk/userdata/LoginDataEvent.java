/*
 * Login results: PayTaskHandler.login calls onLogin after storing the user and onError when
 * sign-in returns nothing.
 */
package rentebex.ipk.userdata;

public interface LoginDataEvent {
	void onLogin();
	void onError();
}
