/*
 * Checked exception for data parse failures; constructing one prints the given exception's stack
 * trace.
 */
package com.raldeno.androidframework.exception;

/**
 * 数据解析错误的异常
 */
public class DataParseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * 打印传入异常的堆栈信息
	 */
	public DataParseException(Exception ex) {
		ex.printStackTrace();
	}
}
