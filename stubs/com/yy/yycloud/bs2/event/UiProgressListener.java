// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): a ProgressListener whose handlers run on the main thread.
package com.yy.yycloud.bs2.event;

import android.os.Handler;
import android.os.Looper;

import com.yy.yycloud.bs2.transfer.PersistableTransfer;

public abstract class UiProgressListener implements ProgressListener {
    private final Handler main = new Handler(Looper.getMainLooper());

    public abstract void HandleProgressChanged(ProgressEvent event);

    public abstract void HandlePersistableTransfer(PersistableTransfer transfer);

    @Override
    public final void progressChanged(final ProgressEvent event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                HandleProgressChanged(event);
            }
        });
    }

    @Override
    public final void onPersistableTransfer(final PersistableTransfer transfer) {
        main.post(new Runnable() {
            @Override
            public void run() {
                HandlePersistableTransfer(transfer);
            }
        });
    }
}
