/*
 * Stand-in for the xUtils library's HttpRequest, which is not served by any package registry.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET
    }
}
