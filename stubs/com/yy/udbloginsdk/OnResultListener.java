// Stand-in for the YY udb login SDK (no registry serves it): receives the event that answers one request.
package com.yy.udbloginsdk;

import com.yy.udbauth.AuthEvent;

public interface OnResultListener<T extends AuthEvent.AuthBaseEvent> {
    void onResult(T event);
}
