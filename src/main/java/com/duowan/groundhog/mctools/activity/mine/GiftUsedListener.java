package com.duowan.groundhog.mctools.activity.mine;

/**
 * Told when a gift card has been used or given away, with the card's new status.
 */
public interface GiftUsedListener {
    void onGiftUsed(long giftId, int cardStatus);
}
