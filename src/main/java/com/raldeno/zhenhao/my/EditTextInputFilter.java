/*
 * Input filter for decimal amounts: it accepts deletions, digits and a single decimal point, and
 * rejects digits beyond two decimal places.
 */
package com.raldeno.zhenhao.my;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextInputFilter implements InputFilter {
	// 设置保留几位小数
	public static final int PONTINT_LENGTH = 2;

	// 判断是否是数
	public Pattern p = Pattern.compile("[0-9]*");

	// 重写的filter方法
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// 获取当前已经存在编辑框中的值
		String oldtext = dest.toString();

		// 验证是否当前输入的为""
		if ("".equals(source.toString())) {
			return null;
		} else {
			Matcher m = p.matcher(source);
			// 已经存在小数点时只允许输入数字，否则还允许输入小数点
			if (oldtext.contains(".") ? m.matches() : m.matches() || source.equals(".")) {
				// 已经存在小数点的情况下，限制小数点后的位数
				if (oldtext.contains(".")) {
					int index = oldtext.indexOf(".");
					// Example: with "3.14" the dot is at index 1. Typing at the end gives dend 4
					// and len 3, so the edit is rejected. Typing before the dot gives a negative
					// len, so the edit passes.
					int len = dend - index;
					if (len > PONTINT_LENGTH) {
						return dest.subSequence(dstart, dend);
					}
				}
				return null;
			}
		}

		// An empty result drops the typed text.
		return "";
	}
}
