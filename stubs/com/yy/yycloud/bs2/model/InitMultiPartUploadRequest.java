// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): starts an upload in parts.
package com.yy.yycloud.bs2.model;

public class InitMultiPartUploadRequest extends BS2WebServiceRequest<InitMultiPartUploadRequest> {
}
