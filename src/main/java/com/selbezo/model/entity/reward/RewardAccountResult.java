package com.selbezo.model.entity.reward;

import java.io.Serializable;

public class RewardAccountResult implements Serializable {

    public AccountItem item;

    public static class AccountItem implements Serializable {
        public TipUser tipUserDetail;
    }
}
