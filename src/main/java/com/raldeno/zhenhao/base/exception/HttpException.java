/*
 * A checked exception for network failures whose constructor prints the wrapped exception's stack
 * trace and does not keep that exception as its cause.
 */
package com.raldeno.zhenhao.base.exception;

/**
 * 网络异常
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(Exception e) {
        super();
        e.printStackTrace();
    }

}
