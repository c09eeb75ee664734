// Stand-in for the YY udb auth SDK (no registry serves it): what the auth layer asks of the network layer.
package com.yy.udbauth;

public interface IUdbAuthCallback {
    void sendReqToServer(int uiIgnoreSequence, byte[] data);

    void sendEventToUI(int uiIgnoreSequence, byte[] data);
}
