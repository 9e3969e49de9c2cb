/*
 * On a JPush notification-opened broadcast, this reads the extras JSON, parses its nested "from"
 * value into a JpushBean and opens one screen. A user who is not logged in gets the login screen.
 * Otherwise category "1" or "2" opens a matching detail screen with the bean's url, and anything
 * else opens the message list. The Intent and login checker fields are kept on the receiver
 * instance between calls.
 */
package com.raldeno.zhenhao.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.activity.DSJuweihuiDetailActivity;
import com.raldeno.zhenhao.districtservice.activity.DSWuyeDetailActivity;
import com.raldeno.zhenhao.homepage.activity.MessageActivity;
import com.raldeno.zhenhao.login.activity.LoginActivity;

import java.util.HashMap;

/*
 * 接收推送广播
 */
public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private CheckLogin checkLogin=null;
	/**
	 * One Intent object serves every broadcast; setClass swaps only the target, and extras put by
	 * an earlier call stay on it.
	 */
	private Intent i = new Intent();
	private Context context;
	private JpushBean jpushBean;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
			}
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
			// Each step gives null when the one before did, so a missing bundle, extras string or
			// "from" key leaves jpushBean null and routes to the message list.
			String content = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
			HashMap<String, String> extras = content == null ? null : JsonUtility.fromJson(content,  new TypeToken<HashMap<String, String>>() {
			});
			// The "from" value is itself a JSON string and is parsed a second time into a
			// JpushBean.
			content = extras == null ? null : extras.get("from");
			jpushBean = content == null ? null : JsonUtility.fromJson(content, JpushBean.class);
			// NEW_TASK is needed because a receiver context is not an Activity; setFlags also
			// clears flags left from earlier calls.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
			// Created on first use, then reused for later broadcasts handled by this instance.
			if (checkLogin == null) {
				checkLogin = new CheckLogin(context);
			}
			if(checkLogin.isLogin())
			{
			// The constant is compared first, so a null category falls through to the message
			// list.
			if(jpushBean != null && "1".equals(jpushBean.getCategory()))
			{
			i.putExtra("url", jpushBean.getUrl());
			i.setClass(context, DSWuyeDetailActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			}
			else if (jpushBean != null && "2".equals(jpushBean.getCategory()))
			{
				i.putExtra("url", jpushBean.getUrl());
				i.setClass(context, DSJuweihuiDetailActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
			else{

				i.setClass(context, MessageActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
			}
			else{
				i.setClass(context, LoginActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}

	}
	

	
}
