package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

public class MedalDetailsResult implements Serializable {

    public Medal medal;
    /** 距离获得该勋章还差多少积分的说明 */
    public String toNextMedalScoreDesc;
}
