package com.selbezo.model.entity.sign;

import com.selbezo.model.entity.cloud.BaseRespone;

import java.io.Serializable;
import java.util.List;

public class SignRankRespone extends BaseRespone {

    private SignRankList result;

    public SignRankList getResult() {
        return result;
    }

    public static class SignRankList implements Serializable {
        private List<SignRankItem> items;

        public List<SignRankItem> getItems() {
            return items;
        }
    }
}
