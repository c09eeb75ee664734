/*
 * Global subscriber that PayApi calls for every broadcast, tagged with a PayApi$PayApiWhich.
 */
package com.selbezo.netapi;

public interface PayApi$PayApiObserver
{
  void onPayApiError(PayApi$PayApiWhich which, int errCode, String errMsg);
  
  void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result);
}
