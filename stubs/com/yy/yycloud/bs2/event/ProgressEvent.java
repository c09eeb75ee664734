// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): one step of a transfer, with the bytes done so far.
package com.yy.yycloud.bs2.event;

public class ProgressEvent {
    private final ProgressEventType eventType;
    private final long bytes;

    public ProgressEvent(ProgressEventType eventType, long bytes) {
        this.eventType = eventType;
        this.bytes = bytes;
    }

    public ProgressEventType getEventType() {
        return eventType;
    }

    public long getBytes() {
        return bytes;
    }
}
