/*
 * Payment results from PayTaskHandler: onPostQuery for stored orders checked at init, onPostPay
 * for a new payment, each with the order's code.
 */
package rentebex.ipk.pay;

public interface OnPayListener {
	void onPostQuery(boolean isSuccess, int id);
	void onPostPay(boolean isSuccess, int id);
}
