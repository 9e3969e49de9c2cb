/*
 * Stand-in for ShareSDK: initialising does nothing; getPlatform hands out a Platform by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void initSDK(Context context, String appKey) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
