/*
 * Redeems an exchange code with the server asynchronously and hands the reply to a
 * ProductsListener; show first asks for the code in a dialog. A JSON reply goes to onFinish, and
 * failures go to onFailure with the status code and some text.
 */
package rentebex.ipk.agent.taskhandler;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import rentebex.ipk.event.ProductsListener;

/** 兑换码 */
public class ProductsTaskHandler {
	public static void products(Context context, String cdkey, final ProductsListener listener) {
		new AsyncHttpClient().get("http://static.example/exchange", new RequestParams("cdkey", cdkey), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				listener.onFinish(statusCode, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
				// Prefers the JSON error body and falls back to the exception's text, so the
				// message is a string even when both are null.
				listener.onFailure(statusCode, String.valueOf(response != null ? response : throwable));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				// Used when the failure body is not JSON; the raw body is passed through
				// unchanged.
				listener.onFailure(statusCode, response);
			}
		});
	}

	public static void show(final Context context, final ProductsListener listener) {
		final EditText input = new EditText(context);
		input.setHint("请输入兑换码");
		new AlertDialog.Builder(context).setTitle("兑换码").setView(input)
				.setPositiveButton("兑换", (dialog, which) -> products(context, input.getText().toString().trim(), listener)).show();
	}
}
