/*
 * Exposes a running UploadCallable as an Upload handle. State, progress, errors and cancel are
 * read straight from the callable, while completion and the result come from the Future that runs
 * it. waitForUploadResult unwraps the ExecutionException so callers see the callable's own
 * BS2ClientException or InterruptedException.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.utility.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class UploadImpl implements Upload {
    private Future<UploadResult> future;
    UploadCallable callable;

    private static Logger log = Logger.getLogger(UploadImpl.class);

    public UploadImpl(Future<UploadResult> future, UploadCallable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public void abort() {
        callable.abort();
    }

    @Override
    public PersistableUpload cancel() {
        return callable.cancel();
    }

    @Override
    public BS2ClientException getException() {
        return callable.getException();
    }

    @Override
    public TransferProgress getProgress() {
        return new TransferProgress() {

            @Override
            public long getBytesTransferred() {
                return callable.getBytesTransferred();
            }

            // Returns a fraction, not a percentage, and reads the two counters separately. For
            // example, 262,144 of 1,048,576 bytes gives 0.25; an unknown size gives -1 and a zero
            // size gives 0.
            @Override
            public double getPercentTransferred() {
                long bytesTransfered = getBytesTransferred();
                long bytesToTransfer = getTotalBytesToTransfer();
                double dval = -1;
                if (bytesToTransfer == -1) {
                    dval = -1;
                } else if (bytesToTransfer == 0) {
                    dval = 0;
                } else {
                    dval = (double) bytesTransfered / bytesToTransfer;
                }
                return dval;
            }

            @Override
            public long getTotalBytesToTransfer() {
                return callable.getTotalBytesToTransfer();
            }
        };
    }

    @Override
    public Transfer.TransferState getState() {
        return callable.getState();
    }

    @Override
    public boolean isDone() {
        return future.isDone();

    }

    @Override
    public UploadResult waitForUploadResult() throws InterruptedException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            log.warn("get future result exception , ee:%s ", e.toString());
            e.printStackTrace();
            Throwable cause = e.getCause();

            if (cause instanceof BS2ClientException) {
                throw (BS2ClientException) cause;
            } else if (cause instanceof InterruptedException) {
                throw (InterruptedException) cause;
            } else {
                // Any other cause is wrapped so the method only throws BS2ClientException or
                // InterruptedException.
                throw new BS2ClientException(cause.toString(), cause);
            }
        }
    }
}
