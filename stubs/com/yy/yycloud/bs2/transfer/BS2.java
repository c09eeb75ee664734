// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the storage service's requests.
package com.yy.yycloud.bs2.transfer;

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

public interface BS2 {
    InitMultiPartUploadResult initMultiPartUpload(InitMultiPartUploadRequest request);

    GetLastPartResult getLastPart(GetLastPartRequest request);

    UploadPartResult uploadPart(UploadPartRequest request);

    CompleteMultiPartUploadResult completeMultiPartUpload(CompleteMultiPartUploadRequest request);

    UploadOnceResult uploadOnce(UploadOnceRequest request);
}
