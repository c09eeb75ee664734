// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): how far a transfer got.
package com.yy.yycloud.bs2.transfer;

public interface TransferProgress {
    long getBytesTransferred();

    double getPercentTransferred();

    long getTotalBytesToTransfer();
}
