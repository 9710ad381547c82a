/*
 * Screen that lists the order IDs still waiting in PayOrderIDManager, one per line under a
 * heading, as selectable text so players can copy them.
 */
package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Iterator;

import rentebex.ipk.general.RUtils;
import rentebex.ipk.pay.PayOrderIDManager;

/** 列出未完成的订单号，供玩家查询 */
public class OrderIDActivity extends Activity {
	public static void show() {
		// Uses the context stored by KengSDK.init, so init must have run first.
		Context context = RUtils.getContext();
		context.startActivity(new Intent(context, OrderIDActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder("未完成的订单号：");
		// Reads the saved orders fresh on each creation; keys are order IDs, so an empty store
		// shows only the heading.
		for (Iterator<String> it = PayOrderIDManager.getWaiting().keys(); it.hasNext();) {
			text.append('\n').append(it.next());
		}
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextIsSelectable(true);
		setContentView(view);
	}
}
