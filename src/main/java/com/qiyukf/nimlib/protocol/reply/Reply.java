package com.qiyukf.nimlib.protocol.reply;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The service and commands whose reply body a BaseReply parses.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Reply {

    byte service();

    /**
     * An array, so one parser can cover several commands of the service.
     */
    String[] cmd();
}
