/*
 * One entry of the paid resource history, pairing the purchase record with the resource details.
 * toString prints 0 or an empty description for whichever part is missing.
 */
package com.selbezo.netapi;

public class PayApi$PaidResource
{
  public PayApi$PaidResource$PaidObject paidObject;
  public PayApi$PaidResource$PayProp payProp;
  
  @Override
  public String toString()
  {
    return "PaidResource {"
        + " payProp id:" + (this.payProp == null ? 0 : this.payProp.id)
        + ", payProp status:" + (this.payProp != null ? this.payProp.status : 0)
        + ", paidObject id:" + (this.paidObject == null ? 0L : this.paidObject.getId().longValue())
        + ", paidObject desc:" + (this.paidObject == null ? "" : this.paidObject.getBriefDesc())
        + " }";
  }
}
