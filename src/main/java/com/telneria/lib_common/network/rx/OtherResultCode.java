/*
 * Integer error codes for failed requests. Values from 1000 up label failures in parsing, the
 * network, HTTP, the SSL handshake and timeouts; 502, 503 and 504 reuse the HTTP gateway status
 * numbers.
 */
package com.telneria.lib_common.network.rx;

public class OtherResultCode {
    //未知错误
    public final static int CODE_UNKNOWN = 1000;
    /**
     * 解析异常
     */
    public final static int CODE_PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public final static int CODE_NETWORD_ERROR = 1002;
    /**
     * Http请求错误
     */
    public final static int CODE_HTTP_ERROR = 1003;
    /**
     * 502错误
     */
    public final static int CODE_BAD_GATEWAY = 502;
    /**
     * 503错误
     */
    public final static int CODE_SERVICE_UNAVAILABLE = 503;
    /**
     * 504错误
     */
    public final static int CODE_GATEWAY_TIMEOUT = 504;
    /**
     * ssl握手失败
     */
    public final static int CODE_SSL_ERROR = 1005;
    /**
     * 请求超时
     */
    public final static int CODE_TIMEOUT_ERROR = 1006;
}
