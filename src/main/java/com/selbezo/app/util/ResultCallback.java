package com.selbezo.app.util;

import java.util.Map;

/**
 * Receives the outcome of a resource request: the resource id and the returned key/value map.
 */
public interface ResultCallback {
    void onEvent(long id, Map<String, String> result);
}
