package com.selbezo.model.entity.reward;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录
 */
public class RewardExtractRecordResult implements Serializable {

    public String pickBannerText;
    public List<RecordlItem> items;

    public static class RecordlItem implements Serializable {
        public String applyPickId;
        public long applyTime;
        public long accountTime;
        public String pickAccount;
        /** 提现金额与手续费，单位分 */
        public long pickMoney;
        public long feeMoney;
        public int status;
    }
}
