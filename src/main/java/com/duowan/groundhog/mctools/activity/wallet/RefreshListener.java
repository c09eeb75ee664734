/*
 * Single-method callback handed to ResourcePayController.setCallback; onRefresh asks the host to
 * redraw.
 */
package com.duowan.groundhog.mctools.activity.wallet;

public interface RefreshListener {
    void onRefresh();
}
