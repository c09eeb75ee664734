/*
 * Per-request callback. params carry request context, and each task fixes their shape.
 */
package com.selbezo.netapi;

public interface PayApi$PayApiListener<T>
{
  boolean isCanceled();
  
  void onError(int errorCode, String errorMsg, Object... params);
  
  void onSuccess(T result, Object... params);
}
