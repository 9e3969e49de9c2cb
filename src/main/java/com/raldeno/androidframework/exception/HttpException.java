/*
 * Checked exception for HTTP connection failures; constructing one prints the given exception's
 * stack trace.
 */
package com.raldeno.androidframework.exception;

/**
 * Http连接异常
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * 打印传入异常的堆栈信息
	 */
	public HttpException(Exception ex) {
		ex.printStackTrace();
	}
}
