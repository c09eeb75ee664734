/*
 * Bridges the token step of buyResource. It holds every purchase argument until genToken answers,
 * then starts the real purchase with the decrypted token through PayApi.buyResourceWithToken. A
 * token failure is passed to the caller's listener with params {cookies, objectId, objectType},
 * the same shape PayApi$BuyResourceTask uses, so one error handler covers both steps.
 */
package com.selbezo.netapi;

import java.util.Map;

final class PayApi$BuyResourceTokenListener
  implements PayApi$PayApiListener<PayApi$GenTokenResult>
{
  final Map cookies;
  final long objectId;
  final int objectType;
  final int payType;
  final long ticketId;
  final PayApi$PayApiListener listener;
  final long userId;

  PayApi$BuyResourceTokenListener(Map map, long objectId, int objectType, int payType, long ticketId, PayApi$PayApiListener listener, long userId)
  {
    this.cookies = map;
    this.objectId = objectId;
    this.objectType = objectType;
    this.payType = payType;
    this.ticketId = ticketId;
    this.listener = listener;
    this.userId = userId;
  }
  
  @Override
  public boolean isCanceled()
  {
    // Cancellation follows the wrapped listener, so canceling the caller also drops the token
    // callback.
    return (this.listener != null) && (this.listener.isCanceled());
  }
  
  @Override
  public void onError(int errorCode, String errorMsg, Object... params)
  {
    if (this.listener != null) {
      this.listener.onError(errorCode, errorMsg, new Object[] { this.cookies, Long.valueOf(this.objectId), Integer.valueOf(this.objectType) });
    }
  }
  
  @Override
  public void onSuccess(PayApi$GenTokenResult result, Object... params)
  {
    PayApi.buyResourceWithToken(this.cookies, result.selbezoToken, this.objectId, this.objectType, this.payType, this.ticketId, this.listener, this.userId);
  }
}
