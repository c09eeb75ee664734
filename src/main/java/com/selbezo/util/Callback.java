package com.selbezo.util;

/**
 * A callback with any number of values; what they mean is set by the caller that fires it.
 */
public interface Callback {
    void execute(Object... values);
}
