/*
 * Static helpers shared by the screens: connectivity, blank-text checks, two-decimal money, server
 * time conversion, device serial, dialer and dimmed buttons. The money and time helpers go through
 * isNull, so blank or "null" input becomes zero or an empty string instead of an error.
 */
package com.raldeno.zhenhao.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**********************************类说明********************************
 * 类名： CommonUtil 功能描述： 常用的工具方法：网络状态、金额与时间的格式、拨打电话等
 * *****************************************************************
 */
public class CommonUtil {

	/**
	 * 网络是否可用
	 */
	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When the connectivity service is missing, the answer is false instead of a crash.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 空字符串或 null 视为空
	 */
	public static boolean isNull(String str) {
		// Whitespace-only text and the literal word null also count as empty.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	/**
	 * 金额保留两位小数，如 12.5 -> "12.50"
	 */
	public static String formatMoney(double money) {
		// Building the BigDecimal from String.valueOf keeps the value as printed, so 2.675 rounds
		// half-up to 2.68. Built from the double itself it would become 2.67.
		return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatMoneyTwo(double money) {
		return formatMoney(money);
	}

	public static String formatMoneyToDec2(double money) {
		return formatMoney(money);
	}

	/**
	 * 文本金额保留两位小数，空为 "0.00"
	 */
	public static String formatMoneyString(String money) {
		// Text that is not a number, such as "abc", makes parseDouble throw NumberFormatException.
		return formatMoney(isNull(money) ? 0 : Double.parseDouble(money));
	}

	/**
	 * 文本金额取整数部分，如 "50.00" -> "50"
	 */
	public static String formatMoneyStringInt(String money) {
		// The cast truncates toward zero, so "50.99" gives "50" and "-3.9" gives "-3".
		return String.valueOf((long) (isNull(money) ? 0 : Double.parseDouble(money)));
	}

	public static String getCurrentTime(String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
	}

	/**
	 * 把服务器的时间文本（yyyy-MM-dd HH:mm:ss 或毫秒数）转为给定格式，不能识别时原样返回
	 */
	public static String transTime(String time, String format) {
		if (isNull(time)) {
			return "";
		}
		try {
			// Ten or more digits are read as epoch milliseconds. Anything else must match
			// yyyy-MM-dd HH:mm:ss, or the original text is returned unchanged.
			Date date = time.matches("\\d{10,}") ? new Date(Long.parseLong(time))
					: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
			return new SimpleDateFormat(format, Locale.CHINA).format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	public static String getSerialNumber() {
		return Build.SERIAL;
	}

	/**
	 * 打开拨号界面
	 */
	public static void makePhone(String phone, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	/**
	 * 按钮可用与否，不可用时变灰
	 */
	public static void setEnabled(Button button, boolean enabled) {
		button.setEnabled(enabled);
		// Half opacity marks the button as disabled.
		button.setAlpha(enabled ? 1f : 0.5f);
	}
}
