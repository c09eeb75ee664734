/*
 * Tags which kind of event an observer callback is reporting.
 */
package com.selbezo.netapi;

public enum PayApi$PayApiWhich
{
  ePayApiGetBalance,  ePayApiChargeAndPay,  ePayApiCheckPaid,  ePayApiResourcePaid;
}
