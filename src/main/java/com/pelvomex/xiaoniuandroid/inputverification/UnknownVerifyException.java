/*
 * A checked exception with a fixed message; every instance shares one static cause Throwable,
 * created once when the class loads, which points to null parameters.
 */
package com.pelvomex.xiaoniuandroid.inputverification;

/**
 * 未知校验错误，这可能是由于参数为null引起的。
 * 
 *
 */
public class UnknownVerifyException extends Exception{
    private static final String msg = "UnknownVerifyException";
    private static final long serialVersionUID = -2054708123430673774L;
    private static final Throwable throwable = new Throwable("Verfication terencounter an unknown error, "
                                                            + "this may clause by that some parameters is null.");
    
    public UnknownVerifyException(){
        super(msg, throwable);
    }
}
