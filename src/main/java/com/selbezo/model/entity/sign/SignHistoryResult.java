package com.selbezo.model.entity.sign;

import java.io.Serializable;

public class SignHistoryResult implements Serializable {

    private SignItem items;

    public SignItem getItems() {
        return items;
    }
}
