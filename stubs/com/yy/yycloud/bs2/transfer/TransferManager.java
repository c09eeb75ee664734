// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): starts uploads on its own threads, against the local
// storage folder of LocalBS2.
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressListener;
import com.yy.yycloud.bs2.model.PutObjectRequest;
import com.yy.yycloud.bs2.transfer.model.UploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TransferManager {
    private static final ProgressListener NO_LISTENER = new ProgressListener() {
        @Override
        public void progressChanged(ProgressEvent event) {
        }

        @Override
        public void onPersistableTransfer(PersistableTransfer transfer) {
        }
    };

    private final BS2 bs2 = new LocalBS2();
    private final BS2SessionCredentials credentials;
    private final DnsResolver dnsResolver;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public TransferManager(BS2SessionCredentials credentials) {
        this(credentials, null);
    }

    public TransferManager(BS2SessionCredentials credentials, DnsResolver dnsResolver) {
        this.credentials = credentials;
        this.dnsResolver = dnsResolver;
    }

    public Upload upload(PutObjectRequest request) {
        File file = request.getFile();
        final InputStream input;
        try {
            input = file != null ? new FileInputStream(file) : request.getInput();
        } catch (FileNotFoundException e) {
            throw new BS2ClientException(e.toString(), e);
        }
        long size = file != null ? file.length() : request.getSize();
        ProgressListener listener = request.getProgressListener() != null ? request.getProgressListener() : NO_LISTENER;
        final UploadCallable callable = new UploadCallable(bs2, request.getBucketName(), request.getKeyName(), null, input, file, size,
                null, false, credentials, request.getRetryTimes(), request.getRetryInterval(), request.getConnectTimeout(),
                request.getReadTimeout(), request.getWriteTimeout(), request.getCustomQueryParameters(),
                request.getCustomRequestHeaders(), dnsResolver, listener);
        Future<UploadResult> future = executor.submit(new Callable<UploadResult>() {
            @Override
            public UploadResult call() throws Exception {
                try {
                    return callable.call();
                } finally {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return new UploadImpl(future, callable);
    }
}
