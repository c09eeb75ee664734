// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): told of each step of a transfer, on the transfer's thread.
package com.yy.yycloud.bs2.event;

import com.yy.yycloud.bs2.transfer.PersistableTransfer;

public interface ProgressListener {
    void progressChanged(ProgressEvent event);

    void onPersistableTransfer(PersistableTransfer transfer);
}
