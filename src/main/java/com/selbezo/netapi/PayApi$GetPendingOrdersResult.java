/*
 * Page of unfinished orders, reusing the charge history fields and the noMoreData test.
 */
package com.selbezo.netapi;

public class PayApi$GetPendingOrdersResult
  extends PayApi$GetChargeHistoryResult
{}
