/*
 * Stand-in for the WeChat SDK: hands out an IWXAPI that keeps the app id it is registered with and
 * talks to no WeChat client.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * Ignores context and checkSignature, both of which the SDK's factory uses.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public void registerApp(String appId) {
				registeredAppId = appId;
			}
		};
	}
}
