// Stand-in for the YY udb login SDK (no registry serves it): told 2 when the network is ready, 1 when not.
package com.yy.udbloginsdk;

public interface OnConnectionChangedListener {
    void onChanged(int state);
}
