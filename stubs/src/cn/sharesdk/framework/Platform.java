/*
 * Stand-in for ShareSDK: a sign-in platform. No WeChat client is reached: showUser hands the
 * listener's onComplete, on the main looper, one fixed WeChat user (unionid, openid, nickname).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	public static final String USER_UNIONID = "wx-unionid-0001";
	public static final String USER_OPENID = "wx-openid-0001";
	public static final String USER_NICKNAME = "微信用户";

	private final String name;
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
		ssoDisabled = disabled;
	}

	public void showUser(String account) {
		final HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("unionid", USER_UNIONID);
		res.put("openid", USER_OPENID);
		res.put("nickname", USER_NICKNAME);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		});
	}
}
