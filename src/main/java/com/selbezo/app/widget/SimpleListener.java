/*
 * No-argument callback signalling that some operation has completed.
 */
package com.selbezo.app.widget;

public interface SimpleListener
{
    public void onComplete();
}
