/*
 * Stand-in for the xUtils library's HttpException, which is not served by any package registry.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
