/*
 * Batch check answer. ids holds the paid ids from the server, while checked and objectType are
 * filled in by PayApi$CheckPaidTask from its request.
 */
package com.selbezo.netapi;

import java.util.List;

public class PayApi$CheckPaidResult
  implements PayApi$PayApiResult
{
  public List<Long> checked;
  public List<Long> ids;
  public int objectType;
  
  @Override
  public String toString()
  {
    return "CheckPaidResult {" + " checked size:" + (this.checked == null ? 0 : this.checked.size()) + ", paid size:" + (this.ids == null ? 0 : this.ids.size()) + ", objectType:" + this.objectType + " }";
  }
}
