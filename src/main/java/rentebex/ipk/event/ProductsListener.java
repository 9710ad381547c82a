/*
 * Result callbacks for ProductsTaskHandler: onFinish with the HTTP status and JSON body, onFailure
 * with the status and an error text.
 */
package rentebex.ipk.event;

import org.json.JSONObject;

public interface ProductsListener {
	void onFinish(int code, JSONObject result);
	void onFailure(int code, String message);
}
