/*
 * Bridges genToken and the order request of genOrderId. It keeps the order arguments until the
 * token arrives, then calls PayApi.genOrderIdWithToken with them. A token failure reaches the
 * caller's listener as onError with the same six params PayApi$GenOrderIdTask sends, so one
 * handler serves both steps.
 */
package com.selbezo.netapi;

import java.util.Map;

final class PayApi$GenOrderIdTokenListener
  implements PayApi$PayApiListener<PayApi$GenTokenResult>
{
  final Map cookies;
  final int pkgId;
  final int bi;
  final int payChannel;
  final long objectId;
  final int objectType;
  final PayApi$PayApiListener listener;

  PayApi$GenOrderIdTokenListener(Map map, int pkgId, int bi, int payChannel, long objectId, int objectType, PayApi$PayApiListener listener)
  {
    this.cookies = map;
    this.pkgId = pkgId;
    this.bi = bi;
    this.payChannel = payChannel;
    this.objectId = objectId;
    this.objectType = objectType;
    this.listener = listener;
  }
  
  @Override
  public boolean isCanceled()
  {
    // Canceling the wrapped listener also suppresses the token callback.
    return (this.listener != null) && (this.listener.isCanceled());
  }
  
  @Override
  public void onError(int errorCode, String errorMsg, Object... params)
  {
    if (this.listener != null) {
      this.listener.onError(errorCode, errorMsg, new Object[] { this.cookies, Integer.valueOf(this.pkgId), Integer.valueOf(this.bi), Integer.valueOf(this.payChannel), Long.valueOf(this.objectId), Integer.valueOf(this.objectType) });
    }
  }
  
  @Override
  public void onSuccess(PayApi$GenTokenResult result, Object... params)
  {
    PayApi.genOrderIdWithToken(this.cookies, result.selbezoToken, this.pkgId, this.bi, this.payChannel, this.objectId, this.objectType, this.listener);
  }
}
