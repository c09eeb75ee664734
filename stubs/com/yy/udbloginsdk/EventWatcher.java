// Stand-in for the YY udb login SDK (no registry serves it): watches the auth layer's events.
package com.yy.udbloginsdk;

import com.yy.udbauth.AuthEvent;

public interface EventWatcher {
    void onEvent(AuthEvent.AuthBaseEvent event);
}
