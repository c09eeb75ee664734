// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): a running transfer.
package com.yy.yycloud.bs2.transfer;

public interface Transfer {
    enum TransferState {
        Waiting, InProgress, Completed, Canceled, Failed
    }

    TransferProgress getProgress();

    TransferState getState();

    boolean isDone();
}
