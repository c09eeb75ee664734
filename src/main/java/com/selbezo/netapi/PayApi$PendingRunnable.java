/*
 * Scheduled by PayApi.queryPayStatus, it turns the pending ids of one type into a single check
 * request, which PayApi.checkPaidListener then handles.
 */
package com.selbezo.netapi;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Moves the pending ids of one object type to the checking list and asks the server whether they are paid.
 */
class PayApi$PendingRunnable
  implements Runnable
{
  Map<String, String> cookies;
  int objectType;
  
  public PayApi$PendingRunnable(Map<String, String> cookies, int objectType)
  {
    this.cookies = cookies;
    this.objectType = objectType;
  }
  
  @Override
  public void run()
  {
    String keyPending = String.format("%d-pending", new Object[] { Integer.valueOf(this.objectType) });
    String keyChecking = String.format("%d-checking", new Object[] { Integer.valueOf(this.objectType) });
    List pending = (List)PayApi.idsByStatus.get(keyPending);
    List checking = (List)PayApi.idsByStatus.get(keyChecking);
    Log.d("MyWallet", "PayApi PendingRunnable run pending size:" + (pending != null ? pending.size() : 0));
    // An empty or missing pending list sends no request.
    if ((pending != null) && (pending.size() > 0))
    {
      // The ids are copied before pending is cleared. Later queryPayStatus calls then start a new
      // batch, and the request keeps its own list. Example: pending [4, 7] becomes checking [4,
      // 7], and pending becomes empty.
      ArrayList ids = new ArrayList(pending);
      pending.clear();
      checking.addAll(ids);
      PayApi.checkPaid(this.cookies, ids, this.objectType, PayApi.checkPaidListener);
    }
  }
}
