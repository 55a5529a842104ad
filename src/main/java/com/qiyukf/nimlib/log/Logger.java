/*
 * Static wrapper over one SLF4J logger named nimlib. error puts the tag before the message.
 */
package com.qiyukf.nimlib.log;

import org.slf4j.LoggerFactory;

public class Logger {
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger("nimlib");

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void error(String tag, String msg) {
        logger.error("{}: {}", tag, msg);
    }
}
