/*
 * Whenever the subscribed broadcast arrives, this creates a fresh WeChat API handle and registers
 * the app ID with it.
 */
package com.raldeno.zhenhao.net.sourceforge.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
        // No app ID is given here; the ID is passed at registration below.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		
 		// 将该app注册到微信
 		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}

}
