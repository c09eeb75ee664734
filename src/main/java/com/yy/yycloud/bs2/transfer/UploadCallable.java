/*
 * Runs one upload of a stream to a bucket and key on a worker thread, either as a single request
 * or as a multipart sequence: start or resume a session, send parts until the stream is drained,
 * then complete it. call() picks the path and turns the outcome into a state and a listener event.
 * The handle* helpers that report progress first check the cancel flag, so a cancel surfaces as an
 * InterruptedException at the next step. bytesCompleted, size and state are read by other threads
 * through the getters while the upload runs, and a TxUploadStat record collects timings and counts
 * that are reported once when call() ends.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressEventType;
import com.yy.yycloud.bs2.event.ProgressListener;
import com.yy.yycloud.bs2.model.BS2WebServiceRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadResult;
import com.yy.yycloud.bs2.model.GetLastPartRequest;
import com.yy.yycloud.bs2.model.GetLastPartResult;
import com.yy.yycloud.bs2.model.InitMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.InitMultiPartUploadResult;
import com.yy.yycloud.bs2.model.UploadOnceRequest;
import com.yy.yycloud.bs2.model.UploadOnceResult;
import com.yy.yycloud.bs2.model.UploadPartRequest;
import com.yy.yycloud.bs2.model.UploadPartResult;
import com.yy.yycloud.bs2.stat.StatReporter;
import com.yy.yycloud.bs2.stat.model.TxUploadStat;
import com.yy.yycloud.bs2.transfer.Transfer.TransferState;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.utility.Logger;
import com.yy.yycloud.bs2.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

class UploadCallable implements Callable<UploadResult> {
    private BS2 bs2Client;
    private String bucket;
    private String key;
    private String uploadId;
    private InputStream input;
    private File file;
    private boolean forceOnceUpload;
    private BS2SessionCredentials requestCredentials;
    /**
     * These settings may be null; setCommonParam then leaves the matching request option unset.
     */
    private Integer retryTimes;
    private Integer retryInterval;
    private Integer connectTimeout;
    private Integer readTimeout;
    private Integer writeTimeout;
    private Map<String, String> customQueryParameters;
    private Map<String, String> customRequestHeaders;
    private DnsResolver dnsResolver;
    private ProgressListener progressListener;

    /**
     * Set by abort() or cancel() from another thread. It is only read at checkCanceled points, so
     * the current request step finishes before the cancel takes effect.
     */
    private boolean isCanceled = false;

    private Long blockSize;
    /**
     * -1 means the stream length is unknown, which disables the size checks and the single-request
     * path.
     */
    private volatile long size = 0L;
    /**
     * On a resumed upload this starts at the byte count the server already holds, not at zero.
     */
    private volatile long bytesCompleted = 0L;
    private BS2ClientException exception;
    private Transfer.TransferState state = TransferState.Waiting;
    /**
     * Stays null until an upload id is known, and always null when no file was given.
     */
    private PersistableUpload persistUpload = null;

    private final static long MIN_BLOCK_SIZE = 100 * 1024;
    private final static long MAX_BLOCK_SIZE = 4 * 1024 * 1024;
    private final static long DEFAULT_BLOCK_SIZE = 512 * 1024;

    private String requestId;
    private TxUploadStat txStat;

    private static Logger log = Logger.getLogger(UploadCallable.class);


    public UploadCallable(BS2 bs2Client, String bucket, String key, String uploadId, InputStream input, File file, long size, Long blockSize, boolean forceOnceUpload, BS2SessionCredentials requestCredentials,
                          Integer retryTimes, Integer retryInterval, Integer connectTimeout, Integer readTimeout,
                          Integer writeTimeout, Map<String, String> customQueryParameters,
                          Map<String, String> customRequestHeaders, DnsResolver dnsResolver, ProgressListener progressListener) {
        this.bs2Client = bs2Client;

        this.bucket = bucket;
        this.key = key;
        this.uploadId = uploadId;
        this.input = input;
        this.file = file;
        this.size = size;
        this.forceOnceUpload = forceOnceUpload;

        this.requestCredentials = requestCredentials;
        this.retryTimes = retryTimes;
        this.retryInterval = retryInterval;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.customQueryParameters = customQueryParameters;
        this.customRequestHeaders = customRequestHeaders;
        this.dnsResolver = dnsResolver;
        this.progressListener = progressListener;

        // A null block size becomes 512 KB, and the result is then clamped into [100 KB, 4 MB].
        // For example, 50 KB becomes 100 KB and 8 MB becomes 4 MB.
        this.blockSize = blockSize != null ? blockSize : DEFAULT_BLOCK_SIZE;
        this.blockSize = Math.max(this.blockSize, MIN_BLOCK_SIZE);
        this.blockSize = Math.min(this.blockSize, MAX_BLOCK_SIZE);

        // One id per upload; every request carries it as the txrequestid query parameter, and the
        // stat record carries it too.
        this.requestId = Utility.generateRequestId();

        this.txStat = new TxUploadStat();
        this.txStat.calledTick = System.currentTimeMillis();
        this.txStat.txRequestId = this.requestId;
        this.txStat.bucketName = bucket;
        this.txStat.keyName = key;
        this.txStat.uploadId = uploadId;
        this.txStat.forceOnceUpload = forceOnceUpload ? 1 : 0;

        this.txStat.confPartSize = this.blockSize;
        this.txStat.confRetryTimes = retryTimes;
        this.txStat.confRetryInterval = retryInterval;
        this.txStat.confConnectTimeout = connectTimeout;
        this.txStat.confReadTimeout = readTimeout;
        this.txStat.confWriteTimeout = writeTimeout;

        this.txStat.totalUploadParts = 0;
        this.txStat.totalUploadBytes = 0L;
        // The stat stores null rather than -1 when the size is unknown.
        this.txStat.fileSize = size == -1 ? null : size;
    }


    /**
     * Either resumes the session named by uploadId or opens a new one, then streams parts from
     * input and completes the session with the number of parts sent.
     */
    private UploadResult MultipartUpload() throws InterruptedException {
        handleStart();
        int partNumber = 0;

        // Resume path: the server reports the last stored part and the byte count, and the upload
        // continues from there.
        if (uploadId != null) {
            handleGetUploadId();
            info("upload is continue upload, get last part");
            checkCanceled();

            txStat.getLastPartTick = System.currentTimeMillis();
            GetLastPartRequest lastPartReq = new GetLastPartRequest();
            setCommonParam(lastPartReq);
            lastPartReq.withBucketName(bucket).withKeyName(key).withUploadId(uploadId);

            GetLastPartResult lastPartRet = bs2Client.getLastPart(lastPartReq);

            uploadId = lastPartRet.getUploadId();
            // If the last part is 4, sending restarts at part 5, and bytesCompleted becomes the
            // server's current size.
            partNumber = lastPartRet.getPartNumber() + 1;
            bytesCompleted = lastPartRet.getCurrentSize();

            info(String.format("get last part succ, uploadId %s, partnumber %s, bytesCompleted %d", uploadId, partNumber, bytesCompleted));

            txStat.lastUploadParts = partNumber;
            txStat.lastUploadBytes = bytesCompleted;
            txStat.totalUploadParts = partNumber;
            txStat.totalUploadBytes = bytesCompleted;
        } else {
            info("uploadtype is new, init multipart upload");
            checkCanceled();

            txStat.initUploadTick = System.currentTimeMillis();
            InitMultiPartUploadRequest initRequest = new InitMultiPartUploadRequest();
            setCommonParam(initRequest);
            initRequest.withBucketName(bucket).withKeyName(key);

            InitMultiPartUploadResult initRet = bs2Client.initMultiPartUpload(initRequest);
            uploadId = initRet.getUploadId();
            info("init multipart upload succ, uploadId %s", uploadId);

            // Reported only after the new id exists, so a persisted record always names a real
            // session.
            handleGetUploadId();
        }
        txStat.uploadId = uploadId;

        // input must be positioned at the start of the data. Already-stored bytes are skipped, for
        // example 1,048,576 bytes after a 1 MB resume, and a short skip aborts the upload because
        // the parts would not line up.
        if (bytesCompleted > 0) {
            try {
                if (input.skip(bytesCompleted) != bytesCompleted) {
                    throw new BS2ClientException("continue upload , unable to seek to last position");
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new BS2ClientException(e.toString(), e);
            }
        }

        txStat.uploadPartsTick = System.currentTimeMillis();
        // Parts are numbered from 0. The loop ends on the first part that transfers zero bytes,
        // and that empty part does not advance partNumber. Example: size 1,000,000 and block
        // 524,288 send part 0 (524,288) and part 1 (475,712); part 2 returns 0, so the session
        // completes with a part count of 2.
        while (true) {
            handlePartStart();
            info("upload part, partSize :%d,  partNumber: %d", blockSize, partNumber);
            checkCanceled();
            UploadPartRequest request = new UploadPartRequest();
            setCommonParam(request);
            request.withBucketName(bucket).withKeyName(key).withUploadId(uploadId).withPartNumber(partNumber)
                    .withPartSize(blockSize).withInput(input);

            UploadPartResult result = bs2Client.uploadPart(request);
            info("multipart upload succ , bytesTransfered: %d", result.getBytesTransfered());
            bytesCompleted += result.getBytesTransfered();
            handlePartComplete();

            // Zero bytes means the stream is exhausted. With nothing sent at all, the stream was
            // empty. With a known size, the total must now equal it exactly.
            if (result.getBytesTransfered() == 0) {
                if (bytesCompleted == 0) {
                    throw new BS2ClientException("input stream is empty");
                }
                if (size == -1 || bytesCompleted == size) {
                    break;
                }
                throw new BS2ClientException("input stream size not equals to size param");
            }

            partNumber++;
            txStat.totalUploadParts = partNumber;
            txStat.totalUploadBytes = bytesCompleted;

            // Reaching exactly size still loops once more, so the next read returns zero and ends
            // the loop. Going past size fails at once.
            if (size == -1 || bytesCompleted <= size) {
                continue;
            }
            throw new BS2ClientException("input stream size not equals to size param");
        }

        info("complete multipart upload , bytesCompleted: %d", bytesCompleted);
        checkCanceled();

        txStat.completeUploadTick = System.currentTimeMillis();
        CompleteMultiPartUploadRequest completeRequest = new CompleteMultiPartUploadRequest();
        setCommonParam(completeRequest);
        // partNumber now counts every stored part, including those from an earlier run on a
        // resume.
        completeRequest.withBucketName(bucket).withKeyName(key).withUploadId(uploadId).withPartCount(partNumber);

        CompleteMultiPartUploadResult ret = bs2Client.completeMultiPartUpload(completeRequest);

        info("complete multipart upload upload succ , etag %s", ret.getETag());

        // The cancel check inside handleComplete can still raise InterruptedException after the
        // server has accepted the completion.
        handleComplete();

        UploadResult uploadResult = new UploadResult();
        uploadResult.setETag(ret.getETag());
        uploadResult.setDownloadUrl(ret.getDownloadUrl());
        return uploadResult;
    }

    /**
     * Sends the whole stream in one request and returns its ETag and download URL.
     */
    private UploadResult OnceUpload() throws InterruptedException {
        handleStart();
        info("once upload starts");
        checkCanceled();

        txStat.onceUploadTick = System.currentTimeMillis();
        UploadOnceRequest uploadRequest = new UploadOnceRequest();
        setCommonParam(uploadRequest);
        // size is passed unchanged, including -1 when a single upload is forced on a stream of
        // unknown length.
        uploadRequest.withBucketName(bucket).withKeyName(key).withInput(input).withSize(size);

        UploadOnceResult uploadResult = bs2Client.uploadOnce(uploadRequest);

        info("once upload complete, etag :%s, bytesTransfered :%d", uploadResult.getETag(), uploadResult.getBytesTransfered());
        bytesCompleted += uploadResult.getBytesTransfered();
        txStat.totalUploadParts = 1;
        txStat.totalUploadBytes = bytesCompleted;
        handleComplete();

        UploadResult uploadRet = new UploadResult();
        uploadRet.setETag(uploadResult.getETag());
        uploadRet.setDownloadUrl(uploadResult.getDownloadUrl());
        return uploadRet;
    }


    /**
     * No cancel check here, because this is the terminal report of a cancel.
     */
    private void handleCanceled() {
        state = TransferState.Canceled;
        progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_CANCELED_EVENT, bytesCompleted));
    }

    private void handleComplete() throws InterruptedException {
        checkCanceled();
        state = TransferState.Completed;
        progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_COMPLETED_EVENT, bytesCompleted));
    }

    /**
     * A failure that occurs after a cancel was requested is reported as canceled, not failed.
     */
    private void handleFailed() {
        if (isCanceled()) {
            handleCanceled();
        } else {
            state = TransferState.Failed;
            progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_FAILED_EVENT, bytesCompleted));
        }
    }

    /**
     * Lets the listener persist enough to resume later. This happens only for file sources, with
     * backslashes turned into '/', so C:\data\a.bin is stored as C:/data/a.bin.
     */
    private void handleGetUploadId() throws InterruptedException {
        checkCanceled();
        if (file != null) {
            persistUpload = new PersistableUpload(bucket, key, file.getPath().replace("\\", "/"), uploadId, blockSize);
            progressListener.onPersistableTransfer(persistUpload);
        }
    }

    private void handlePartComplete() throws InterruptedException {
        checkCanceled();
        progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_PART_COMPLETED_EVENT, bytesCompleted));
    }

    private void handlePartStart() throws InterruptedException {
        checkCanceled();
        progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_PART_STARTED_EVENT, bytesCompleted));
    }

    private void handleStart() throws InterruptedException {
        checkCanceled();
        state = TransferState.InProgress;
        progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_STARTED_EVENT, bytesCompleted));
    }


    /**
     * The hashCode prefix separates the log lines of uploads running at the same time.
     */
    private void info(String format, Object... args) {
        log.info(String.format("[%d] ", hashCode()) + String.format(format, args));
    }

    /**
     * Applies the per-upload options to any request type. Custom headers and query parameters go
     * in first, then txrequestid; options left null are not set.
     */
    private void setCommonParam(BS2WebServiceRequest<? extends BS2WebServiceRequest> request) {
        if (customRequestHeaders != null) {
            for (Map.Entry<String, String> entry : customRequestHeaders.entrySet()) {
                request.putCustomRequestHeader(entry.getKey(), entry.getValue());
            }
        }

        if (customQueryParameters != null) {
            for (Map.Entry<String, String> entry : customQueryParameters.entrySet()) {
                request.putCustomQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        request.putCustomQueryParameter("txrequestid", requestId);

        if (retryTimes != null) {
            request.withRetryTimes(retryTimes);
        }
        if (retryInterval != null) {
            request.withRetryInterval(retryInterval);
        }
        if (connectTimeout != null) {
            request.withConnectTimeout(connectTimeout);
        }
        if (readTimeout != null) {
            request.withReadTimeout(readTimeout);
        }
        if (writeTimeout != null) {
            request.withWriteTimeout(writeTimeout);
        }

        request.withRequestCredentials(requestCredentials).withDnsResolver(dnsResolver);
    }

    /**
     * Non-client exceptions are wrapped, so getException() always yields a BS2ClientException once
     * a failure has been recorded.
     */
    private void setException(Exception e) {
        if (e instanceof BS2ClientException) {
            exception = (BS2ClientException) e;
        } else {
            exception = new BS2ClientException(e.toString(), e);
        }
    }


    private void warn(String format, Object... args) {
        log.warn(String.format("[%d] ", hashCode()) + String.format(format, args));
    }

    /**
     * Same flag as cancel(), without returning the resume record.
     */
    public void abort() {
        this.isCanceled = true;
    }

    @Override
    public UploadResult call() throws InterruptedException {
        info("bucket :%s, key :%s, uploadId :%s , size :%d , blockSize :%d, retryTimes : %d, retryInterval : %d, connectTimeout :%d, readTimeout :%d, writeTimeout :%d, forceOnceUpload : %b",
                bucket, key, uploadId, size, blockSize, retryTimes, retryInterval, connectTimeout, readTimeout, writeTimeout, forceOnceUpload);

        try {
            txStat.startTick = System.currentTimeMillis();
            // a new upload of known size that fits in one block, or a forced one, goes in a single request
            if (uploadId == null && size != -1 && size <= blockSize || forceOnceUpload) {
                // Also reached when forceOnceUpload is set together with an uploadId, since &&
                // binds before ||; the resume id is then not used.
                return OnceUpload();
            } else {
                return MultipartUpload();
            }
        } catch (InterruptedException e) {
            warn("uploadcallable canceled, e :%s", e.toString());
            txStat.canceled = 1;
            handleCanceled();
            throw e;
        } catch (Exception e) {
            warn("uploadcallable throws exception, e :%s", e.toString());
            txStat.exception = Utility.getStackTrace(e);
            setException(e);
            handleFailed();
            throw e;
        } finally {
            txStat.endTick = System.currentTimeMillis();
            StatReporter.report(txStat);
        }
    }

    /**
     * Returns null if no file was given or no upload id has been obtained yet. Otherwise it
     * returns the record needed to resume.
     */
    public PersistableUpload cancel() {
        this.isCanceled = true;
        return persistUpload;
    }

    /**
     * Called between steps throughout the upload; this is the only place a cancel request turns
     * into control flow.
     */
    public void checkCanceled() throws InterruptedException {
        if (isCanceled()) {
            throw new InterruptedException("upload is interrupted");
        }
    }

    public long getBytesTransferred() {
        return bytesCompleted;
    }

    public BS2ClientException getException() {
        return exception;
    }

    public Transfer.TransferState getState() {
        return state;
    }

    /**
     * -1 when the length is unknown.
     */
    public long getTotalBytesToTransfer() {
        return size;
    }

    public boolean isCanceled() {
        return isCanceled;
    }
}
