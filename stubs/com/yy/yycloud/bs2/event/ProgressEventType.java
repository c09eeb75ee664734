// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the steps of a transfer.
package com.yy.yycloud.bs2.event;

public enum ProgressEventType {
    TRANSFER_STARTED_EVENT, TRANSFER_PART_STARTED_EVENT, TRANSFER_PART_COMPLETED_EVENT, TRANSFER_COMPLETED_EVENT,
    TRANSFER_FAILED_EVENT, TRANSFER_CANCELED_EVENT
}
