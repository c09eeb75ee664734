package com.selbezo.netapi;

/**
 * Broadcast with ePayApiResourcePaid after a purchase, and the answer to activateDanmakuCard.
 * ticketEntityId names the card that was used, 0 for none.
 */
public class PayApi$ResourcePaidResult implements PayApi$PayApiResult {
  public long objectId;
  public int objectType;
  public long ticketEntityId;
}
