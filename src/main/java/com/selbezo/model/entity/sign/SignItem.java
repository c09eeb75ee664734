/*
 * Serializable sign-in entry that wraps one McSign with flags for whether it was already claimed
 * and whether it can be made up.
 */
package com.selbezo.model.entity.sign;

import java.io.Serializable;

/**
 * 扩展 领取积分的表
 */
public class SignItem implements Serializable{

    /**
     * The accessors isSignFalg and setSignFalg keep this field's spelling.
     */
    private boolean signFalg;  //是否已经领过
    private McSign sign;
    private boolean reSignFlag; //是否可以补签

    public McSign getSign() {
        return sign;
    }

    public boolean isReSignFlag() {
        return reSignFlag;
    }

    public boolean isSignFalg() {
        return signFalg;
    }

    public void setReSignFlag(boolean reSignFlag) {
        this.reSignFlag = reSignFlag;
    }

    public void setSign(McSign sign) {
        this.sign = sign;
    }

    public void setSignFalg(boolean signFalg) {
        this.signFalg = signFalg;
    }
}
