/*
 * A checked exception for data parsing failures whose constructor prints the wrapped exception's
 * stack trace and does not keep that exception as its cause.
 */
package com.raldeno.zhenhao.base.exception;

/**
 * 数据解析异常
 */
public class DataParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public DataParseException(Exception e) {
        super();
        e.printStackTrace();
    }

}
