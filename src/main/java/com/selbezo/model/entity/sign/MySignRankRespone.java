package com.selbezo.model.entity.sign;

import com.selbezo.model.entity.cloud.BaseRespone;

import java.io.Serializable;

public class MySignRankRespone extends BaseRespone {

    private MySignRank result;

    public MySignRank getResult() {
        return result;
    }

    /**
     * 当前用户的签到排名
     */
    public static class MySignRank implements Serializable {
        /** 参与排名的总人数 */
        private long allCount;
        private long myRank;
        private SignItem items;

        public long getAllCount() {
            return allCount;
        }

        public long getMyRank() {
            return myRank;
        }

        public SignItem getItems() {
            return items;
        }
    }
}
