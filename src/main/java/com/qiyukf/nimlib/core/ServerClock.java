package com.qiyukf.nimlib.core;

/**
 * Server time, from the last time tag the server sent.
 */
public class ServerClock {
    private static long offset;

    public static void updateTimeTag(long timeTag) {
        // Non-positive tags are ignored. Before any tag the offset is 0, which gives local time. A
        // tag 1000 ms ahead of the local clock sets the offset to 1000.
        if (timeTag > 0) {
            offset = timeTag - System.currentTimeMillis();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }
}
