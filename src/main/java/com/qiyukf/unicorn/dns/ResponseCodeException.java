/*
 * Checked exception that carries a numeric code with its message, which ends in " code is: " and
 * the code. The no-arg constructor leaves code at 0.
 */
package com.qiyukf.unicorn.dns;

public class ResponseCodeException extends Exception {
    private int code;

    public ResponseCodeException() {
    }

    public ResponseCodeException(int code, String error) {
        super(error + " code is: " + code);
        this.code = code;
    }

    public ResponseCodeException(int code, String error, Throwable tr) {
        super(error + " code is: " + code, tr);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
