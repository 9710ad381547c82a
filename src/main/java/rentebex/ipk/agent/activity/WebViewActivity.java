/*
 * Full-screen WebView that loads the URL passed in the "url" extra; openWebView builds that
 * intent.
 */
package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {
	public static void openWebView(Context context, String url) {
		context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView view = new WebView(this);
		// A plain WebViewClient keeps link clicks inside this view instead of handing them to
		// another app.
		view.setWebViewClient(new WebViewClient());
		setContentView(view);
		view.loadUrl(getIntent().getStringExtra("url"));
	}
}
