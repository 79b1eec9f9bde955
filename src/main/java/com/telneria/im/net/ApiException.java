/*
 * Holds an integer error code and a message for a failed request: ApiException is the checked
 * result ExceptionEngine returns, and the unchecked ServerException carries a server-reported code
 * and message that ExceptionEngine copies into one.
 */
package com.telneria.im.net;

public class ApiException extends Exception {

    public int errorCode;
    public String message;
    public Throwable cause;

    public ApiException(int errorCode, String message, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }

    public static class ServerException extends RuntimeException {
        public int errorCode;
        public String message;

        public ServerException(int errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }
    }

}
