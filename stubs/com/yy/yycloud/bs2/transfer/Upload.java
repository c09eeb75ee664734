// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): a running upload.
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.transfer.model.UploadResult;

public interface Upload extends Transfer {
    void abort();

    PersistableUpload cancel();

    BS2ClientException getException();

    UploadResult waitForUploadResult() throws InterruptedException;
}
