/*
 * Checked exception base whose no-argument constructor supplies a fixed user-facing message.
 */
package com.beltara.mdp.exception;

/**
 * 异常的基类
 *
 */
public class BaseException extends Exception {

    public String getErrorMessage() {
        return errorMessage;
    }

    private String errorMessage;


    public BaseException() {
        super("抱歉，由于网络或其他原因导致系统异常，请稍后再试");
    }

}
