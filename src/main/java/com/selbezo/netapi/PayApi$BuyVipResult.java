package com.selbezo.netapi;

/**
 * Answer to buyVip. It has the order shape of checkOrder, with the VIP duration and expiry in its
 * item.
 */
public class PayApi$BuyVipResult extends PayApi$CheckOrderResult {
}
