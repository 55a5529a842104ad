/*
 * Pairs a callback with the call's arguments. setResult stores the server status, and reply calls
 * onSuccess only for 200; any other status goes to onException with the code in the message.
 */
package com.qiyukf.nimlib.invocation;

import com.qiyukf.nimlib.sdk.RequestCallback;

/**
 * A call waiting for the server's answer: its arguments and the callback the answer goes to.
 */
public class Transaction {
    private final RequestCallback<Object> callback;
    private final Object[] args;
    /**
     * Starts at 0, so reply without setResult reports an exception.
     */
    private int result;

    public Transaction(RequestCallback<Object> callback, Object... args) {
        this.callback = callback;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public Transaction setResult(int result) {
        this.result = result;
        return this;
    }

    public void reply() {
        reply(null);
    }

    public void reply(Object data) {
        // Example: status 408 gives an IllegalStateException reading "result code 408".
        if (result == 200) {
            callback.onSuccess(data);
        } else {
            callback.onException(new IllegalStateException("result code " + result));
        }
    }
}
