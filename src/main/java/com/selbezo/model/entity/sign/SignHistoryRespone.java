package com.selbezo.model.entity.sign;

import com.selbezo.model.entity.cloud.BaseRespone;

public class SignHistoryRespone extends BaseRespone {

    private SignHistoryResult result;

    public SignHistoryResult getResult() {
        return result;
    }
}
