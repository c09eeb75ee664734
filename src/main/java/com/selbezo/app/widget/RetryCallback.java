/*
 * Single no-argument callback; implementers supply the action that runs on invoke.
 */
package com.selbezo.app.widget;

public interface RetryCallback
{
    void invoke();
}
