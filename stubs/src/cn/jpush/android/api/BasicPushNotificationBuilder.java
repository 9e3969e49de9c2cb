/*
 * Stand-in for the JPush SDK: notification builder; it only holds the context it was made with.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	private Context context;

	public BasicPushNotificationBuilder(Context context) {
		this.context = context;
	}
}
