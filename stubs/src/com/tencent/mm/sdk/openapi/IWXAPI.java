/*
 * Stand-in for the WeChat SDK: the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	/**
	 * The SDK's registerApp returns a boolean; this one returns nothing.
	 */
	void registerApp(String appId);
}
