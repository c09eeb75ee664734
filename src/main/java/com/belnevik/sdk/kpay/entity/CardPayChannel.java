/*
 * Extends the base pay channel with a list of integer card values, and sorts a channel into phone
 * card or game card by comparing its chId with the two shared constants.
 */
package com.belnevik.sdk.kpay.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CardPayChannel extends PayChannel implements Serializable {

    private ArrayList<Integer> valueList;

    /**
     * Any chId other than the phone card constant yields GAME_CARD; chId must be set first, since
     * a null chId makes equals throw.
     */
    public CardType getCardType() {
        if (isPhoneCard()) {
            return CardType.PHONE_CARD;
        } else {
            return CardType.GAME_CARD;
        }
    }

    public ArrayList<Integer> getValueList() {
        return valueList;
    }

    public boolean isGameCard() {
        return chId.equals(CHID_GAMECARD);
    }

    public boolean isPhoneCard() {
        return chId.equals(CHID_PHONECARD);
    }

    public void setValueList(ArrayList<Integer> values) {
        this.valueList = values;
    }

    public enum CardType {
        PHONE_CARD, GAME_CARD
    }

}
