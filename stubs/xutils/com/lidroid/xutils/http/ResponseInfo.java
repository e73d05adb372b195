/*
 * Stand-in for the xUtils library's ResponseInfo, which is not served by any package registry.
 */
package com.lidroid.xutils.http;

/** The body of a successful reply. */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
