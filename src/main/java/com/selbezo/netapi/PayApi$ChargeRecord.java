/*
 * Row type for charge history pages. All of its fields come from PayApi$Record.
 */
package com.selbezo.netapi;

public class PayApi$ChargeRecord
  extends PayApi$Record
{}
