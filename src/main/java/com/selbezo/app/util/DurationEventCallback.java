/*
 * Callback that receives a duration value together with a map of string attributes.
 */
package com.selbezo.app.util;

import java.util.Map;

public interface DurationEventCallback {

    public abstract void onEvent(long durations, Map<String, String> map);

}
