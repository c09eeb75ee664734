// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): a failure reported by the storage service.
package com.yy.yycloud.bs2;

public class BS2ServiceException extends RuntimeException {
    public BS2ServiceException(String message) {
        super(message);
    }
}
