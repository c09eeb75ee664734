package com.selbezo.model.entity.reward;

import java.io.Serializable;

/**
 * 提现页信息
 */
public class RewardExtractDetailResult implements Serializable {

    public ExtractItem item;
    public TipUser tipUser;

    public static class ExtractItem implements Serializable {
        /** 1表示本期可以提现 */
        public int canPick;
        public String lastPeriods;
        public String currentPeriods;
        /** 手续费说明 */
        public String pickText;
        public String tipText;
    }
}
